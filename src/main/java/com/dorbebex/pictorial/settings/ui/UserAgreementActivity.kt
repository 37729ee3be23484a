/*
 * Shows the user agreement in a WebView that onCreate builds when AgreementConfig.url() is
 * non-null, and picks one of three paths: a bundled asset page, an offline stub view, or the
 * remote URL. The web client, chrome client and back callback share the activity's flags. hasError
 * and suppressReveal decide whether the initially invisible WebView is revealed when a page
 * finishes, and whether loadingView stays shown. Main-frame load errors switch to the stub, cancel
 * loadJob and send an analytics event, but only once device setup is complete. Link taps either
 * load inside the WebView, are swallowed during setup, or open an external browsable activity.
 */
package com.dorbebex.pictorial.settings.ui

import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.hihonor.magazine.R
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient

import java.util.LinkedHashMap

import unnamed.ActivityEvents
import unnamed.ActivityLauncher
import unnamed.ActivityUserAgreementBinding
import unnamed.AgreementConfig
import unnamed.BrowserTracker
import unnamed.LogUtil
import unnamed.LogUtils2
import unnamed.ViewInsetsHelper

@NBSInstrumented
class UserAgreementActivity : unnamed.BaseBindingActivity<ActivityUserAgreementBinding>(ActivityUserAgreementBinding::inflate),
ActivityEvents.ActivityEventListener {
    /**
     * Assigned from binding in onCreate; because it is lateinit, reading it before then throws.
     */
    lateinit var agreementBind: ActivityUserAgreementBinding
    /**
     * Stays null when AgreementConfig.url() returns null, which is why every later use goes
     * through a safe call.
     */
    var webView: WebView? = null
    var loadingView: View? = null
    /**
     * Set only by a main-frame error in webClient; once true, back finishes the activity and
     * onProgressChanged keeps loadingView hidden.
     */
    var hasError = false
    var url: String? = null
    /**
     * When true, the next onPageFinished leaves the WebView hidden and then clears the flag, so it
     * only affects one finish callback.
     */
    var suppressReveal = false
    var timestamp = 0L

    /**
     * Holds the coroutine started in onCreate; it is cancelled before being replaced and again
     * when a main-frame error occurs.
     */
    var loadJob: kotlinx.coroutines.Job? = null

    /**
     * Built on the first intercepted request, with a single route for "/" handled by a
     * RouteHandler bound to this activity.
     */
    val interceptorLazy = lazy {
        unnamed.WebResourceRouter(
            listOf(
                unnamed.WebResourceRouter.RouteEntry(
                    "/", unnamed.WebResourceRouter.RouteHandler(this@UserAgreementActivity)
                )
            )
        )
    }

    val backCallback = object : androidx.activity.OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            run man@{
                // The != true test covers both a null webView and an empty history, and either
                // case finishes the activity.
                if (webView?.canGoBack() != true) {
                    finish()
                    return@man
                }
                webView?.goBack()

                // After a load error, goBack is still issued, but the activity finishes right away
                // instead of showing the previous page.
                if (hasError) {
                    finish()
                }
            }
        }
    }

    override fun onStatusChanged(status: Int) {
    }

    override fun initToolbar() {
        setActionBar(toolbarBinding.toolbar)

        val actionBar = actionBar
        // The title starts blank and is filled in later by chromeClient.onReceivedTitle from the
        // loaded page.
        actionBar?.title = ""
        val toolbar = toolbarBinding.toolbar
        if (unnamed.FeatureFlags.useCustomBackIcon) {
            toolbar.navigationIcon = unnamed.CoroutineLauncher.getDrawable(this, R.drawable.toolbar_back_icon)
        }
        toolbarBinding.toolbar.setNavigationOnClickListener(unnamed.BackNavigationListener(7, this))
    }

    override fun getRootView(): View {
        return binding.main
    }

    @get:Suppress("HardCodedStringLiteral")
    val isFromSystemManager: Boolean
        get() = this.referrer.toString().contains("com.hihonor.systemmanager")

    val isFromReferrerApp: Boolean
        get() {
            val s = this.referrer.toString()
            val packageName = unnamed.AccountUtils.packageName
            return s.contains(packageName)
        }

    val isSetupComplete: Boolean
        get() {
            val resolver = contentResolver
            // A missing setting defaults to 0, so only a stored value of exactly 1 counts as
            // complete.
            val state = Settings.Secure.getInt(resolver, "user_setup_complete", 0)
            return state == 1
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this@UserAgreementActivity)
        super.onCreate(savedInstanceState)
        agreementBind = binding
        url = unnamed.AgreementConfig.url()
        unnamed.LogUtil.debug(TAG, "onCreate url: $url")

        // The inflate listener is attached before the offline branch below can make the stub
        // visible and inflate it.
        binding.webViewStub.setOnInflateListener(unnamed.InflateListener(this, 4))
        url?.let { url ->
            webView = unnamed.create(this).apply {
                NBSWebLoadInstrument.setWebViewClient(this, webClient)
                webChromeClient = chromeClient
                layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            binding.rlContainer.addView(webView)

            // Added after the WebView, so it is drawn above it inside rlContainer.
            loadingView = LayoutInflater.from(this).inflate(R.layout.layout_web_process, null)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            loadingView!!.layoutParams = layoutParams
            binding.rlContainer.addView(loadingView)

            val cm = unnamed.AppContextHolder.appContext.getSystemService("connectivity") as ConnectivityManager

            // Connectivity is checked once here; a network that drops later surfaces through
            // onReceivedError instead.
            val networkInfo = cm.activeNetworkInfo
            val isConnected = networkInfo != null && networkInfo.isConnected

            // While setup is not finished and opened from the known apps, show the bundled agreement page
            if (!isSetupComplete && (isFromReferrerApp || isFromSystemManager)) {
                // For example, with setup incomplete and a referrer containing
                // AccountUtils.packageName, the asset HTML is loaded with a fixed https base URL,
                // and the connectivity result is ignored.
                webView?.loadDataWithBaseURL(
                    "https://appassets.androidplatform.net/",
                    unnamed.AgreementConfig.readAsset(this, "user_agreement.html"),
                    "text/html",
                    "UTF-8",
                    null
                )
            } else if (!isConnected) {
                // Offline with setup complete: the stub replaces the page, and suppressReveal
                // keeps the WebView hidden if a finish callback still arrives.
                binding.webViewStub.visibility = View.VISIBLE
                loadingView?.visibility = View.GONE
                suppressReveal = true
            } else {
                webView?.loadUrl(url)
            }
            // Runs in every branch, so the WebView stays hidden until onPageFinished reveals it.
            webView?.visibility = View.INVISIBLE
            // Cancels any earlier job before the reference is overwritten, so at most one load
            // task stays tracked.
            loadJob?.cancel(null)
            loadJob = unnamed.CoroutineLauncher.launch(
                kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main),
                null,
                null,
                unnamed.WebLoadTask(this),
                3
            )
        }

        onBackPressedDispatcher.addCallback(this, backCallback)
        ViewInsetsHelper.observeNavInsets(agreementBind.root) { bottom: Int ->
            unnamed.LogHelper.logValue(bottom, "nav insets bottom is ", TAG)
            // The bottom padding follows the navigation inset; a reported bottom of 48 gives 48 px
            // of bottom padding on main.
            agreementBind.main.setPadding(0, 0, 0, bottom)
        }
        webView?.setOnLongClickListener(unnamed.WebLongClickListener(this))
        NBSAppInstrumentation.activityCreateEndIns()
    }
    @Suppress("HardCodedStringLiteral")
    private fun stepFiveReport(url: String?, errorCode: String, errorMsg: String) {
        // Reports are dropped with only a log line until setup is complete.
        if (!isSetupComplete) {
            unnamed.LogUtil.error(TAG, "OOBE is not completed , can't report")
            return
        }
        run {
            // LinkedHashMap keeps the insertion order of the keys; version and theme_name are
            // always sent empty, and event_stamp is the current epoch time in milliseconds as
            // text.
            val params = LinkedHashMap<String, String?>().apply {
                put("agr_no", "1563")
                put("country", "cn")
                put("branch_id", "0")
                put("lang_code", unnamed.AgreementConfig.langCode())
                put("version", "")
                put("theme_name", "")
                put("error_code", errorCode)
                put("error_msg", errorMsg)
                put("event_stamp", System.currentTimeMillis().toString())
                put("url", url)
            }

            unnamed.Analytics.track(
                unnamed.Analytics.getTracker(),
                "883902010042",
                params
            )
        }
    }

    override fun onDestroy() {
        // The WebView is torn down before super.onDestroy runs.
        webView?.let { unnamed.destroy(it) }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The key code goes to the instrumentation first, then normal handling decides the result.
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this@UserAgreementActivity)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this@UserAgreementActivity)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this@UserAgreementActivity)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this@UserAgreementActivity)
        super.onStop()
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The instrumentation sees every touch before normal dispatch, and normal dispatch decides
        // the return value.
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    val webClient: NBSWebViewClient = object : NBSWebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            LogUtils2.info(StringBuilder("onPageFinished url: "), url, TAG)
            // This reveals the page unless an offline or error path has asked for it to stay
            // hidden.
            if (!suppressReveal) {
                webView?.visibility = View.VISIBLE
            }
            suppressReveal = false
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            LogUtils2.info(StringBuilder("onPageStarted url: "), url, TAG)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            LogUtils2.logBuilder(
                StringBuilder("onReceivedError errorCode:").append(
                    error?.errorCode
                ).append(", errorMsg: ").append(
                    error?.description
                ).append(" url: "), request?.url?.toString(), TAG
            )
            run errorProcess@{
                // Sub-resource failures are ignored; a null request fails the == false test and is
                // handled as a main-frame error.
                if (request?.isForMainFrame == false) {
                    return@errorProcess
                }
                // During setup from the known referrers the bundled page is in use, so errors are
                // only logged.
                if (isSetupComplete || (!isFromReferrerApp && !isFromSystemManager)) {
                    hasError = true
                    binding.webViewStub.visibility = View.VISIBLE
                    loadingView?.visibility = View.GONE
                    webView?.visibility = View.GONE
                    suppressReveal = true
                    loadJob?.cancel(null)
                    // A null request or error yields the literal "null" in these strings rather
                    // than skipping the report.
                    val realUrl = request?.url.toString()
                    val errorCode = error?.errorCode.toString()
                    val errorMsg = error?.description.toString()
                    stepFiveReport(realUrl, errorCode, errorMsg)
                    return@errorProcess
                }
                return@errorProcess
            }
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            // With no request URL, null lets the WebView load the resource itself.
            val realUrl = request?.url ?: return null
            return interceptorLazy.value.route(realUrl)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest
        ): Boolean {
            LogUtil.debug(TAG, "shouldOverrideUrlLoading url: " + request.url)
            // URLs the config marks internal return false, so they load inside this WebView.
            if (AgreementConfig.isInternal(request.url)) {
                return false
            }
            // During setup from the known referrers, external links are swallowed: returning true
            // with no intent means nothing opens.
            if ((!isSetupComplete && (isFromReferrerApp || isFromSystemManager))) {
                return true
            } else {
                try {
                    // The external page is opened through an ACTION_VIEW intent in the BROWSABLE
                    // category carrying the tapped URL.
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        addCategory(Intent.CATEGORY_BROWSABLE)
                        data = request.url
                    }
                    ActivityLauncher.startActivitySafely(this@UserAgreementActivity, intent, -1)
                    BrowserTracker.markExternal(true)
                } catch (e: Exception) {
                    // A launch failure is only logged, and the method still returns true, so the
                    // WebView does not navigate either.
                    LogUtil.warning(TAG, "jump external page fail")
                }
            }
            return true
        }
    }

    val chromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // For example, progress 60 shows the loading view and 100 hides it.
            if (newProgress < 100) {
                loadingView?.visibility = View.VISIBLE
            } else {
                loadingView?.visibility = View.GONE
            }
            // Checked last, so an error hides the loading view even when progress is below 100.
            if (hasError) {
                loadingView?.visibility = View.GONE
            }
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // The page title replaces the blank title set in initToolbar.
            toolbarBinding.toolbar.title = title
        }
    }

    companion object {
        const val defaultValue = 0
        private const val TAG = "UserAgreementActivity"
    }
}
