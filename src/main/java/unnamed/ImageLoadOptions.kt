package unnamed

import android.graphics.drawable.Drawable

/** The options of one image request built by ImageLoader. */
class ImageLoadOptions {
    var model: Any? = null
    var width = 0
    var height = 0
    var placeholderDrawable: Drawable? = null
    var errorDrawable: Drawable? = null
    var centerCrop = false
    var circleCrop = false
    var skipMemoryCache = false
    var signatureKey: Any? = null
    var diskCacheStrategyName = "ALL"
    var callback: ImageLoadCallback? = null
}

/** Told once whether the image of a request was shown. */
fun interface ImageLoadCallback {
    fun onResult(success: Boolean)
}

/** The callbacks waiting for a request, by the string form of its model; each is told once. */
object CallbackRegistry {
    private val callbacks = java.util.concurrent.ConcurrentHashMap<String, MutableList<ImageLoadCallback>>()

    @JvmStatic
    fun register(key: String, callback: ImageLoadCallback) {
        callbacks.getOrPut(key) { java.util.concurrent.CopyOnWriteArrayList() }.add(callback)
    }

    @JvmStatic
    fun notify(key: String, success: Boolean) {
        callbacks.remove(key)?.forEach { it.onResult(success) }
    }
}
