/*
 * Loads the collection list on the caller's context, then switches to the main dispatcher to
 * publish the list size through setValue on carouselInterval.
 */
package unnamed

import com.dorbebex.pictorial.PictorialManager
import com.dorbebex.pictorial.datamanager.db.entities.PictorialStateInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PictorialSettingViewModel.collectionInfoNumJob() {
    val stateInfoList: List<PictorialStateInfo> =
        PictorialManager.getCollectionInfoList()
    withContext(Dispatchers.Main) {
        carouselInterval.setValue(stateInfoList.size)
    }
}
