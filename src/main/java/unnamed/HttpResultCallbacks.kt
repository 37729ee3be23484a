package unnamed

import com.dorbebex.pictorial.network.logic.model.ApiResult
import kotlinx.coroutines.flow.Flow

/**
 * Hands a result of the content server to the callbacks that its caller gave: start first, then
 * empty/success/rawSuccess for a success, fail/error/rawError for a failure, finish last.
 */
/** Each result of the flow handed to [collectHttpData] as it comes. */
suspend fun <T> Flow<ApiResult<T>>.collectHttpData(
    emptyCallback: (() -> Unit)? = null,
    successCallback: ((T) -> Unit)? = null,
    rawSuccessCallback: ((ApiResult.Success<T>) -> Unit)? = null,
    failCallback: ((String) -> Unit)? = null,
    errorCallback: ((String) -> Unit)? = null,
    rawErrorCallback: ((ApiError) -> Unit)? = null,
    finishCallback: (() -> Unit)? = null,
    startCallback: (() -> Unit)? = null
) = collect {
    it.collectHttpData(
        emptyCallback, successCallback, rawSuccessCallback, failCallback, errorCallback, rawErrorCallback,
        finishCallback, startCallback
    )
}

fun <T> ApiResult<T>.collectHttpData(
    emptyCallback: (() -> Unit)? = null,
    successCallback: ((T) -> Unit)? = null,
    rawSuccessCallback: ((ApiResult.Success<T>) -> Unit)? = null,
    failCallback: ((String) -> Unit)? = null,
    errorCallback: ((String) -> Unit)? = null,
    rawErrorCallback: ((ApiError) -> Unit)? = null,
    finishCallback: (() -> Unit)? = null,
    startCallback: (() -> Unit)? = null
) {
    startCallback?.invoke()
    when (this) {
        is ApiResult.Success -> {
            val data = commonResponse.data
            if (data == null || (data is Collection<*> && data.isEmpty())) {
                emptyCallback?.invoke()
            } else {
                successCallback?.invoke(data)
            }
            rawSuccessCallback?.invoke(this)
        }
        // What ApiService hands on for a success that holds data.
        is ApiResult.DataSuccess -> commonResponse.data?.let { successCallback?.invoke(it) } ?: emptyCallback?.invoke()
        is ApiResult.EmptySuccess, is ApiResult.Empty -> emptyCallback?.invoke()
        is ApiResult.Failure -> {
            failCallback?.invoke(error.errorCode)
            errorCallback?.invoke(error.errorMsg)
            rawErrorCallback?.invoke(error)
        }
        else -> Unit
    }
    finishCallback?.invoke()
}
