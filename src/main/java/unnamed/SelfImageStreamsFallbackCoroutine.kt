/*
 * Logs the failure and emits an empty URL list, so collectors still receive a list.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * 图片加载失败时发送空列表
 */
internal suspend fun FlowCollector<List<String>>.selfImageStreamsFallback(t: Throwable) {
    LogUtil.debug("MagicImageRepository", "self image load fail: ${t.message}")
    val imageUrls = mutableListOf<String>()
    emit(imageUrls)
}
