/*
 * Wraps one bright-list request as a suspend call. When forceRefresh is set it uses the silent
 * remote API method; otherwise it uses the regular one with the same params.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.PictorialListRequestParams
import com.dorbebex.pictorial.network.logic.model.ApiResult

class BrightListCoroutine(
    private val forceRefresh: Boolean,
    private val params: PictorialListRequestParams
) {

    suspend operator fun invoke(): ApiResult<*> {
        return if (forceRefresh) {
            PictorialServiceV2Depository.getRemoteApi().getBrightPictorialListBySilence(params)
        } else {
            PictorialServiceV2Depository.getRemoteApi().getBrightPictorialList(params)
        }
    }
}
