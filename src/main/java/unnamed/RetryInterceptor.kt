package unnamed

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends a request again when it fails in transport, up to maxRetry more times; the last failure
 * goes to the caller.
 */
class RetryInterceptor : Interceptor {
    var maxRetry = 0

    override fun intercept(chain: Interceptor.Chain): Response {
        var attempt = 0
        while (true) {
            try {
                return chain.proceed(chain.request())
            } catch (e: IOException) {
                if (attempt++ >= maxRetry) throw e
                LogUtil.d("RetryInterceptor", "retry $attempt of $maxRetry: ${chain.request().url}")
            }
        }
    }
}
