/*
 * Loads ad slot configuration for subclasses and caches it in this view model: a fetch from
 * AdSlotManager keeps only the entries whose isAvailableStatus() is true and stores them for later
 * calls.
 */
package unnamed

import androidx.lifecycle.ViewModel
import com.dorbebex.pictorial.common.utils.withCopyOnWrite
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.datamanager.network.entities.SlotConfigInfo
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.cancellation.CancellationException

abstract class BaseViewModel : ViewModel() {
    private val adConfigList by lazy { CopyOnWriteArrayList<SlotConfigInfo>() }

    suspend fun loadAdConfig(): List<SlotConfigInfo> {
        LogUtil.d("PictorialAdBaseViewModel_TAG", "getAdConfig")
        // An empty cache counts as not loaded, so an earlier failure or a fetch with no available
        // slots leads to a new fetch.
        if (adConfigList.isNotEmpty()) {
            return adConfigList
        }
        try {
            val list = AdSlotManager.getAdSlotInfo().filter { it.isAvailableStatus() }
            adConfigList.withCopyOnWrite {
                clear()
                addAll(list)
            }
            return list
        } catch (e: CancellationException) {
            LogUtil.d(
                "PictorialAdBaseViewModel_TAG",
                "getAdConfig is canceled"
            )
            throw e
        } catch (e: Exception) {
            LogUtil.d(
                "PictorialAdBaseViewModel_TAG",
                "getAdConfig error msg: ${e.message}"
            )
            return ArrayList()
        }
    }
}
