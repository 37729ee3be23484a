package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.PictorialOperationListRequestParams
import com.dorbebex.pictorial.network.logic.model.ApiResult

object OperationListLoader {
    suspend fun getOperationList(): ApiResult<*> {
        var params = PictorialOperationListRequestParams(ClientInfo.getClientId())
        // In basic mode the request is sent with type 0. Otherwise type keeps the default from
        // PictorialOperationListRequestParams.
        if (PictorialConfig.isBasicMode()) {
            params = params.copy(type = 0)
        }

        val requestParams = params
        val r = PictorialRepositoryV2.safeApiCall {
            PictorialRepositoryV2.service.getOperationList(requestParams)
        }
        if (r !is ApiResult.Success && r !is ApiResult.Empty) {
            if (r is ApiResult.Failure) {
            }
        }
        // Failures are passed to the caller as returned by safeApiCall, with no retry or mapping.
        return r
    }
}
