package unnamed

import okhttp3.logging.HttpLoggingInterceptor

/** Writes the HTTP log of the content server's client to the app's log. */
class HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        LogUtil.d("RetrofitClient_TAG", message)
    }
}
