/*
 * Forwards the detail screen's lifecycle events to one child view, picked once by useChildView:
 * the detail view when false, the collection view when true. Start and stop toggle that view's
 * visibility report; destroy clears its event callback, settles its ads and resets the matching
 * view model's ad state.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 管理 即刻详情关联的所有View的生命周期
 */
internal class DetailLifecycleObserver(
    private val useChildView: Boolean,
    private val viewState: PictorialDetailViewHelper
) : DetailLifecycleCallbacks {

    override fun onStart(owner: LifecycleOwner) {
        if (!useChildView) {
            viewState.childDetailView?.apply {
                reportDetailVisibility(isVisible = true)
            }
        } else {
            viewState.childCollectionView?.apply {
                reportVisibility(isVisible = true)
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        if (!useChildView) {
            viewState.childDetailView?.apply {
                reportDetailVisibility()
            }
        } else {
            viewState.childCollectionView?.apply {
                reportVisibility()
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        with(viewState) {
            if (!useChildView) {
                childDetailView?.reportUnreportedAds()
                //即刻子卡片详情置空事件回调
                childDetailView?.setEventCallBack(null)
            } else {
                childCollectionView?.releaseAds()
                //即刻集合置空事件回调
                childCollectionView?.setEventCallback(null)
            }

            // The view-model call runs in a new Main-dispatcher scope that is not tied to the
            // owner, so it is still launched while the owner is being destroyed.
            CoroutineScope(Dispatchers.Main).launch {
                if (!useChildView) {
                    detailViewModel.clearAdState()
                } else {
                    topicViewModel.refreshAdSlots()
                }
            }

            // The two branches run their ad steps in opposite orders: the detail view reports
            // unreported ads first and releases them last, and the collection view does the
            // reverse.
            if (!useChildView) {
                childDetailView?.releaseAds()
            } else {
                childCollectionView?.reportUnreportedAds()
            }
        }
    }
}
