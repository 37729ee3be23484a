package com.dorbebex.pictorial.network.logic.model

import androidx.annotation.Keep
import retrofit2.Response
import unnamed.ApiError
import unnamed.ErrorCode
import unnamed.normalize

/**
 * Response API result wrapper
 * @see EmptySuccess
 * @see Success
 * @see Failure
 * @see Empty
 */
@Keep
sealed class ApiResult<T> {
    /**
     * Null by default; only EmptySuccess, Success and DataSuccess override it.
     */
    open val commonResponse: CommonResponse<T>?
        get() = null

    companion object {
        /**
         * Create the appropriate result wrapper
         */
        fun <T> fromResponse(response: Response<CommonResponse<T>>): ApiResult<T> {
            val code = response.code()
            val body = response.body()
            // Only the HTTP status decides success; the body's own success flag is not checked
            // here.
            return if (response.isSuccessful) { //Success
                if (body == null) {
                    // A 2xx with no parsed body becomes EmptySuccess(null), so commonResponse is
                    // null.
                    EmptySuccess(null)
                } else {
                    Success(body, code)
                }
            } else {
                if (body == null) {
                    // error: cannot get response body
                    val errorCode = ErrorCode.UNKNOWN_EXCEPTION
                    // No body to read on a failed status, so a fixed "-300" code and message stand
                    // in before normalize().
                    val error = ApiError("-300", "empty response body error.", null)
                    Failure<T>(error.normalize())
                } else {
                    // error: no success but has response body
                    val error = ApiError(body)
                    Failure<T>(error.normalize())
                }
            }
        }
    }

    /**
     * Initial result
     */
    class Initial<T> : ApiResult<T>()

    /**
     * Empty result
     */
    class Empty<T> : ApiResult<T>()

    /**
     * Success which does not contain a data response.
     */
    class EmptySuccess<T>(override val commonResponse: CommonResponse<T>?) : ApiResult<T>()

    /**
     * Success response with parsed data.
     */
    class Success<T>(
        override val commonResponse: CommonResponse<T>,
        val code: Int,
    ) : ApiResult<T>() {
        /**
         * Get number of [T] data if response data is not empty list.
         * @return 0 for empty data, and data size otherwise.
         */
        fun getDataSize(): Int {
            val data = this.commonResponse.data
            // Any non-list data, including null, counts as 0, e.g. a list of 3 gives 3, a single
            // object gives 0.
            return if (data is List<*>) {
                if (data.isNotEmpty()) {
                    data.size
                } else {
                    0
                }
            } else {
                0
            }
        }
    }

    /**
     * Same shape and size rule as Success, but fromResponse never creates it.
     */
    class DataSuccess<T>(
        override val commonResponse: CommonResponse<T>,
        val code: Int,
    ) : ApiResult<T>() {
        /**
         * Get number of [T] data if response data is not empty list.
         * @return 0 for empty data, and data size otherwise.
         */
        fun getDataSize(): Int {
            val data = this.commonResponse.data
            return if (data is List<*>) {
                if (data.isNotEmpty()) {
                    data.size
                } else {
                    0
                }
            } else {
                0
            }
        }
    }

    /**
     * Error response with [ApiError].
     */
    class Failure<T>(val error: ApiError) : ApiResult<T>()
}
