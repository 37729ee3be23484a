/*
 * Keeps the cached lock-screen ads for the picture detail screen and decides when an ad slot is
 * due while paging. fetchScreenLockAdList loads the slot config once, then either publishes up to
 * 10 cached ads or fetches more, with adLoadingState letting only one fetch run at a time.
 * clearScreenAds resets the flag, the flow, the config and the cache. shouldShowAd reads the same
 * config to turn a position change into a yes or no.
 */
package unnamed

import com.dorbebex.pictorial.PictorialManager
import com.dorbebex.pictorial.datamanager.network.entities.SlideScreenAdSlotInfo
import com.dorbebex.pictorial.common.utils.withCopyOnWrite
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class PictorialDetailScreenAdViewModel: BaseViewModel() {

    /**
     * 熄屏广告列表(CopyOnWriteArrayList线程安全)
     */
    private val screenAdList = CopyOnWriteArrayList<AdData>()

    private val _screenAdFlow = MutableStateFlow<List<AdData>?>(null)
    val screenAdStateFlow = _screenAdFlow.asStateFlow()

    private val screenLockAdList by lazy {
        CopyOnWriteArrayList<SlideScreenAdSlotInfo>()
    }

    /**
     * 广告加载状态（false:未加载 true:加载中）
     */
    internal val adLoadingState by lazy {
        AtomicBoolean(false)
    }

    // Named apart from ViewModel's own clear(), which it cannot override.
    suspend fun clearScreenAds() {
        // Resetting the flag first lets a later fetch start even if one was in flight; the log
        // reports the cache size before it is emptied.
        adLoadingState.set(false)
        _screenAdFlow.value = null
        screenLockAdList.clear()
        Logger2.d(TAG, "clear(), _screenAdList.size: ${getScreenAdList().size}")
        val list = getScreenAdList()
        list.withCopyOnWrite {
            clear()
        }
    }

    /** The loaded screen ads (also DispatchLambda 10's impression mark). */
    fun getScreenAdList(): CopyOnWriteArrayList<AdData> {
        return screenAdList
    }

    private fun resetAdLoading() {
        Logger2.d(TAG, "fetchScreenAdDataIfNecessary resetAdLoading ")
        adLoadingState.set(false)
    }

    suspend fun fetchScreenLockAdList() {
        val adList = screenLockAdList
        // Config is loaded only while the slot list is empty, so it is read once after each clear.
        // A missing or invalid lock-screen config ends the call without touching the ad cache.
        if (adList.isEmpty()) {
            val screenLockConfigList = loadAdConfig()
            val slideScreenAdConfig = screenLockConfigList.firstOrNull {
                it.isScreenLockAdConfig()
            }
            if (slideScreenAdConfig == null || !slideScreenAdConfig.screenLockAdConfigIsValid) {
                Logger2.d(TAG, "screenAdConfig is inValid")
                return
            }
            if (!slideScreenAdConfig.sortScreenLockAdConfigList.isNullOrEmpty()) {
                adList.withCopyOnWrite {
                    addAll(slideScreenAdConfig.sortScreenLockAdConfigList)
                }
            }
        }
        val screenAdList = getScreenAdList()
        // Type 3 ads are dropped before counting, so only the other types count toward the
        // threshold of 10.
        screenAdList.removeIf { adData -> adData.adType == 3 }
        //缓存广告足够时直接取用
        if(screenAdList.size >= 10){
            takeAds().let {
                _screenAdFlow.value = it
            }
            resetAdLoading()
            return
        }
        // Only the caller that flips the flag from false to true fetches; concurrent callers
        // return at once and publish nothing.
        if (!adLoadingState.compareAndSet(false, true)) {
            Logger2.d(TAG, "getScreenLockAdListInfo adLoading ...")
            return
        }
        Logger2.d(TAG, "getScreenLockAdListInfo start")
        // A failed fetch is only logged, and the finally block still clears the flag so that the
        // next call can retry.
        try {
            val list = loopAds()
            getScreenAdList().addAll(list)
            Logger2.d(TAG, "getScreenLockAdListInfo return size: ${list.size}, screenAdList.size: ${screenAdList.size}")
            takeAds().let {
                _screenAdFlow.value = it
            }
        } catch (e: Exception) {
            Logger2.d(TAG, "getScreenLockAdListInfo error msg: ${e.message}")
        } finally {
            resetAdLoading()
        }
    }

    /**
     * 循环获取熄屏广告: the lock-screen ads that the manager fetches for the slide slots.
     */
    private suspend fun loopAds(): ArrayList<AdData> {
        return ArrayList(PictorialManager.getSlideScreenAdData(null))
    }

    /**
     * 展示广告
     *
     * @param curPos 文章列表当前位置信息
     * @param newAdCursorPos 文章列表最新位置信息
     */
    fun shouldShowAd(curPos: Int, newAdCursorPos: Int): Boolean {
        // 获取图集底部向右滑广告配置的插屏广告集合
        val itemGroupAdList = ArrayList(screenLockAdList)
        // With no slot config, no ad is shown; adFrequency comes from the first entry only.
        if (itemGroupAdList.isEmpty()) {
            return false
        }
        // 获取图集底部向右滑广告配置（文章内图组数量、插屏广告数量、间隔数值信息...）
        val adFrequency = itemGroupAdList[0].adFrequency
        val indexNumList = ArrayList<Int>()
        itemGroupAdList.forEach {
            // Entries whose indexNum is null or 1 or less are skipped; for example, indexNum
            // values 3 and 5 become 2 and 4.
            val indexNum: Int = it.indexNum ?: return@forEach
            if (indexNum > 1) {
                // 由于例如6/7指的是进入图组6/7时广告补位，应该减1
                indexNumList.add(indexNum - 1)
            }
        }
        if (indexNumList.isEmpty()) {
            return false
        }
        // 获取值与当前值的偏移索引值，判断是否应展示图组内广告（eg：当前值为2，新值为3，偏移量为1）
        val offsetEnter = if (newAdCursorPos > curPos) {
            newAdCursorPos - curPos
        } else {
            curPos - newAdCursorPos + 1
        }
        // 广告配置项数组内的有效数字表示：进入哪个图组展示广告
        if (indexNumList.contains(offsetEnter)) {
            // 偏移量等于指定数字，表示该图组应展示广告
            Logger2.d(TAG, "ScreenLockAdConfig offsetEnter: $offsetEnter in indexNumList, adFrequency: $adFrequency")
            return true
        }
        if (adFrequency == null) {
            return false
        }
        // The first kept entry, not the largest, marks where repeating slots start. adFrequency
        // must be non-zero here, since % by zero throws ArithmeticException.
        val max = indexNumList.first()
        if (newAdCursorPos > curPos) { // 方向一
            // With entries [2, 4], adFrequency 3 and curPos 10, startIndex is 12: position 18
            // gives 6 % 3 == 0 and shows an ad, while 17 does not.
            val startIndex = curPos + max
            if (newAdCursorPos <= startIndex) {
                return false
            }
            // 偏移量是否为设置的数字的倍数
            // 偏移量等于指定数字的n倍，表示该图组应展示广告
            return (newAdCursorPos - startIndex) % adFrequency == 0
        } else if (newAdCursorPos < curPos) { // 方向二
            // Going backwards, the start is curPos - max + 1. With max 2 and curPos 10 it is 9, so
            // position 6 (9 - 6 = 3) shows an ad.
            val startIndex = curPos - max + 1
            if (newAdCursorPos >= startIndex) {
                return false
            }
            // 偏移量是否为设置的数字的倍数
            // 偏移量等于指定数字的n倍，表示该图组应展示广告
            return (startIndex - newAdCursorPos) % adFrequency == 0
        }
        return false
    }

    /**
     * 按类型优先取出最多10个缓存广告，缓存列表保持不变
     */
    private fun takeAds(): ArrayList<AdData> {
        //返回给上层业务的缓存广告
        val retAds = ArrayList<AdData>()
        val adList = getScreenAdList()
        adList.withCopyOnWrite {
            //鸿蒙广告优先
            val advertHarmonyAdList = filter { it.adType == 0 }.take(10)
            if(advertHarmonyAdList.isNotEmpty()){
                retAds.addAll(advertHarmonyAdList)
            }
            //不够的话，再取PPS混排
            val surplus = 10 - advertHarmonyAdList.size
            val advertPPSAdList = if(surplus > 0){
                filter { it.adType == 1 }.take(surplus)
            } else {
                emptyList()
            }
            if(advertPPSAdList.isNotEmpty()){
                retAds.addAll(advertPPSAdList)
            }
        }
        Logger2.d(TAG, "takeAds(), return ${retAds.size}, surplus: ${getScreenAdList().size}")
        return retAds
    }

    companion object {
        private const val TAG = "PictorialDetailScreenAdViewModel"
    }
}
