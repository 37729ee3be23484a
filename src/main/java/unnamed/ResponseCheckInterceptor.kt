package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each content server answer that is not a success (status and address); the answer goes on
 * to the caller as it came.
 */
class ResponseCheckInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (!response.isSuccessful) {
            LogUtil.e("ResponseCheckInterceptor", "http ${response.code} for ${response.request.url}")
        }
        return response
    }
}
