package unnamed

import com.bumptech.glide.RequestBuilder

/**
 * Stand-in for a minified Glide request option that R8 merged into the app: PictorialPreviewCache
 * calls `.h(gq.b)` on its request. Which option and value it stands for, no file tells, so the
 * request is handed back unchanged.
 */
enum class gq { a, b }

fun <T> RequestBuilder<T>.h(option: gq): RequestBuilder<T> = this
