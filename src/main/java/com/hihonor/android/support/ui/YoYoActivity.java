/*
 * Shows a web help page in an activity, reached through the "url" intent extra, in a WebView that
 * comes from WebViewCacheHolder. onCreate reads the URL and may rewrite its botcode parameter,
 * then initView and initWebView set up the view and load it. initWebView also adds a dark-mode
 * parameter, wires the page-event clients and adds the JsBridge object, which gives the page
 * device data, the access token and the SDK version and lets it go back. Navigation is sorted in
 * shouldOverrideUrlLoading, and file choosing passes through mUploadCallbackAboveL to
 * onActivityResult. onDestroy releases the WebView and sets it to null, which later callbacks
 * check for.
 */
package com.hihonor.android.support.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.hihonor.android.support.R;
import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.callback.JumpCallback;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.global.WebViewCacheHolder;
import com.hihonor.android.support.utils.FullScreenCustomViewWorkaround;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;

import unnamed.BackNavigationListener;
import androidx.webkit.WebViewFeature;
import unnamed.ContextUtil;
import unnamed.LogUtils;
import androidx.webkit.WebSettingsCompat;

@NBSInstrumented
public class YoYoActivity extends BaseActivity {
    private static final String BOTCODE = "botcode";
    /**
     * CARD_RELEASE and CARD_TEST are host prefixes that shouldOverrideUrlLoading keeps inside this
     * WebView, as long as the host is on the page's domain.
     */
    private static final String CARD_RELEASE = "wallet-api";
    private static final String CARD_TEST = "card";
    private static final String LOGIN = "login";
    private static final String LOGIN_TEST = "Login";
    /**
     * Progress percentage at which the load bar is hidden, though the page may not have finished.
     */
    private static final int PAGE_LOAD_PERCENT = 90;
    private static final String SNAPSHOT = "-SNAPSHOT";
    private static final String TAG = "YoYoActivity_Tag";
    private static final String YOYO = "yoyo";
    private FullScreenCustomViewWorkaround fullScreenCustomViewWorkaround;
    protected HwProgressBar mFragmentProgressBar;
    /**
     * Pending callback from onShowFileChooser, answered and cleared in onActivityResult; WebView
     * expects each accepted chooser request to get exactly one answer.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Starts as the intent URL and may gain a darkMode parameter; the page clients compare loaded
     * URLs to this value.
     */
    private String mUrl;
    private WebView mWebView;
    /**
     * Set the first time progress passes 60, so isGreyTheme runs once per activity.
     */
    private boolean isSetGrey = false;

    /**
     * Object the page reaches as window.JsBridge. A weak reference lets the activity be collected
     * even while the WebView still holds the bridge.
     */
    public static class JsBridge {
        WeakReference<Context> reference;

        public JsBridge(Context context) {
            this.reference = new WeakReference<>(context);
        }

        @JavascriptInterface
        public String getDeviceInfo() {
            Log.i(YoYoActivity.TAG, "JS call getDeviceInfo");
            Gson gson = new Gson();
            // The device list comes from HomeActivity and is serialised to a JSON array with Gson.
            List devices = HomeActivity.getDevices();
            Log.i(YoYoActivity.TAG, "Device amount " + devices.size());
            return gson.toJson(devices, List.class);
        }

        @JavascriptInterface
        public String getToken(String str) {
            Log.i(YoYoActivity.TAG, "JS call getToken");
            // Returns JSON of the form {"at": token}, or null when there is no user info or
            // reading it throws.
            try {
                if (SupportSDK.getUserInfo() != null) {
                    HashMap map = new HashMap();
                    map.put("at", SupportSDK.getUserInfo().getAccessToken());
                    return new Gson().toJson(map);
                }
                return null;
            } catch (Exception e) {
                Log.e(YoYoActivity.TAG, "JS call getToken error = " + e);
                return null;
            }
        }

