package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Marks each content server request with the app's package and version and asks for JSON.
 */
class RequestHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val context = AppHolder.context()
        val versionName = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull() ?: ""
        val request = chain.request().newBuilder()
            .header("packageName", context.packageName)
            .header("versionName", versionName)
            .header("Accept", "application/json")
            .build()
        return chain.proceed(request)
    }
}
