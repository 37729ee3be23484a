/*
 * After a 200 ms pause, reports a pictorial event for the current position and an image page view
 * for the shown item's id.
 */
package unnamed

import com.dorbebex.pictorial.main.ui.view.PictorialViewPagerHelper
import kotlinx.coroutines.delay

/**
 * Initialize adapter
 */
internal suspend fun PictorialViewPagerHelper.initAdapterDelayed(
    isFirstLoadData: Boolean,
    fromPageName: String
) {
        delay(200)
        reportPictorialEvent(
            0, "1", 0, currentPosition(), pagerState, pagerState,
            pictorialData = pictorialData, isFirstLoad = isFirstLoadData
        )
        PictorialReport.reportImgPv(fromPageName, pictorialData?.id)

}
