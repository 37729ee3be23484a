package unnamed

import com.dorbebex.pictorial.PictorialManager
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto

/**
 * Hands the list, less its null entries (the store takes groups only), to the manager for saving.
 */
class CollectSaveCoroutine(private val list: ArrayList<PictorialGroupDto?>?) {
    suspend fun invokeSuspend() {
        PictorialManager.Api.saveDetailList(list?.filterNotNull())
    }
}
