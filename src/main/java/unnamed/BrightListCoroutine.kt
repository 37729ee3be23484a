package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.PictorialListRequestParams
import com.dorbebex.pictorial.network.logic.model.ApiResult

class BrightListCoroutine(
    private val forceRefresh: Boolean,
    private val params: PictorialListRequestParams
) {

    suspend operator fun invoke(): ApiResult<*> {
        // Both branches send the same params and return the result unchanged. forceRefresh only
        // selects the silent endpoint.
        return if (forceRefresh) {
            PictorialRepositoryV2.pictorialApi.getBrightPictorialListBySilence(params)
        } else {
            PictorialRepositoryV2.pictorialApi.getBrightPictorialList(params)
        }
    }
}
