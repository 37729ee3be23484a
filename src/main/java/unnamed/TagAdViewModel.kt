/*
 * Holds tag-ad data for the detail page and decides which list positions are tag-ad slots. Loaded
 * ads are published through a StateFlow, and slot configuration is fetched once, then cached.
 */
package unnamed

import com.dorbebex.pictorial.common.utils.withCopyOnWrite
import com.dorbebex.pictorial.datamanager.network.entities.TagAdSlotInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * @desc : 画报详情页-标签广告视图模型
 */
class TagAdViewModel : BaseViewModel() {

    private val TAG = "PictorialDetailTagAdViewModel"

    /**
     * Filled only on the first successful config load; later calls reuse it.
     */
    private val slotConfigList by lazy {
        CopyOnWriteArrayList<TagAdSlotInfo>()
    }

    // 广告数据
    private val tagAdFlow = MutableStateFlow<Map<String, Any>?>(null)
    /**
     * Read-only view for observers; stays null until a non-empty ad map arrives.
     */
    val tagAdData = tagAdFlow.asStateFlow()

    // 加载广告的标记
    private val adLoading by lazy {
        AtomicBoolean(false)
    }

    /** [map]: group id -> its sub-channel id, as AdManager2.getTagAdDataBySubChannel takes them. */
    suspend fun loadSlideTagAd(map: Map<String, String?>) {
        // Only one load runs at a time; a concurrent call returns at once without waiting for the
        // result.
        if (!adLoading.compareAndSet(false, true)) {
            Logger.d(TAG, "getSlideTagAdData adLoading...")
            return
        }
        Logger.d(TAG, "getSlideTagAdData start")
        try {
            // 发起请求
            try {
                val tagAdMap = AdManager2.getTagAdDataBySubChannel(map)
                Logger.d(TAG, "getSlideTagAdData return size: ${tagAdMap?.size}")
                // A null or empty result keeps the previous ads in the flow.
                if (!tagAdMap.isNullOrEmpty()) { // 更新状态
                    tagAdFlow.emit(tagAdMap)
                }
            } catch (e: Exception) {
                // Any exception, cancellation included, is logged and not rethrown.
                Logger.d(TAG, "getSlideTagAdData error msg: ${e.message}")
            }
        } finally {
            // The flag is reset even when the request throws, so later loads can run.
            adLoading.set(false)
        }
    }

    suspend fun isTagAdSpace(startIndex: Int, index: Int): Boolean {
        // 缓存的广告位不为空, 直接使用缓存, 否则重新获取广告位配置
        if (slotConfigList.isEmpty()) {
            val configList = loadAdConfig()
            val adConfig = configList.firstOrNull { it.isTagAdConfig() }
            if (adConfig == null) {
                Logger.d(TAG, "fetchTagAdList tag ad config is null")
                return false
            }
            val list = adConfig.tagAdSlot ?: arrayListOf()
            if (list.isEmpty()) {
                Logger.d(TAG, "fetchTagAdList list tag ad config is empty")
                return false
            }
            slotConfigList.withCopyOnWrite { addAll(list) }
        }
        // Only the first slot config decides placement.
        val config = slotConfigList.first()
        Logger.d(
            TAG,
            "isTagAdSpace, beginIndex: ${config.realBeginIndex}, adFrequency: ${config.adFrequency}"
        )
        val beginIndex = config.realBeginIndex
        val adFrequency = config.adFrequency
        // A negative begin index or missing frequency means no position is an ad slot.
        if (beginIndex < 0 || adFrequency == null) {
            return false
        }
        // The distance is absolute, so positions before and after startIndex are treated alike.
        val offset = Math.abs(index - startIndex)
        if (offset == beginIndex) {
            return true
        }
        // Example: beginIndex 2 and adFrequency 3 give ad slots at offsets 2, 6, 10, since each is
        // 4 past the previous one.
        return offset > beginIndex && (offset - beginIndex) % (adFrequency + 1) == 0
    }
}
