/*
 * Shows an agreement page in a WebView built in onCreate, which picks one of three starts: a
 * bundled asset page, an offline error stub, or the remote URL from buildPageUrl. The
 * WebViewClient answers asset requests through a WebViewAssetLoader and adds a version parameter
 * to agreement links before reloading them in place. It hands every other link to an external app,
 * and on main-frame errors it shows the stub and reports the failure. The loadError and hasError
 * flags are shared by both clients, the back callback and a coroutine that reveals the WebView
 * after four seconds. Lifecycle overrides forward to instrumentation calls around the superclass
 * call.
 */
package com.dorbebex.pictorial.settings.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toolbar
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.webkit.WebViewAssetLoader
import com.hihonor.magazine.R
import com.dorbebex.pictorial.settings.jsinterface.PrivacyJsInterface
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.LinkedHashMap
import unnamed.AccountUtils
import unnamed.ActivityEvents
import unnamed.ActivityLauncher
import unnamed.AgreementConfig
import unnamed.Analytics
import unnamed.AppHolder
import unnamed.BaseBindingActivity
import unnamed.BrowserTracker
import unnamed.CoroutineLauncher
import unnamed.FeatureFlags
import unnamed.InflateListener
import unnamed.LogUtil
import unnamed.PrivacyBinding
import unnamed.PrivacyChangeDialog
import unnamed.PrivacyChangeManager
import unnamed.PrivacyStatementInsetsListener
import unnamed.PrivacyStatementLongClickListener
import unnamed.ViewInsetsHelper
import unnamed.encode

/**
 * Registers itself as an ActivityEvents.Listener but ignores status changes; all page state lives
 * in the fields below.
 */
@NBSInstrumented
class PrivacyStatementActivity : BaseBindingActivity<PrivacyBinding>(PrivacyBinding::inflate), ActivityEvents.Listener {

    var webView: WebView? = null
    private var loadingView: View? = null
    /**
     * Set only by a main-frame error and never cleared, so from then on the loading view stays
     * hidden and a back press finishes the activity.
     */
    private var hasError = false
    private var url: String? = null
    /**
     * Set by a main-frame error or by starting offline, and read by the delayed reveal and
     * onPageFinished; onPageFinished clears it after it decides visibility.
     */
    var loadError = false

    private var timestamp = 0L

    /**
     * Delayed reveal job, cancelled on a main-frame error so a failed page is not made visible.
     */
    private var loadJob: Job? = null
    lateinit var privacyBind: PrivacyBinding

