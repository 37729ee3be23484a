/*
 * Runs a repository call for a Flow: emits Initial, runs block on the IO dispatcher, hands its
 * result to apiService's callbacks, then emits further values only for a Success.
 */
package unnamed

import com.dorbebex.pictorial.network.logic.model.ApiResult
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal suspend fun <T> FlowCollector<ApiResult<T>>.repositoryRequest(
    apiService: ApiService,
    block: suspend () -> ApiResult<T>
) {
    Logger2.d("BaseRepository", "request start.")
    emit(ApiResult.Initial())
    val response = AtomicReference<ApiResult<T>?>()
    withContext(Dispatchers.IO) {
        response.set(block.invoke())
    }
    // The callbacks are told of every result, including non-Success ones.
    apiService.notifyCallbacks(response.get()!!)

    if (response.get() is ApiResult.Success) {
        val result = response.get() as ApiResult.Success<T>
        emit(result)
        // The Success is followed by a Failure when success is false and resultCode isn't "200"
        // (e.g. false with "500"); otherwise handleSuccess supplies the value.
        val data = if (!result.commonResponse.success && "200" != result.commonResponse.resultCode) {
            ApiResult.Failure<T>(ApiError(result.commonResponse).normalize())
        } else {
            ApiService.handleSuccess(result) as ApiResult<T>
        }
        emit(data)
    }

}
