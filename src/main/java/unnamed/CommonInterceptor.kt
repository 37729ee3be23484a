package unnamed

import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The content server's common request fields, by kind (0: the device's language and country, by
 * which the server picks its content).
 */
class CommonInterceptor(private val kind: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (kind != 0) return chain.proceed(request)
        val locale = Locale.getDefault()
        return chain.proceed(
            request.newBuilder().header("language", locale.language).header("country", locale.country).build()
        )
    }
}
