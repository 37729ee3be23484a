/*
 * Loads further collected detail items into the view pager helper, logging and swallowing any
 * Exception so a failed load does not reach the caller.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.main.ui.view.PictorialDetailViewPagerHelper
import java.util.ArrayList

suspend fun addMoreCollectedDataCoroutine(
    helper: PictorialDetailViewPagerHelper,
    params: ArrayList<PictorialGroupDto>?
) {
    try {
        PictorialDetailViewPagerHelper.loadCollectDetails(helper, params)
    } catch (e: Exception) {
        LogUtil.d("PictorialDetailViewPagerHelper", "loadCollectDetails more failed")
    }
}
