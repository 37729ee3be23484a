/*
 * Waits 20 ms, then has the detail activity's view model open the given group as pictorial info;
 * the cast throws if the activity's pager helper is of another type.
 */
package unnamed

import com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity
import com.dorbebex.pictorial.main.ui.view.PictorialDetailViewPagerHelper
import kotlinx.coroutines.delay

class StartInitDataForPushCoroutine(
    private val activity: PictorialDetailActivity,
    private val item: PictorialGroupData
) {
    suspend fun run() {
        // 稍作延迟后再跳转到图集详情
        delay(20)
        Logger2.d("PictorialDetailActivity_TAG", "startInitData start jump to magazine detail")
        activity.viewModel.openMagazine((activity.viewPagerHelper as PictorialDetailViewPagerHelper).toPictorialInfo(item))
    }
}
