/*
 * Fetches the pictorial group list from the remote API, using the silent request when forceSilence
 * is true and the normal one otherwise, and returns its ApiResult unchanged.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.PictorialListRequestParams
import com.dorbebex.pictorial.network.logic.model.ApiResult

private suspend fun InternalPictorialListCoroutine(
    forceSilence: Boolean,
    params: PictorialListRequestParams
): ApiResult<List<PictorialGroupDto>> {
    val remoteApi = PictorialServiceV2Depository.getRemoteApi()
    return if (forceSilence) {
        remoteApi.getPictorialListBySilence(params)
    } else {
        remoteApi.getPictorialList(params)
    }
}
