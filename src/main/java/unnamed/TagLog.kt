package unnamed

// Logging with the tag as receiver, as the app's Kotlin code writes it: TAG.d("...") and
// "Tag".logd("...") log like LogUtil.d(tag, message).

fun String.d(message: Any?) = LogUtil.d(this, message)

fun String.i(message: Any?) = LogUtil.i(this, message)

fun String.w(message: Any?) = LogUtil.w(this, message)

fun String.e(message: Any?) = LogUtil.e(this, message)

fun String.logd(message: Any?) = LogUtil.d(this, message)

fun String.logi(message: Any?) = LogUtil.i(this, message)

fun String.logw(message: Any?) = LogUtil.w(this, message)

fun String.loge(message: Any?) = LogUtil.e(this, message)
