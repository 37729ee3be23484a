package unnamed

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceResponse
import androidx.webkit.WebViewAssetLoader

/**
 * Serves the agreement screens' requests under each route's path from the app's assets, through
 * androidx's asset loader; a request it does not match loads normally.
 */
class WebResourceRouter(routes: List<RouteEntry>) {

    class RouteEntry(val path: String, val handler: WebViewAssetLoader.PathHandler)

    /** Answers a route's requests with the app's assets. */
    class RouteHandler(context: Context) : WebViewAssetLoader.PathHandler by WebViewAssetLoader.AssetsPathHandler(context)

    private val loader = WebViewAssetLoader.Builder().apply {
        routes.forEach { addPathHandler(it.path, it.handler) }
    }.build()

    fun route(uri: Uri): WebResourceResponse? = loader.shouldInterceptRequest(uri)
}
