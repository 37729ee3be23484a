/*
 * Static pass-throughs to WebView and WebSettings for force-dark mode and the renderer process.
 * Each one calls the matching framework method and returns its result unchanged. These framework
 * methods exist from API level 29, so callers must check the SDK level first.
 */
package unnamed;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewRenderProcess;
import android.webkit.WebViewRenderProcessClient;

import java.util.concurrent.Executor;

public final class WebViewCompat {
    @Deprecated
    public static int getForceDark(WebSettings webSettings) {
        return webSettings.getForceDark();
    }

    public static WebViewRenderProcess getRenderProcess(WebView webView) {
        return webView.getWebViewRenderProcess();
    }

    public static WebViewRenderProcessClient getRenderProcessClient(WebView webView) {
        return webView.getWebViewRenderProcessClient();
    }

    /**
     * The mode value is passed to WebSettings without any check.
     */
    @Deprecated
    public static void setForceDark(WebSettings webSettings, int i10) {
        webSettings.setForceDark(i10);
    }

    /**
     * The client argument is forwarded to the WebView.
     */
    public static void setRenderProcessClient(WebView webView, WebViewRenderProcessClient client) {
        webView.setWebViewRenderProcessClient(client);
    }

    /**
     * The executor and the client are both passed on.
     */
    public static void setRenderProcessClientWithExecutor(WebView webView, Executor executor, WebViewRenderProcessClient client) {
        webView.setWebViewRenderProcessClient(executor, client);
    }

    /**
     * Returns the framework's result, which tells whether the renderer process was terminated.
     */
    public static boolean terminateRenderProcess(WebViewRenderProcess webViewRenderProcess) {
        return webViewRenderProcess.terminate();
    }
}
