/*
 * Shows a web page in a WebView. onCreate reads the address from the "url" intent extra, builds
 * the WebView, loads the page into the binding's container, and onDestroy tears the WebView down.
 * Back presses first step back through the WebView history. When there is no history left, the
 * activity finishes, and if the "from" extra is "110" it first reopens PictorialActivity. Page
 * titles reach the toolbar through a 500 ms debounced coroutine, and the lifecycle and input
 * overrides wrap their super calls in instrumentation hooks.
 */
package com.dorbebex.pictorial.common.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityLauncher
import unnamed.ActivityWebBinding
import unnamed.BaseBindingActivity
import unnamed.LogUtils
import unnamed.ViewInsetsHelper
import unnamed.create as createWebView
import unnamed.destroy as destroyWebView

/**
 * web activity
 *
 */
@NBSInstrumented
class WebActivity : BaseBindingActivity<ActivityWebBinding>(WebBindingInflater) {

    /**
     * Stays null until onCreate creates it, so every use goes through a safe call.
     */
    private var webView: WebView? = null
    /**
     * Holds the pending delayed title update so a newer title can cancel it.
     */
    private var titleJob: Job? = null
    /**
     * Is null when the intent has no extras and "" when extras exist without a "from" key, so in
     * both cases back falls into the plain finish branch.
     */
    private var fromSource: String? = null

    override fun initToolbar() {
        setActionBar(binding.toolbar)
        actionBar?.title = ""

        // The navigation icon finishes right away and skips the back callback, so it ignores the
        // WebView history.
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    /**
     * It is enabled from construction, so it always takes system back presses from the default
     * handling.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (webView?.canGoBack() == true) {
                webView?.goBack()
            } else {
                if (fromSource == "110"){
                    val intent = Intent()
                    intent.setClassName(this@WebActivity, "com.dorbebex.pictorial.main.ui.activity.PictorialActivity")
                    // With CLEAR_TOP and SINGLE_TOP, an existing PictorialActivity instance is
                    // brought forward and the activities above it are cleared, rather than a new
                    // copy being stacked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    ActivityLauncher.startActivitySafely(this@WebActivity, intent, -1, null)
                    finish()
                } else {
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        // A missing extra gives an empty string, and that empty string is still passed to loadUrl
        // below.
        val url = intent?.extras?.getString("url", "") ?: ""
        fromSource = intent?.extras?.getString("from", "")
        LogUtils.d(TAG,"onCreate url: $url")
        webView = createWebView(this).apply {
            // webViewClient and chromeClient are declared below onCreate, but as property
            // initializers they are already set during construction when this runs.
            NBSWebLoadInstrument.setWebViewClient(this, this@WebActivity.webViewClient)
            webChromeClient = chromeClient
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
            )
            loadUrl(url)
        }
        binding.container.addView(webView)

        // Registering with this activity as lifecycle owner removes the callback automatically
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        ViewInsetsHelper.doOnNavigationBarInsets(binding.root) {
            LogUtils.info(TAG, "onCreate adaptNavigation bottom: $it")
            // The bottom padding matches the navigation bar inset so the page does not sit under
            // the bar.
            binding.container.setPadding(0, 0, 0, it)
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the activity and its views still
        // exist.
        webView?.let { destroyWebView(it) }
        super.onDestroy()
    }

    private val webViewClient = object : NBSWebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            LogUtils.info(TAG, "onPageStarted url: $url")
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            LogUtils.info(TAG, "onPageFinished url: $url")
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?,
        ) {
            super.onReceivedError(view, request, error)
            LogUtils.info(TAG, "onReceivedError errorMsg: ${error?.description} url: ${request?.url?.toString()}")
        }
    }

    private val chromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            LogUtils.info(TAG, "onReceivedTitle title: $title")
            // Example: titles arriving at 0 ms and 200 ms cancel the first job, so only the second
            // title is shown, at 700 ms. lifecycleScope also cancels the job on destroy.
            titleJob?.cancel()
            titleJob = lifecycleScope.launch {
                delay(500)
                LogUtils.info(TAG, "onReceivedTitle title received: $title")
                binding.toolbar.title = title
            }
        }
    }

    companion object {
        private const val TAG = "WebActivity"
        const val defaultValue = 0
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 重写onKeyDown
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }
    /**
     * 重写onRestart
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    /**
     * 重写onResume
     */
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * 重写onStart
     */
    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * 重写onStop
     */
    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }
}
