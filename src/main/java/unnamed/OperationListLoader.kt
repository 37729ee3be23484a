package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.PictorialOperationListRequestParams
import com.dorbebex.pictorial.network.logic.model.ApiResult

object OperationListLoader {
    suspend fun getOperationList(): ApiResult<*> {
        var params = PictorialOperationListRequestParams(SignUtils.getSign())
        // In basic mode (no personal recommendation) the request is sent with flag 0. Otherwise
        // the flag keeps the default from PictorialOperationListRequestParams.
        if (!PictorialSettings.isPersonalRecommendEnabled(false)) {
            params = params.copy(personalRecommendFlag = 0)
        }

        val requestParams = params
        // The content server's call adapter turns a failed call into ApiResult.Failure.
        val r = ServiceFactory.create(PictorialApi2::class.java).getOperationList(requestParams)
        if (r !is ApiResult.Success<*> && r !is ApiResult.Empty<*>) {
            if (r is ApiResult.Failure<*>) {
            }
        }
        // Failures are passed to the caller as returned, with no retry or mapping.
        return r
    }
}
