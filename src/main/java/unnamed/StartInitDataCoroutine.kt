/*
 * After a short delay, converts the topic through the view-pager helper and loads it into the
 * detail view helper. It then checks the web view and requests guess-like data, using an empty
 * channel id when none is set.
 */
package unnamed

import com.dorbebex.pictorial.common.widget.SheetState
import com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity
import com.dorbebex.pictorial.main.ui.view.PictorialDetailViewPagerHelper
import kotlinx.coroutines.delay

internal suspend fun startInitData(activity: PictorialDetailActivity, topic: PictorialGroupData) {
    delay(20) // 延迟20ms
    LogUtil.debug("PictorialDetailActivity_TAG", "startInitData start jump to magazine detail")
    activity.detailViewHelper.setOrUpdateDetailData(
        (activity.viewPagerHelper as PictorialDetailViewPagerHelper).toPictorialInfo(topic)
    )
    activity.detailViewHelper.checkWebViewLoaded()
    activity.detailViewHelper.loadGuessLikeData2(
        topic.channelId ?: "", topic.id, topic, false
    )
    // Only an idle sheet moves to half-expanded, with the offset set to the collapsed height
    // first.
    if (activity.uiState == SheetState.Idle.instance) {
        activity.scrollOffset = activity.collapsedHeight
        activity.uiState = SheetState.HalfExpanded.instance
    }
}