        @JavascriptInterface
        public int getVersionCode() {
            try {
                if (!TextUtils.isEmpty("7.0.1.162")) {
                    String replace = "7.0.1.162".replace(".", "");
                    if (replace.contains(YoYoActivity.SNAPSHOT)) {
                        replace = replace.replace(YoYoActivity.SNAPSHOT, "");
                    }
                    Log.i("getSdkVersionCode ", "versionCode =" + replace);
                    if (TextUtils.isDigitsOnly(replace)) {
                        return Integer.parseInt(replace);
                    }
                    return 0;
                }
                return 0;
            } catch (Exception e) {
                Log.e("getSdkVersionCode ", "error =" + e);
                return 0;
            }
        }

        @JavascriptInterface
        public void webViewGoBack() {
            Log.i(YoYoActivity.TAG, "JS call goBack");
            // JavascriptInterface methods run on a WebView background thread, so the history check
            // and goBack are posted to the UI thread.
            if (this.reference != null && this.reference.get() != null) {
                YoYoActivity activity = this.reference.get() instanceof YoYoActivity ? (YoYoActivity) this.reference.get() : null;
                if (activity == null || YoYoActivity.getWebView(activity) == null) {
                    Log.e(YoYoActivity.TAG, "JS call goBack activity/activity.mWebView is null");
                    return;
                }
                final YoYoActivity finalActivity = activity;
                activity.runOnUiThread(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        // The WebView is read again on the UI thread; with no history left, the
                        // activity is finished instead.
                        if (YoYoActivity.getWebView(finalActivity).canGoBack()) {
                            YoYoActivity.getWebView(finalActivity).goBack();
                            Log.i(YoYoActivity.TAG, "mWebView goBack,webView.hashcode:" + YoYoActivity.getWebView(finalActivity).hashCode());
                        } else {
                            Log.i(YoYoActivity.TAG, "mWebView goBack finish;,webView.hashcode:" + YoYoActivity.getWebView(finalActivity).hashCode());
                            finalActivity.finish();
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
                return;
            }
            Log.e(YoYoActivity.TAG, "JS call goBack reference is null");
        }
    }

    /**
     * Rewrites the value of key str2 in the query of URL str to str3, for example "a=1&botcode=x"
     * with "botcode" and "y" gives "a=1&botcode=y". If the key is absent the query is unchanged,
     * because nothing is appended. Empty input and malformed URLs return str unchanged.
     */
    public static String changParamForKey(String str, String str2, String str3) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return str;
        }
        try {
            URI uri = new URI(str);
            String scheme = uri.getScheme();
            String userInfo = uri.getUserInfo();
            String host = uri.getHost();
            int port = uri.getPort();
            String path = uri.getPath();
            String query = uri.getQuery();
            String fragment = uri.getFragment();
            if (!TextUtils.isEmpty(query)) {
                query = query.replaceAll("(" + str2 + "=[^&]*)", str2 + "=" + str3);
            }
            // The multi-argument URI constructor rebuilds the URL from its decoded parts and
            // quotes characters as needed.
            return new URI(scheme, userInfo, host, port, path, query, fragment).toString();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Log.e(TAG, "url changParameter err " + e);
            return str;
        }
    }

