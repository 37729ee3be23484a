/*
 * Keeps at most one prebuilt WebView ready to hand out. init stores the application context and
 * adds a one-time idle handler on the calling thread's queue that builds the cached view;
 * prewarmWebView builds it at once. acquireWebViewInternal pops the cached view and points its
 * MutableContextWrapper at the caller's context, or creates a new WebView when the stack is empty.
 * init must come first, because the cached view is built from the context it stores.
 */
package com.hihonor.android.support.global;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.Log;
import android.webkit.WebView;

import java.util.Stack;

public class WebViewCacheHolder {
    private static final String TAG = "WebViewCacheHolder_Tag";
    private static final int CACHE_WEBVIEW_VIEW_MAX_NUM = 1;
    private static Context mContext;
    public static Stack<WebView> webViewCacheStack = new Stack<>();
    private static boolean alreadyCallInit = false;

    public static boolean prewarmWebView(){
        return cacheWebViewIfNeeded();
    }

    public static WebView acquireWebViewInternal(Context baseContext) {
        if (webViewCacheStack.isEmpty()) {
            Log.i(TAG, "acquireWebViewInternal isEmpty,new WebView");
            return new WebView(baseContext);
        }

        WebView webView = webViewCacheStack.pop();
        // The cast relies on the cached view having been built over a MutableContextWrapper, as
        // cacheWebViewIfNeeded does.
        MutableContextWrapper mutableContextWrapper = (MutableContextWrapper) webView.getContext();
        mutableContextWrapper.setBaseContext(baseContext);
        Log.i(TAG, "acquireWebViewInternal success,webView.hashcode:"+webView.hashCode());
        return webView;
    }

    public static void init(Context context) {
        mContext = context.getApplicationContext();
        // mContext is refreshed on every call, but the idle handler is added only once;
        // Looper.myQueue needs a Looper on the calling thread.
        if (!alreadyCallInit){
            alreadyCallInit = true;
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    return cacheWebViewIfNeeded();
                }
            });
        }

    }

    // Returning true keeps the idle handler registered so caching is tried again.
    private static boolean cacheWebViewIfNeeded() {
        try {
            Log.i("initWebView Cache Size:",""+ webViewCacheStack.size());
            if (webViewCacheStack.size() < CACHE_WEBVIEW_VIEW_MAX_NUM) {
                MutableContextWrapper mutableContextWrapper = new MutableContextWrapper(mContext);
                webViewCacheStack.push(new WebView(mutableContextWrapper));
            }
            // Also returns false when the stack is already full, so after a success the idle
            // handler runs only once.
            return false;
        } catch (Throwable e) {
            Log.i("initWebView error ",""+ e);
            String message = e.getMessage();
            // A missing WebView package will not appear on retry, so caching stops; any other
            // error retries on later idle passes.
            if (message != null && message.contains("MissingWebViewPackageException")) {
                return false;
            } else {
                return true;
            }
        }
    }
}
