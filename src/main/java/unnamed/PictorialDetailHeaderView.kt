package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.hihonor.magazine.R
import com.hihonor.uikit.hwimageview.widget.HwImageView

/**
 * The detail list's first header: the article of the detail's content ([contentData]) shown from
 * its link in a web view, with a loading animation while the page loads. Until the full text is
 * opened the page is cut to [collapsedHeight] and the "view all" row shows.
 */
class PictorialDetailHeaderView(context: Context) : FrameLayout(context) {

    class Binding(
        val webContainer: FrameLayout,
        val webLoadingView: LottieAnimationView,
        val fullTextGroup: ConstraintLayout,
        val textMoreExpand: HwImageView
    )

    val binding: Binding

    var webView: WebView? = null

    var contentData: DetailData? = null

    /** The link of the page that the header shows (set by runSetOrUpdateData). */
    var url: String = ""

    /** Whether the last page load failed. */
    var isLoadFailed: Boolean = false

    /** The "view all" row's click (ViewClickListener kind 12): after the page opens to full height, these run in turn. */
    var onViewAllClick: () -> Unit = {}
    var onHideClick: () -> Unit = {}

    /** The page's finish: the detail lays the page out (its "view all" row) once the loading animation is gone. */
    var onPageLoaded: () -> Unit = {}

    /** The web view's height, in pixels, while the full text is closed. */
    var collapsedHeight: Int = 0
        private set

    init {
        LayoutInflater.from(context).inflate(R.layout.pictorial_detail_header_view, this)
        binding = Binding(
            findViewById<FrameLayout>(R.id.web_container)!!,
            findViewById<LottieAnimationView>(R.id.web_loading_view)!!,
            findViewById<ConstraintLayout>(R.id.full_text_group)!!,
            findViewById<HwImageView>(R.id.text_more_expand)!!
        )
        binding.fullTextGroup.setOnClickListener(ViewClickListener(12, this))
    }

    /** Sets the collapsed page height, given in dp. */
    fun setContentHeight(heightDp: Float) {
        collapsedHeight = (heightDp * resources.displayMetrics.density).toInt()
    }

    /** Loads [url] into the web view (made on first use), showing the loading animation meanwhile. */
    fun refreshContent() {
        val view = webView ?: WebView(context).also { created ->
            created.webViewClient = HeaderWebViewClient()
            binding.webContainer.addView(
                created,
                LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            webView = created
        }
        isLoadFailed = false
        binding.webLoadingView.visibility = VISIBLE
        view.visibility = VISIBLE
        LogUtil.info(TAG, "refreshContent url: ${LogUtils.anonymize(url)}")
        view.loadUrl(url)
    }

    /** The retry of a failed page: the same link is loaded again. */
    fun reloadContent() {
        if (url.isNotEmpty()) {
            refreshContent()
        }
    }

    fun onConfigChanged() {
        requestLayout()
    }

    private inner class HeaderWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String?) {
            binding.webLoadingView.visibility = GONE
            onPageLoaded()
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            if (request.isForMainFrame) {
                isLoadFailed = true
                binding.webLoadingView.visibility = GONE
            }
        }
    }

    private companion object {
        const val TAG = "PictorialDetailHeaderView"
    }
}
