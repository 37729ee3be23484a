/*
 * Lets API methods declare Call<ApiResult<T>> instead of catching transport errors. get recognises
 * that return type, tells Retrofit to parse the body as CommonResponse<T>, and wraps each call in
 * ApiResultCall. ApiResultCall passes the control methods to the real call and turns both outcomes
 * of enqueue into a successful response that carries an ApiResult.
 */
package unnamed

import com.dorbebex.pictorial.network.logic.model.ApiResult
import com.dorbebex.pictorial.network.logic.model.CommonResponse
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * The content server's call adapter: a suspend API method that returns ApiResult<T> reads the
 * body as CommonResponse<T> and gets it wrapped by ApiResult.fromResponse; a transport failure
 * becomes ApiResult.Failure instead of an exception.
 */
class ApiResultCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other adapter factories; only a parameterized Call
        // gets past this check.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val resultType = getParameterUpperBound(0, returnType)
        if (getRawType(resultType) != ApiResult::class.java || resultType !is ParameterizedType) return null
        // For Call<ApiResult<User>>, resultType is ApiResult<User> and the body is parsed as
        // CommonResponse<User>. getParameterUpperBound turns a wildcard such as ? extends User
        // into User.
        val bodyType = TypeToken.getParameterized(CommonResponse::class.java, getParameterUpperBound(0, resultType)).type
        return object : CallAdapter<CommonResponse<Any?>, Call<ApiResult<Any?>>> {
            override fun responseType(): Type = bodyType
            override fun adapt(call: Call<CommonResponse<Any?>>): Call<ApiResult<Any?>> = ApiResultCall(call)
        }
    }

    private class ApiResultCall<T>(private val delegate: Call<CommonResponse<T>>) : Call<ApiResult<T>> {
        override fun enqueue(callback: Callback<ApiResult<T>>) {
            delegate.enqueue(object : Callback<CommonResponse<T>> {
                override fun onResponse(call: Call<CommonResponse<T>>, response: Response<CommonResponse<T>>) {
                    // Every HTTP response, error statuses included, arrives here. fromResponse
                    // classifies it, and the outer Retrofit response is always a success.
                    callback.onResponse(this@ApiResultCall, Response.success(ApiResult.fromResponse(response)))
                }

                override fun onFailure(call: Call<CommonResponse<T>>, t: Throwable) {
                    // Code "-1" marks a transport failure. With no message, the class name is
                    // used, for example SocketTimeoutException. A blank message becomes "error
                    // code -1" through normalize.
                    val error = ApiError("-1", t.message ?: t.javaClass.simpleName, t).normalize()
                    callback.onResponse(this@ApiResultCall, Response.success(ApiResult.Failure(error)))
                }
            })
        }

        /**
         * Only enqueue converts failures, so an IOException from delegate.execute reaches the
         * caller here.
         */
        override fun execute(): Response<ApiResult<T>> = Response.success(ApiResult.fromResponse(delegate.execute()))
        /**
         * The copy wraps the delegate's clone, so it keeps the same conversion.
         */
        override fun clone(): Call<ApiResult<T>> = ApiResultCall(delegate.clone())
        override fun isExecuted() = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled() = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
