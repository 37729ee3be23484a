/*
 * Initializes the deep-link detail page on its own. After a 20 ms pause it reapplies the current
 * page and half-expands the sheet. After another 20 ms it initializes the view pager helper with
 * the given params.
 */
package unnamed

import com.dorbebex.pictorial.common.widget.SheetState
import com.dorbebex.pictorial.main.ui.activity.PictorialDeepLinkActivity
import com.dorbebex.pictorial.main.ui.view.PictorialDetailViewPagerHelper
import kotlinx.coroutines.delay

/**
 * 网络不可用时，需要自行初始化
 */
private suspend fun NetUnavailableInitCoroutine(activity: PictorialDeepLinkActivity, params: PictorialDetailInitParams) {
    delay(20L)
    activity.updateCurrentPage(activity.getCurrentPage())
    activity.setSheetState(SheetState.HalfExpanded.instance)

    delay(20L)
    (activity.viewPagerHelper as PictorialDetailViewPagerHelper).initialize(params)
}
