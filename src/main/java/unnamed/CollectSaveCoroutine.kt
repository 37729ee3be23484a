package unnamed

import com.dorbebex.pictorial.PictorialManager
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto

/**
 * Hands the whole list, nulls included, to the manager for saving.
 */
class CollectSaveCoroutine(private val list: ArrayList<PictorialGroupDto?>?) {
    suspend fun invokeSuspend() {
        PictorialManager.Api.saveDetailList(list)
    }
}
