/*
 * Runs a suspending request that yields an ApiResult and normalizes it. invoke calls the block,
 * passes the result to the registered callbacks, turns a Success whose response reports success
 * into EmptySuccess or DataSuccess, turns any other Success into a Failure with a normalized
 * ApiError, and turns a thrown exception into a Failure. requestFlow wraps that one result in a
 * flow on the IO dispatcher. syncFlow does the same through a private shared instance.
 */
package unnamed

import com.dorbebex.pictorial.network.logic.model.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

abstract class ApiService {
    companion object {
        @JvmStatic
        fun handleSuccess(success: ApiResult.Success<*>): ApiResult<*> {
            val data = success.commonResponse.data
            val response = success.commonResponse
            // A result is empty only when extData is null and data is null or an empty list; for
            // example, data = emptyList() with extData set still gives DataSuccess.
            if(response.extData == null) {
                if(data == null || (data is List<*> && data.isEmpty())) {
                    LogUtil.warn("BaseRepository", "request return empty data")
                    return ApiResult.EmptySuccess(response)
                }
            }
            LogUtil.info("BaseRepository", "request business success")
            return ApiResult.DataSuccess(response, success.code)
        }

        /**
         * An anonymous subclass, so the companion can reach the instance methods. Its callbacks
         * list is private to this companion and is never added to, so notifyCallbacks does nothing
         * for syncFlow.
         */
        private val caller = object : ApiService() {}

        /** The request's result as a flow, counted as the app's API calls count it (invoke). */
        @JvmStatic
        fun syncFlow(block: suspend () -> ApiResult<*>): Flow<ApiResult<*>> = caller.requestFlow(block)
    }

    val callbacks: ArrayList<ResultCallback> = ArrayList()

    // stops at the first callback that handles the result
    fun notifyCallbacks(result: ApiResult<*>) {
        val size = callbacks.size
        for (i in 0 until size) {
            if (callbacks[i].handle()) {
                break
            }
        }
    }

    fun requestFlow(block: suspend () -> ApiResult<*>): Flow<ApiResult<*>> {
        // Emits exactly one value. The empty catch below drops any upstream error, so the
        // collector then completes without receiving a value.
        return flow {
            emit(invoke(block))
        }.flowOn(Dispatchers.IO)
            .catch { }
            .onCompletion { }
    }

    suspend operator fun invoke(block: suspend () -> ApiResult<*>): ApiResult<*> {
        try {
            var result: ApiResult<*> = block.invoke()
            notifyCallbacks(result)
            if(result is ApiResult.Success<*>) {
                val commonResponse = result.commonResponse
                // Either check is enough: success = false with resultCode "200" is still handled
                // as a success.
                if(commonResponse.success || commonResponse.resultCode == "200") {
                    return handleSuccess(result)
                }
                val error = ApiError(result.commonResponse).normalize()
                LogUtil.warn("BaseRepository", "get result business fail exception: " + error.errorMsg)
                result = ApiResult.Failure<Any?>(error)
            }
            return result
        } catch(e: Exception) {
            LogUtil.warn("BaseRepository", "get result catch fail exception: " + e.message)
            // The code is "-1", and the message falls back to the exception's simple class name
            // when getMessage is null.
            return ApiResult.Failure<Any?>(ApiError("-1", e.message ?: e.javaClass.simpleName, e).normalize())
        }
    }
}