    private void goBackClick(View view) {
        // The instrumentation enter and exit hooks wrap the click.
        NBSActionInstrumentation.onClickEventEnter(view);
        webViewGoBack(this, this.mWebView);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void initView() {
        setTitle(getString(R.string.help));
        this.mWebView = WebViewCacheHolder.acquireWebViewInternal(getApplicationContext());
        initWebView();
    }

    private void reloadWebView() {
        initWebView();
    }

    /**
     * Steps back in the WebView history if it can, otherwise finishes the given activity.
     */
    private void webViewGoBack(Activity activity, WebView webView) {
        if (webView == null) {
            return;
        }
        if (this.mWebView.canGoBack()) {
            this.mWebView.goBack();
            Log.i(TAG, "mWebView goBack,webView.hashcode:" + this.mWebView.hashCode());
            return;
        }
        Log.i(TAG, "mWebView goBack finish;,webView.hashcode:" + this.mWebView.hashCode());
        activity.finish();
    }

    /**
     * The static accessors below let the anonymous clients and other classes reach private state.
     */
    public static void setUploadCallbackAboveL(YoYoActivity yoYoActivity, ValueCallback valueCallback) {
        yoYoActivity.mUploadCallbackAboveL = valueCallback;
    }

    public static void invokeGoBackClick(YoYoActivity yoYoActivity, View view) {
        yoYoActivity.goBackClick(view);
    }

    public static WebView getWebView(YoYoActivity yoYoActivity) {
        return yoYoActivity.mWebView;
    }

    public static FullScreenCustomViewWorkaround getFullScreenWorkaround(YoYoActivity yoYoActivity) {
        return yoYoActivity.fullScreenCustomViewWorkaround;
    }

    public static String getUrl(YoYoActivity yoYoActivity) {
        return yoYoActivity.mUrl;
    }

    public static boolean isSetGrey(YoYoActivity yoYoActivity) {
        return yoYoActivity.isSetGrey;
    }

    public static void markSetGrey(YoYoActivity yoYoActivity) {
        yoYoActivity.isSetGrey = true;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        Uri[] uriArr;
        // A result code of 0 (RESULT_CANCELED) answers the pending chooser with null. After that
        // the request-1 branch returns early, because the callback has been cleared.
        if (i2 == 0 && this.mUploadCallbackAboveL != null) {
            this.mUploadCallbackAboveL.onReceiveValue(null);
            this.mUploadCallbackAboveL = null;
        }
        // Request code 1 is the one onShowFileChooser uses. On RESULT_OK (-1) the URIs are read
        // from the clip data, but a non-null data string replaces them with that single URI.
        if (i == 1) {
            if (this.mUploadCallbackAboveL == null) {
                return;
            }
            if (i2 == -1) {
                if (intent != null) {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        uriArr = new Uri[clipData.getItemCount()];
                        for (int i3 = 0; i3 < clipData.getItemCount(); i3++) {
                            uriArr[i3] = clipData.getItemAt(i3).getUri();
                        }
                    } else {
                        uriArr = null;
                    }
                    if (dataString != null) {
                        uriArr = new Uri[]{Uri.parse(dataString)};
                    }
                } else {
                    uriArr = null;
                }
            } else {
                Log.e(TAG, "onActivityResult " + i2);
                uriArr = null;
            }
            this.mUploadCallbackAboveL.onReceiveValue(uriArr);
            this.mUploadCallbackAboveL = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The WebView is detached and stopped before initWebView adds it to the container again;
        // adding a view that still has a parent throws. Because mUrl already holds any darkMode
        // parameter, it is not appended twice.
        if (this.mWebView.getParent() != null) {
            ((ViewGroup) this.mWebView.getParent()).removeView(this.mWebView);
        }
        this.mWebView.stopLoading();
        Log.i(TAG, "mWebView onConfigurationChanged,webView.hashcode:" + this.mWebView.hashCode());
        reloadWebView();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.i(TAG, "yoyo onCreate");
        setContentView(R.layout.activity_yo_yo);
        this.mFragmentProgressBar = (HwProgressBar) findViewById(R.id.wvProgressbar);
        try {
            this.mUrl = getIntent().getStringExtra("url");
            // If a bot code is set globally, it overwrites the botcode value that the URL already
            // carries.
            if (CoreManager.yoBotCode != null && !CoreManager.yoBotCode.isEmpty()) {
                this.mUrl = changParamForKey(this.mUrl, BOTCODE, CoreManager.yoBotCode);
            }
            // An empty or missing URL finishes the activity without building the WebView; any
            // exception during setup also finishes it.
            if (TextUtils.isEmpty(this.mUrl)) {
                Log.e(TAG, "yoyo url is empty finish");
                finish();
            } else {
                initView();
            }
        } catch (Exception e) {
            finish();
            ContextUtil.logException(e, new StringBuilder("yoyo onCreate error"), TAG);
        }
        // Created after the try block, so it exists even when setup failed; the chrome client
        // reads it for full-screen video.
        this.fullScreenCustomViewWorkaround = new FullScreenCustomViewWorkaround(getWindow());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebView webView = this.mWebView;
        if (webView != null) {
            // Fires a synthetic beforeunload event so page handlers run before the WebView is
            // destroyed.
            webView.loadUrl("javascript:(function() {var event = document.createEvent('Event');event.initEvent('beforeunload', true, true);window.dispatchEvent(event);})()");
            if (this.mWebView.getParent() != null) {
                ((ViewGroup) this.mWebView.getParent()).removeView(this.mWebView);
            }
            this.mWebView.removeAllViews();
            this.mWebView.destroy();
            Log.i(TAG, "mWebView destroy,webView.hashcode:" + this.mWebView.hashCode());
            // Nulling the field makes onKeyDown and reloadWhenNetworkReady skip the released
            // WebView.
            this.mWebView = null;
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        try {
            // Key code 4 is KEYCODE_BACK; the back key goes through the page history while there
            // is any, and otherwise falls through to the default behaviour.
            if (this.mWebView != null && i == 4 && this.mWebView.canGoBack()) {
                Log.d(TAG, "keyCode:" + i + "=====canGoBack==222==" + this.mWebView.getUrl());
                webViewGoBack(this, this.mWebView);
                return true;
            }
        } catch (Exception e) {
            Log.i(TAG, "onKeyDown " + e.getMessage());
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void reloadWhenNetworkReady() {
        if (this.mWebView != null) {
            this.mWebView.reload();
            Log.i(TAG, "mWebView reload,webView.hashcode:" + this.mWebView.hashCode());
        }
    }

    @Override
    public void setChildVisibility(int i) {
        findViewById(R.id.rl_yoyo).setVisibility(i);
        // Visibility 0 is View.VISIBLE, so the log records whether the container is shown.
        Log.i(TAG, "YOYOActivity visibility:" + (findViewById(R.id.rl_yoyo).getVisibility() == 0));
    }

    @Override
    public void viewUpdate(List list, Class cls) {
    }

    private void initWebView() {
        String str;
        try {
            // Acquires a WebView when the field is null; initView already acquired one on the
            // first pass.
            if (this.mWebView == null) {
                this.mWebView = WebViewCacheHolder.acquireWebViewInternal(getApplicationContext());
            }
            Log.i(TAG, "mWebView instance,webView.hashcode:" + this.mWebView.hashCode());
            this.mWebView.setBackgroundColor(0);
            this.mWebView.setHorizontalScrollBarEnabled(false);
            this.mWebView.setVerticalScrollBarEnabled(true);
            // A fixed text zoom of 100 keeps page text from scaling with the system font size;
            // overscroll mode 2 is OVER_SCROLL_NEVER.
            this.mWebView.getSettings().setTextZoom(100);
            this.mWebView.setOverScrollMode(2);
            if (this.mToolbar != null) {
                this.mToolbar.setNavigationOnClickListener(new BackNavigationListener(9, this));
            }
            CookieManager cookieManager = CookieManager.getInstance();
            WebView webView = this.mWebView;
            cookieManager.setAcceptThirdPartyCookies(webView, true);
            WebSettings settings = this.mWebView.getSettings();
            // Scripts, script-opened windows and DOM storage are on, while file and content-URI
            // access are off.
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDomStorageEnabled(true);
            settings.setAllowFileAccess(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowContentAccess(false);
            settings.setGeolocationEnabled(false);
            // Mode 2 is MIXED_CONTENT_COMPATIBILITY_MODE.
            settings.setMixedContentMode(2);
            Log.i(TAG, "yoyo initWebView step 1");
            WebView webView2 = this.mWebView;
            NBSWebViewClient nBSWebViewClient = new NBSWebViewClient() {
                @Override
                public void onPageFinished(WebView webView3, String str2) {
                    super.onPageFinished(webView3, str2);
                    // Hides and resets the bar only when the finished URL equals mUrl, so other
                    // pages that finish do not hide it.
                    if (YoYoActivity.this.mFragmentProgressBar != null && YoYoActivity.getUrl(YoYoActivity.this) != null && YoYoActivity.getUrl(YoYoActivity.this).equals(str2)) {
                        YoYoActivity.this.mFragmentProgressBar.setVisibility(View.GONE);
                        YoYoActivity.this.mFragmentProgressBar.setProgress(0);
                        Log.d(YoYoActivity.TAG, "onPageFinished,url:" + str2);
                    }
                }

                @Override
                public void onPageStarted(WebView webView3, String str2, Bitmap bitmap) {
                    super.onPageStarted(webView3, str2, bitmap);
                    if (YoYoActivity.this.mFragmentProgressBar != null) {
                        YoYoActivity.this.mFragmentProgressBar.setVisibility(View.VISIBLE);
                        Log.d(YoYoActivity.TAG, "onPageStarted,url:" + str2);
                    }
                }

                @Override
                public void onReceivedError(WebView webView3, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                    super.onReceivedError(webView3, webResourceRequest, webResourceError);
                    Log.i(YoYoActivity.TAG, LogUtils.newBuilder("yoyo request:" + webResourceRequest.getUrl() + ",yoyo error Description:" + webResourceError.getDescription() + ",yoyo error ErrorCode:" + webResourceError.getErrorCode(), ",yoyo view").append(webView3.hashCode()).toString());
                }

                // Internal pages open in-app; card pages stay in this WebView and login/bot pages load normally, both only on
                // the domain of the page this screen opened (the bridge hands pages the access token); others go to an external handler
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView3, String str2) {
                    try {
                        Uri uri = Uri.parse(str2);
                        String pageHost = Uri.parse(YoYoActivity.getUrl(YoYoActivity.this)).getHost();
                        // Takes the text after the first dot of the opened page's host as its
                        // domain: for "help.example.com" a link host must end with ".example.com",
                        // which "card.example.com" does.
                        boolean onPageDomain = uri.getHost() != null && pageHost != null
                                && uri.getHost().endsWith("." + pageHost.substring(pageHost.indexOf('.') + 1));
                        // The hosts "suggestion" and "logUpload" open native screens; the feedback
                        // page goes through the host app's jump interface when one is registered.
                        if ("suggestion".equals(uri.getHost())) {
                            if (SupportSDK.getUiJumpInterface() != null) {
                                SupportSDK.getUiJumpInterface().jumpFeedbackPage(YoYoActivity.this.getApplicationContext());
                                return true;
                            }
                            YoYoActivity.this.startActivity(new Intent(YoYoActivity.this, SuggestionsActivity.class));
                            return true;
                        }
                        if ("logUpload".equals(uri.getHost())) {
                            YoYoActivity.this.startActivity(new Intent(YoYoActivity.this, LogUploadActivity.class));
                            return true;
                        }
                        if (onPageDomain && (uri.getHost().startsWith(YoYoActivity.CARD_TEST) || uri.getHost().startsWith(YoYoActivity.CARD_RELEASE))) {
                            YoYoActivity.getWebView(YoYoActivity.this).loadUrl(str2);
                            return true;
                        }
                        // Returning false lets the WebView itself load login and bot-code pages on
                        // the page domain.
                        if (onPageDomain && (str2.contains(YoYoActivity.LOGIN_TEST) || str2.contains(YoYoActivity.LOGIN) || (str2.contains(YoYoActivity.YOYO) && str2.contains(YoYoActivity.BOTCODE)))) {
                            Log.d(YoYoActivity.TAG, "shouldOverrideUrlLoading Login_url:".concat(str2));
                            return false;
                        }
                        // Any other URL goes to the configured jump callback, or else to an
                        // ACTION_VIEW intent.
                        JumpCallback jumpCallback = SupportSDK.config().jumpCallback;
                        if (jumpCallback != null) {
                            jumpCallback.openUri(YoYoActivity.this, str2);
                        } else {
                            Log.d(YoYoActivity.TAG, "shouldOverrideUrlLoading action.VIEW_url:".concat(str2));
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(Uri.parse(str2));
                            YoYoActivity.this.startActivity(intent);
                        }
                        return true;
                    } catch (Exception e) {
                        ContextUtil.logException(e, new StringBuilder("shouldOverrideUrlLoading fail."), YoYoActivity.TAG);
                        // On any failure, such as parsing a null URL, the WebView loads the link
                        // itself.
                        return false;
                    }
                }
            };
            if (webView2 == null) {
                webView2.setWebViewClient(nBSWebViewClient);
            } else {
                NBSWebLoadInstrument.setWebViewClient(webView2, nBSWebViewClient);
            }
            this.mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    super.onConsoleMessage(consoleMessage);
                    Log.i(YoYoActivity.TAG, "YOYO onConsoleMessage,msg:" + consoleMessage.message());
                    // Returning true marks the console message as handled after it is logged.
                    return true;
                }

                @Override
                public void onHideCustomView() {
                    YoYoActivity.getFullScreenWorkaround(YoYoActivity.this).exitFullScreen();
                }

                @Override
                public void onProgressChanged(WebView webView3, int i2) {
                    Log.i(YoYoActivity.TAG, "加载进度：" + i2);
                    super.onProgressChanged(webView3, i2);
                    if (YoYoActivity.this.mFragmentProgressBar != null && YoYoActivity.getUrl(YoYoActivity.this) != null && YoYoActivity.getUrl(YoYoActivity.this).equals(webView3.getUrl())) {
                        // Reacts only while the WebView's current URL equals mUrl. Progress 75,
                        // for example, applies the grey theme once and sets the bar to 75, and 90
                        // or more hides the bar.
                        if (i2 > 60 && !YoYoActivity.isSetGrey(YoYoActivity.this)) {
                            YoYoActivity.this.isGreyTheme();
                            YoYoActivity.markSetGrey(YoYoActivity.this);
                        }
                        if (i2 >= YoYoActivity.PAGE_LOAD_PERCENT) {
                            YoYoActivity.this.mFragmentProgressBar.setVisibility(View.GONE);
                        } else {
                            YoYoActivity.this.mFragmentProgressBar.setProgress(i2, true);
                        }
                    }
                }

                @Override
                public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
                    YoYoActivity.getFullScreenWorkaround(YoYoActivity.this).fullScreen(view);
                }

                @Override
                public boolean onShowFileChooser(WebView webView3, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                    Log.i(YoYoActivity.TAG, "choose file " + valueCallback + " ; " + fileChooserParams);
                    // Stores the callback for onActivityResult and opens a picker for images or
                    // videos with multiple selection allowed, under request code 1.
                    YoYoActivity.setUploadCallbackAboveL(YoYoActivity.this, valueCallback);
                    Intent intent = new Intent("android.intent.action.PICK");
                    intent.setType("image/*;video/*");
                    intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                    YoYoActivity.this.startActivityForResult(Intent.createChooser(intent, "File Browser"), 1);
                    return true;
                }
            });
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.web_view);
            linearLayout.addView(this.mWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            Log.i(TAG, "mWebView add View,webView.hashcode:" + this.mWebView.hashCode());
            // Forced darkening is turned off, both through the legacy setting below API 33 and
            // through the compat setting where it is supported; dark pages come from the darkMode
            // parameter instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                this.mWebView.getSettings().setForceDark(0);
            }
            if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                WebViewFeature.FORCE_DARK.getClass();
                WebSettingsCompat.setForceDark(settings, 0);
            }
            this.mWebView.addJavascriptInterface(new JsBridge(this), "JsBridge");
            if ((getResources().getConfiguration().uiMode & 48) == 32 && !this.mUrl.contains("darkMode=1")) {
                if (this.mUrl.contains("?")) {
                    this.mUrl += "&darkMode=1";
                    this.mWebView.loadUrl(this.mUrl);
                    Log.d(TAG, "mWebView loadUrl,webView.hashcode:" + this.mWebView.hashCode() + ",url:" + this.mUrl + "&darkMode=1");
                    return;
                }
                this.mUrl += "?darkMode=1";
                this.mWebView.loadUrl(this.mUrl);
                Log.d(TAG, "mWebView loadUrl,webView.hashcode:" + this.mWebView.hashCode() + ",url:" + this.mUrl + "?darkMode=1");
                return;
            }
            this.mWebView.loadUrl(this.mUrl);
            str = "mWebView loadUrl,webView.hashcode:" + this.mWebView.hashCode() + ",url:" + this.mUrl;
            Log.d(TAG, str);
        } catch (AndroidRuntimeException e) {
            // A runtime failure while setting up the WebView finishes the activity.
            finish();
            Log.e(TAG, "yoyo AndroidRuntimeException" + e.getMessage());
        }
    }
}
