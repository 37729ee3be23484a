/*
 * Requests the operation list on the IO dispatcher with a signed request id and returns the raw
 * ApiResult. For minors, the request's second parameter is set to 0 before sending.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.PictorialOperationListRequestParams
import com.dorbebex.pictorial.network.logic.model.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getOperationListBySilence() = withContext(Dispatchers.IO) {
    val requestId = SignUtils.getSign()
    val params = PictorialOperationListRequestParams(requestId)
    val data = if (DeviceTypeUtil.isMinors()) {
        params.copy(params.component1(), 0)
    } else {
        params
    }
    val response =
        PictorialServiceV2Depository.invoke {
            PictorialServiceV2Depository.getRemoteApi()
                .getOperationListBySilence(data)
        }

    // Every branch is empty, so the response is returned unchanged whatever its type.
    when (response) {
        is ApiResult.Initial<*>,
        is ApiResult.DataSuccess<*> -> {
        }

        is ApiResult.Failure<*> -> {}

        else -> {}
    }
    response
}