    // 返回键监听
    val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // With history, the WebView steps back, but after any main-frame error the activity
            // also finishes right away.
            if (webView?.canGoBack() == true) {
                webView?.goBack()
                if (hasError) {
                    finish()
                }
            } else {
                this@PrivacyStatementActivity.finish()
            }
        }
    }

    /**
     * Every path under the loader's default domain maps to app assets; requests for other hosts
     * get null and load normally.
     */
    private val urlInterceptor by lazy {
        WebViewAssetLoader.Builder()
            .addPathHandler("/", WebViewAssetLoader.AssetsPathHandler(this))
            .build()
    }

    private val overlayController by lazy { PrivacyChangeDialog(this) }

    private val webChrome = object : WebChromeClient() {
        // The loading view shows below 100 percent and hides at 100, and an error forces it hidden
        // at any progress.
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            if (newProgress < 100) {
                loadingView?.visibility = View.VISIBLE
            } else {
                loadingView?.visibility = View.GONE
            }
            if (hasError) {
                loadingView?.visibility = View.GONE
            }
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            binding.toolbar.title = title
        }

    }

    private val webClient = object : NBSWebViewClient() {
        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            // A null request or URL yields null, letting the WebView fetch the resource itself.
            return request?.url?.let {
                urlInterceptor.shouldInterceptRequest(it)
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            LogUtil.d(TAG, "onPageFinished url: $url ")
            LogUtil.d(TAG, "isLoadError :$loadError")
            // The page is shown only if no error was flagged, then the flag is cleared for the
            // next navigation.
            if (!loadError) {
                webView?.visibility = View.VISIBLE
            }
            loadError = false
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            LogUtil.d(TAG, "onPageStarted url: $url")
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceError?
        ) {
            super.onReceivedError(view, request, errorResponse)
            LogUtil.i(TAG, "onReceivedError " +
                    "errorCode:${errorResponse?.errorCode}," +
                    "errorMsg: ${errorResponse?.description} url: ${request?.url?.toString()}")
            // Subresource failures are ignored; only the main document can switch the screen to
            // the error stub.
            if (request?.isForMainFrame == false) {
                return
            }
            // During setup, when launched from the app store or system manager referrer, errors
            // are ignored because the bundled asset page is shown.
            if (!isOobeCompleted() && (isFromAppStore() || isFromSystemManager())) {
                return
            }
            hasError = true
            binding.webViewStub.visibility = View.VISIBLE
            loadingView?.visibility = View.GONE
            webView?.visibility = View.GONE
            loadError = true
            // Stops the four-second reveal so the hidden WebView stays hidden behind the stub.
            loadJob?.cancel()
            LogUtil.d(TAG, "isLoadError :$loadError")
            // A null request URL is reported as the text "null", since toString is applied to the
            // nullable value.
            reportPageOnReceivedError(
                url = request?.url.toString(),
                errorCode = errorResponse?.errorCode.toString(),
                errorMsg = errorResponse?.description.toString()
            )
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            LogUtil.d(TAG, "shouldOverrideUrlLoading url: ${request.url}")
            // In the setup-from-referrer case every navigation is swallowed, keeping the bundled
            // page on screen.
            if (!isOobeCompleted() && (isFromAppStore() || isFromSystemManager())) {
                return true
            }
            // Agreement URLs stay in this WebView. A version is appended only when the URL has no
            // agrNo, or its first agrNo is one of the two listed values, and it has no version
            // yet. For example, ?agrNo=1538&country=cn gains &version=… at the end, while a URL
            // with another agrNo or an existing version is reloaded unchanged.
            if (AgreementConfig.isAgreementUrl(request.url)) {
                val newUrl = request.url.let { uri ->
                    if (!uri.queryParameterNames.contains("agrNo") || (uri.getQueryParameters("agrNo")
                            .firstOrNull() == "1563" || uri.getQueryParameters("agrNo")
                            .firstOrNull() == "1538")
                    ) {
                        if (!uri.queryParameterNames.contains("version")) {
                            // Clearing and re-appending keeps the original key order and repeated
                            // values, with version added last.
                            uri.buildUpon().clearQuery().apply {
                                uri.queryParameterNames.forEach { key ->
                                    if (key != "version") {
                                        uri.getQueryParameters(key).forEach { value ->
                                            appendQueryParameter(key, value)
                                        }
                                    }
                                }
                                appendQueryParameter("version", "20250530")
                            }.build()
                        } else {
                            uri
                        }
                    } else {
                        uri
                    }
                }
                LogUtil.d(TAG, "add version url:$newUrl")
                view.loadUrl(newUrl.toString())
                // Hidden until onPageFinished shows it for the reloaded URL.
                view.visibility = View.INVISIBLE
                return true
            }
            // Any other link goes to an external activity via a browsable VIEW intent; returning
            // true means the WebView never navigates there, and a launch failure is only logged.
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.data = request.url
                ActivityLauncher.startActivitySafely(this@PrivacyStatementActivity, intent, -1)
                BrowserTracker.track(true)
            } catch (ex: Exception) {
                LogUtil.w(TAG, "jump external page fail")
            }
            return true
        }
    }

    override fun getRootView(): View {
        return binding.overScrollLayout
    }

    override fun initToolbar() {
        setActionBar(binding.toolbar)
        actionBar?.title = ""
        val toolbar: Toolbar = binding.toolbar
        // The back icon is set only when the flag is on; the navigation click goes through the
        // dispatcher so backCallback decides between going back and finishing.
        if (FeatureFlags.toolbarBack) {
            toolbar.navigationIcon =
                CoroutineLauncher.getDrawable(this, R.drawable.toolbar_back_icon)
        }
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    fun isFromSystemManager(): Boolean {
        // Case-sensitive substring match on the referrer; a null referrer becomes the text "null"
        // and never matches.
        return referrer.toString().contains(SYSTEM_MANAGER_PKG, false)
    }

    fun isFromAppStore(): Boolean {
        return referrer.toString().contains(AccountUtils.appStorePackage(), false)
    }

    private fun buildPageUrl(): String {
        // A malformed extra is treated as false.
        val isFromAboutActivity = try {
            intent.getBooleanExtra("is_from_about_activity", false)
        } catch (e: Exception) {
            false
        }
        // From the about screen, the summary page takes a language parameter; otherwise, the
        // agreement file endpoint takes langCode. Both carry the same fixed agreement, country,
        // branch and version values.
        return if (isFromAboutActivity) "${AgreementConfig.baseUrl()}/asm/privacy/v1/summary.html?agrNo=${"1538".encode()}&country=${"cn".encode()}&branchId=${"0".encode()}&language=${AgreementConfig.langCode().encode()}&version=20250530"
        else "${AgreementConfig.baseUrl()}/asm/agrFile/getHtmlFile?agrNo=${"1538".encode()}&country=${"cn".encode()}&branchId=${"0".encode()}&langCode=${AgreementConfig.langCode().encode()}&version=20250530"
    }

    /**
     * 判断OOBE流程是否完成
     */
    private fun isOobeCompleted(): Boolean {
        // A missing setting reads as 0, so setup counts as incomplete.
        return Settings.Secure.getInt(contentResolver, "user_setup_complete", 0) == 1
    }

    /**
     * Status changes are ignored here.
     */
    override fun onStatusChanged(status: Int) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        LogUtil.d(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        // Kept for the insets callback, which runs after onCreate.
        privacyBind = binding
        // buildPageUrl never returns null, so the block below always runs.
        url = buildPageUrl()
        LogUtil.d(TAG, "onCreate url: $url")
        binding.webViewStub.setOnInflateListener(InflateListener(this, 2))
        url?.let { strUrl ->
            webView = unnamed.create(this)

            NBSWebLoadInstrument.setWebViewClient(webView, webClient)
            // 给WebView添加WebChromeClient
            webView?.webChromeClient = webChrome
            webView?.layoutParams =
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
            binding.rlContainer.addView(webView)
            val pji = PrivacyJsInterface(this)
            // Exposes PrivacyJsInterface to page scripts under the name given here.
            webView?.addJavascriptInterface(pji, "hicareJsInterface")
            loadingView =
                LayoutInflater.from(this).inflate(R.layout.layout_web_process, null)
            loadingView!!.layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            binding.rlContainer.addView(loadingView)
            // With no active network, the info is null and the device counts as offline.
            val telephonyManager: ConnectivityManager =
                AppHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val isNetConnected = telephonyManager.activeNetworkInfo?.isConnected == true
            LogUtil.d(TAG, "initWebView:  isOOBEComplete : ${isOobeCompleted()}")
            // Setup-from-referrer loads the bundled HTML with the asset loader's base URL so
            // relative asset links resolve through urlInterceptor. Offline shows the stub and
            // flags an error, and otherwise the remote URL loads.
            if (!isOobeCompleted() && (isFromAppStore() || isFromSystemManager())) {
                webView?.loadDataWithBaseURL(
                    "https://appassets.androidplatform.net/",
                    AgreementConfig.readAsset(this, "privacy_statement.html"),
                    "text/html", "UTF-8", null
                )
            } else if (!isNetConnected) {
                binding.webViewStub.visibility = View.VISIBLE
                loadingView?.visibility = View.GONE
                loadError = true
            } else webView?.loadUrl(strUrl)
            // Always starts hidden; onPageFinished or the delayed job reveals it.
            webView?.visibility = View.INVISIBLE
            loadJob?.cancel()
            // After 4000 ms the WebView is shown unless an error was flagged, so a slow page
            // appears while still loading.
            loadJob = CoroutineScope(Dispatchers.Main).launch {
                delay(4000L)
                if (!loadError) {
                    webView?.visibility = View.VISIBLE
                }
                timestamp = System.currentTimeMillis()
            }
        }
        onBackPressedDispatcher.addCallback(this, backCallback)
        // The navigation bar's bottom inset becomes bottom padding so content is not covered.
        ViewInsetsHelper.doOnNavigationBarInsets(privacyBind.root) { bottomInset ->
            LogUtil.d(TAG, "nav insets bottom is $bottomInset")
            privacyBind.overScrollLayout.setPadding(0, 0, 0, bottomInset)
            ViewCompat.setOnApplyWindowInsetsListener(
                binding.root,
                PrivacyStatementInsetsListener(this, bottomInset)
            )
        }
        webView?.setOnLongClickListener(PrivacyStatementLongClickListener(this))
        try {
            // Unless the launch extra says it came from the lock screen, the activity is not shown
            // over it; a failed extra read is only logged.
            if (!intent.getBooleanExtra("extras_from_lock_screen", false)) {
                setShowWhenLocked(false)
            }
        } catch (e: Exception) {
            LogUtil.d(TAG, "Intent getBoolean failed ")
        }
        // The change dialog appears only when the manager reports status 2 and the page was opened
        // from the about screen.
        if (PrivacyChangeManager.getStatus(this) == 2 && intent.getBooleanExtra("is_from_about_activity", false)) {
            overlayController.showPrivacyChangeDialog(false, true, {}) {}
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        (webView)?.also { unnamed.destroy(it) }
        overlayController.dismissPrivacyDialog(false)
        super.onDestroy()
    }

    /**
     * This and the following lifecycle and input overrides forward to instrumentation hooks around
     * the superclass call without changing behavior.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    private fun reportPageOnReceivedError(url: String, errorCode: String, errorMsg: String) {
        // No report is sent before setup completes.
        if (!isOobeCompleted()) {
            LogUtil.e(TAG, "OOBE is not completed , can't report")
            return
        }
        // Fields mirror the fixed parameters of the page URL, with version and theme_name sent
        // empty.
        Analytics.report(eventData = LinkedHashMap<String, String>().apply {
            put("agr_no", "1538")
            put("country", "cn")
            put("branch_id", "0")
            put("lang_code", AgreementConfig.langCode())
            put("version", "")
            put("theme_name", "")
            put("error_code", errorCode)
            put("error_msg", errorMsg)
            put("event_stamp", System.currentTimeMillis().toString())
            put("url", url)
        }, eventCode = "883902010042")
    }

    companion object {
        const val defaultCode = 0
        private const val TAG = "PrivacyStatementActivity"
        /**
         * Matched as a substring of the referrer by isFromSystemManager.
         */
        private const val SYSTEM_MANAGER_PKG = "com.hihonor.systemmanager"
    }
}
