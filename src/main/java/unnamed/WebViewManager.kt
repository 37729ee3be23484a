/*
 * Creates and tears down WebViews whose context is a MutableContextWrapper. create builds the view
 * on a wrapper around the given context, turns off storage and file access, enables JavaScript,
 * tags the user agent and applies dark mode from the context's night setting. destroy stops and
 * blanks the view, revokes the same settings, clears its state, and points the wrapper at the
 * application context before destroying the view. destroy expects a view made by create: for any
 * other view the cast fails, and that exception is only logged.
 */
@file:JvmName("WebViewManager")

package unnamed

import android.content.Context
import android.content.MutableContextWrapper
import android.content.res.Configuration
import android.os.Build
import android.util.Log
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

/**
 * Only the first entry is used, as the token appended to the user agent.
 */
private val utmList = listOf("com.hihonor.magazine")

fun destroy(webView: WebView) {
    try {
        webView.stopLoading()
        (webView.parent as ViewGroup?)?.removeView(webView)
        webView.settings.allowContentAccess = false
        webView.settings.allowFileAccess = false
        webView.settings.allowFileAccessFromFileURLs = false
        webView.settings.allowUniversalAccessFromFileURLs = false
        webView.settings.databaseEnabled = false
        webView.settings.domStorageEnabled = false
        webView.settings.javaScriptEnabled = false
        webView.clearHistory()
        webView.removeAllViews()
        webView.clearCache(true)
        webView.setOnKeyListener(null)
        webView.setOnFocusChangeListener(null)
        webView.webChromeClient = null
        // Loading about:blank replaces the current page before onPause and destroy run.
        webView.loadUrl("about:blank")
        webView.onPause()
        webView.removeAllViews()
        webView.destroyDrawingCache()
        webView.clearHistory()
        webView.clearCache(true)
        webView.removeAllViews()

        // 将Context切换为应用Context后再销毁WebView
        val mContext = webView.context as MutableContextWrapper
        mContext.baseContext = AppContextHolder.instance.getAppContext()

        webView.destroy()
    } catch (e: Exception) {
        ErrorLogger.logException(e, StringBuilder("destroy WebView exception : "), "WebViewManager")
    }
}


fun create(context: Context): WebView {
    // Wrapping the context is what lets destroy swap the base context later.
    val webView = WebView(MutableContextWrapper(context))
    (webView.context as MutableContextWrapper).baseContext = context
    webView.clearHistory()
    // resumeTimers affects timers for all WebViews in the process, not only this one.
    webView.resumeTimers()
    webView.settings.apply {
        // 设置在没有用户手势的情况下，允许自动播放媒体
        mediaPlaybackRequiresUserGesture = false
        // 开启JavaScript执行
        javaScriptEnabled = true
        /*
        禁止DOM存储、数据库、文件访问权限
        */
        domStorageEnabled = false
        databaseEnabled = false
        allowContentAccess = false
        allowFileAccess = false
        allowFileAccessFromFileURLs = false
        allowUniversalAccessFromFileURLs = false
        // 不保存密码
        @Suppress("DEPRECATION")
        savePassword = false
        // 表单数据不保存到本地，禁用地理位置
        @Suppress("DEPRECATION")
        saveFormData = false
        @Suppress("DEPRECATION")
        setGeolocationEnabled(false)
        // 混合内容使用兼容模式
        @Suppress("DEPRECATION")
        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        // 允许JS自动打开窗口
        javaScriptCanOpenWindowsAutomatically = true

        setSupportZoom(false) // 禁止webview的缩放功能

        // 不启用缩放控件
        builtInZoomControls = false
        displayZoomControls = false
        this.useWideViewPort = false
        this.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        this.loadWithOverviewMode = false
        this.setTextZoom(100)
        // UA中追加应用标识
        if (StringMatcher.contains(this.userAgentString, utmList[0], false).not()) {
            this.userAgentString += " ${utmList[0]}"
        }
    }
    // This replaces the compatibility mode set inside the apply block, so mixed content ends up
    // never allowed.
    webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
    // 移除JS接口
    webView.removeJavascriptInterface("searchBoxJavaBridge_")
    webView.removeJavascriptInterface("accessibility")
    webView.removeJavascriptInterface("accessibilityTraversal")
    proceedWebViewDarkMode(webView)
    return webView
}

private fun proceedWebViewDarkMode(webView: WebView) {
    // API 33 and above use algorithmic darkening plus a transparent background. Older versions
    // fall back to FORCE_DARK only when the WebView reports that feature.
    val overTiramisu: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    try {
        if (overTiramisu) {
            webView.setBackgroundColor(
                webView.context.getColor(
                    android.R.color.transparent
                )
            )
        }
        val webSettings: WebSettings = webView.settings
        val curContext = webView.context
        val curResources = curContext?.resources
        val curConfiguration = curResources?.configuration
        // A missing context, resources or configuration counts as uiMode 0, which masks to "not
        // night", so light mode is applied. Example: uiMode 0x21 masked with UI_MODE_NIGHT_MASK
        // 0x30 gives 0x20, which equals UI_MODE_NIGHT_YES, so isDarkMode is true.
        val currentNightMode =
            if (curContext == null || curResources == null || curConfiguration == null) 0 else curConfiguration.uiMode
        Log.i("WebViewManager", "operateDarkMode uiMode=$currentNightMode")
        //获取当前深浅色模式
        val isDarkMode =
            (currentNightMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        //当前版本支持自动深色模式则使用系统方式处理
        if (overTiramisu) {
            Log.i("WebViewManager", "operateDarkMode enter over33 deal,isDarkMode=$isDarkMode")
            webSettings.setAlgorithmicDarkeningAllowed(isDarkMode)
        } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) { //老的FORCE_DARK公共API方式，设备支持时才进行处理
            Log.i("WebViewManager", "operateDarkMode isDarkMode=$isDarkMode")
            if (isDarkMode) {
                WebSettingsCompat.setForceDark(
                    webSettings, WebSettingsCompat.FORCE_DARK_ON
                )
            } else {
                WebSettingsCompat.setForceDark(
                    webSettings, WebSettingsCompat.FORCE_DARK_OFF
                )
            }
        } else {
            Log.i("WebViewManager", "operateDarkMode do nothing")
        }
    } catch (t: Throwable) {
        // Any Throwable is logged and swallowed, so a dark mode failure does not stop create from
        // returning the view.
        Log.e("WebViewManager", "operateDarkMode failE=$t")
    }
}
