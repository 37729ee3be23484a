package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.dorbebex.pictorial.biz.magazine.display.activity.MagazineDetailActivity

// The magazine picture detail's (MagazineDetailActivity) own pieces, which no file holds: written
// from the screen's use of them.

/** The screen's view model ([obtainViewModel]): it keeps the detail that the presenter shows. */
fun <T : ViewModel> ViewModelStoreOwner.obtainViewModel(modelClass: Class<T>): T =
    ViewModelProvider(this)[modelClass]

/** What the screen hands its presenter: the picture's article link, its ids and where it was opened from. */
data class MagazineDetailRequest(
    val contentUrl: String,
    val imageId: String,
    val title: String,
    val algoId: String?,
    val algoTraceId: String?,
    val mediaId: String?,
    val supplier: String?,
    val channelId: String,
    val fromPage: String
)

sealed class PresenterAction {
    /** Show the loaded request's article. */
    object Refresh : PresenterAction()

    /** The screen has stopped: the article's page pauses. */
    object Pause : PresenterAction()
}

class MagazineDetailViewModel : ViewModel() {
    var request: MagazineDetailRequest? = null
}

/**
 * The presenter's report to the screen: once the article shows, the picture may show too (the
 * screen keeps a picture that loads before it in `loadedBitmap`).
 */
class PresenterCallback(private val activity: MagazineDetailActivity) {
    fun onDetailShown() {
        activity.imageLoaded = true
        activity.loadedBitmap?.let {
            activity.binding.imageView.setImageBitmap(it)
            activity.applyGradientBackground()
        }
    }
}

/**
 * The detail area under the picture: the request's article, shown from its link by the detail
 * list's header view ([PictorialDetailHeaderView]).
 */
class MagazineDetailPresenter(
    private val viewModel: MagazineDetailViewModel,
    container: FrameLayout,
    activity: MagazineDetailActivity,
    private val remoteType: String,
    @Suppress("unused") private val expanded: Boolean,
    private val callback: PresenterCallback
) {
    private val headerView = PictorialDetailHeaderView(activity)

    init {
        container.addView(
            headerView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    fun load(request: MagazineDetailRequest) {
        viewModel.request = request
        headerView.url = request.contentUrl
    }

    fun dispatch(action: PresenterAction) {
        when (action) {
            PresenterAction.Refresh -> if (viewModel.request != null) {
                headerView.refreshContent()
                callback.onDetailShown()
            }
            PresenterAction.Pause -> headerView.webView?.onPause()
        }
    }

    /** The picture's page view; which report code it sends can't be told, so it is only logged. */
    fun track(channelId: String, imageId: String, flag: Boolean) {
        LogUtils.i(TAG, "track channel $channelId image $imageId remoteType $remoteType $flag")
    }

    private companion object {
        const val TAG = "MagazineDetailPresenter"
    }
}

/**
 * The screen's root insets: its window draws behind the system bars, so the content is padded
 * above the navigation bar (the status bar is covered by the screen's own strip).
 */
class InsetsHandler(@Suppress("UNUSED_PARAMETER") activity: MagazineDetailActivity) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
        return insets
    }
}
