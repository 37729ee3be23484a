/*
 * Keeps an in-memory list of first-swipe lock-screen ads, fills it through
 * AdManager.loadScreenLockAd, prunes expired entries and hands out one ad at a time through
 * getAdData. Coroutine work started here runs on one single-thread executor, while tryLoadAdData
 * blocks its caller's thread with runBlocking. The adLoading flag lets only one load run at a
 * time. hasAdData and adStateChanged record the last slot-config check. timerPolicyManager is told
 * the newest expiry whenever it changes, and also when the slot stops being configured.
 */
package unnamed

import android.os.Looper
import com.hihonor.adsdk.base.HnAds
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.configuration.SystemParamsV2Manager
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.datamanager.network.entities.FirstSwipeAdSlotInfo
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import com.hihonor.adsdk.lockscreen.api.ScreenLockExpressAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 锁屏广告管理器
 */
object FirstSlideScreenAdManager {

    private const val TAG = "FirstSlideScreenAdManager"

    /**
     * Set to true only for the duration of one loadAdData request. Its compareAndSet admits a
     * single loader, and concurrent callers return early.
     */
    @get:JvmName("adLoadingFlag")
    private val adLoading by lazy { AtomicBoolean(false) }
    /**
     * Shared by executor coroutines and caller threads; readers iterate over a snapshot, so they
     * never see a concurrent modification error.
     */
    @get:JvmName("adListValue")
    private val adList by lazy { CopyOnWriteArrayList<AdData>() }
    /**
     * Every CoroutineScope built in this object dispatches onto this single thread, so preload,
     * patch and initialize work launched there runs one task after another.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * True when the last getFirstSwipeAdSlotInfo call found a slot of type 6 with a config whose
     * status is 0.
     */
    private val hasAdData by lazy { AtomicBoolean(false) }
    /**
     * True only when the last check flipped hasAdData; a check that leaves it unchanged resets
     * this to false.
     */
    private val adStateChanged by lazy { AtomicBoolean(false) }

    // The timer's observer of the latest ad expiry (FirstSlideAdObserver): expiry, state changed, has ad.
    var timerPolicyManager: ((Long, Boolean, Boolean) -> Unit)? = null
    /**
     * Invoked by loadAdData when the list is still empty after a load and pruning.
     */
    var emptyAdCallback: (() -> Unit)? = null
    /**
     * Raw expirationTime of the longest-living ad last reported to the timer, not multiplied by
     * 1000; it is 0 after a load that leaves the list empty.
     */
    var lastExpirationTime: Long = 0L

    /** Whether the first-swipe slot was configured when last checked. */
    fun hasAdData(): Boolean = hasAdData.get()

    /**
     * Returns the live flag, so a caller that sets it also blocks or unblocks loadAdData.
     */
    fun getAdLoading(): AtomicBoolean {
        return adLoading
    }

    /**
     * Returns the live list rather than a copy.
     */
    fun getAdList(): CopyOnWriteArrayList<AdData> {
        return adList
    }

    /**
     * Waits for one receive on AdManager2.readyGate when it is set; any Throwable from that wait
     * is swallowed, so the config is read regardless.
     */
    suspend fun checkAndUpdateAdState(): FirstSwipeAdSlotInfo? {
        try {
            AdManager2.readyGate?.receive()
        } catch (e: Throwable) {
            // 等待失败不影响读取广告位配置
        }
        return getFirstSwipeAdSlotInfo()
    }

    /**
     * Returns null when there is no slot of type 6 or when none of its configs has status 0. If
     * availability flipped from true to false, the timer is called at once with
     * (lastExpirationTime, true, false); a flip to true only raises adStateChanged, which
     * loadAdData passes on at its next expiry change.
     */
    fun getFirstSwipeAdSlotInfo(): FirstSwipeAdSlotInfo? {
        return AdSlotManager.getAdSlotInfoSync().let { slotConfigInfoList ->
            val firstSwipeAdSlotConfigInfo = slotConfigInfoList.firstOrNull {
                it.slotType == 6
            }
            firstSwipeAdSlotConfigInfo?.firstSwipeAdConfigList?.firstOrNull {
                it.configStatus == 0
            }
        }.also {
            val newHasAd = it != null
            val oldHasAd = hasAdData.get()

            if (newHasAd != oldHasAd) {
                hasAdData.set(newHasAd)
                adStateChanged.set(true)
                if (!newHasAd) {
                    timerPolicyManager?.invoke(
                        lastExpirationTime,
                        adStateChanged.get(),
                        hasAdData.get()
                    )
                }
            } else {
                adStateChanged.set(false)
            }
        }
    }

    /**
     * The SDK cache count only decides whether emptiness is re-checked, because patchAdData picks
     * its own request type. Example: config present, 0 cached ads and a failed load gives
     * allExpired false and result false, so the callback gets false.
     */
    suspend fun preloadAdData(
        adCacheUpdatedCallback: suspend (canAd: Boolean) -> Unit
    ): Boolean {
        val cacheCount =
            HnAds.get().adManager.getAdCacheCount(AdManager.bannerSlotId).apply {
                LogUtil.i(TAG, "preloadAdData cacheCount: $this")
            }
        val loadType = if (cacheCount > 0) AdManager.AD_REQUEST_TYPE_CACHE
        else AdManager.AD_REQUEST_TYPE_REAL_TIME
        val firstSwipeAdSlotInfo = checkAndUpdateAdState()
        val adConfigAvailable = firstSwipeAdSlotInfo != null

        // A fresh scope is built on each call and awaited at once, so this suspends until the
        // executor thread finishes the patch.
        val scope = CoroutineScope(SupervisorJob() + executor.asCoroutineDispatcher())
        val result = scope.async {
            patchAdData()
        }.await()

        val allExpired = if (loadType != AdManager.AD_REQUEST_TYPE_CACHE) {
            false
        } else {
            scope.async { removeExpiredAds() }.await()
        }
        LogUtil.i(
            TAG,
            "preloadAdData, adConfigAvailable: $adConfigAvailable, result: $result, " +
                "allExpired: $allExpired")
        // Loading is allowed only with a valid slot config and either an empty list or a
        // successful patch; the method itself returns result, not canLoad.
        val canLoad = adConfigAvailable && (allExpired || result)
        adCacheUpdatedCallback.invoke(canLoad)

        return result
    }

    /**
     * Runs in the background and returns immediately. It does nothing while unexpired ads remain,
     * and with no SDK cache it requests in real time only when is_highly_active_user (default 1)
     * equals 1 or preloadThreeDayInfo is set.
     */
    fun initializeAdData() {
        val scope = CoroutineScope(SupervisorJob() + executor.asCoroutineDispatcher())
        scope.launch {
            val allExpired = removeExpiredAds()
            if (!allExpired) {
                return@launch
            }
            val cacheCount =
                HnAds.get().adManager.getAdCacheCount(AdManager.bannerSlotId).apply {
                    LogUtil.i(TAG, "initializeAdData cacheCount: $this")
                }

            if (cacheCount > 0) {
                loadAdData(AdManager.AD_REQUEST_TYPE_CACHE)
            } else {
                val clusterType = CacheRegistry.getInstance("pictorial_res_manager")
                    .getInt("is_highly_active_user", 1)
                if (clusterType == 1 ||
                    UidManager.preloadThreeDayInfo != null
                ) {
                    LogUtil.d(
                        TAG,
                        "initializeAdData, isHighlyActiveUser: $clusterType, so preload ad data")
                    loadAdData(AdManager.AD_REQUEST_TYPE_REAL_TIME)
                } else {
                    LogUtil.d(
                        TAG,
                        "initializeAdData, " +
                            "isHighlyActiveUser: $clusterType, so don't preload ad data")
                }
            }
        }
    }

    /**
     * Returns true without loading while unexpired ads remain. An explicit loadType is used only
     * within the CACHE..REAL_TIME range; otherwise the cache count chooses, e.g. null with 3
     * cached ads gives a cache request.
     */
    suspend fun patchAdData(loadType: Int? = null): Boolean {
        val allExpired: Boolean = removeExpiredAds()
        if (!allExpired) {
            return true
        }
        val requestType: Int = if (loadType != null && loadType >= AdManager.AD_REQUEST_TYPE_CACHE
            && loadType <= AdManager.AD_REQUEST_TYPE_REAL_TIME
        ) {
            loadType
        } else {
            val cacheCount = HnAds.get().adManager.getAdCacheCount(AdManager.bannerSlotId)
                .apply {
                    LogUtil.i(TAG, "patchAdData cacheCount: $this")
                }
            if (cacheCount > 0) AdManager.AD_REQUEST_TYPE_CACHE
            else AdManager.AD_REQUEST_TYPE_REAL_TIME
        }
        return loadAdData(requestType)
    }

    /**
     * Returns false when the checker forbids loading, and true without waiting when another load
     * is already running. Otherwise the result tells whether the SDK returned a list at all, even
     * an empty one.
     */
    suspend fun loadAdData(loadType: Int): Boolean {
        val canLoad = FirstSlideScreenAdChecker.canLoadFirstSlideScreenAdData()
        if (!canLoad) {
            LogUtil.d(TAG, "loadAdData canLoadFirstSlideScreenAdData return false...")
            return false
        }
        if (!adLoading.compareAndSet(false, true)) {
            LogUtil.d(TAG, "loadAdData adLoading... ")
            return true
        }
        val expressAds = try {
            val requestId = AdManager2.generateRequestId()
            FirstSwipeAdBlackBox.recordRequestAd(requestId, loadType)
            // The continuation goes straight to loadScreenLockAd: a non-suspended return value is
            // the result at once, otherwise the coroutine waits until cont is resumed. The value
            // is then cast to the ad list.
            @Suppress("UNCHECKED_CAST")
            val ads = suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
                AdManager.loadScreenLockAd(loadType, requestId, 12, null, cont, 0)
            } as List<ScreenLockExpressAd>?
            LogUtil.d(TAG, "loadAdData expressAds.size -> ${ads?.size} ")
            ads?.forEach { nativeExpressAd ->
                LogUtil.d(
                    TAG,
                    "loadAdData, expressAd -> ${nativeExpressAd.adId}, " +
                        "isCachedData -> ${nativeExpressAd.isCachedData}")
                val adData =
                    AdManager2.expressAd2AdData(nativeExpressAd, requestId)
                adData?.let {
                    // The list may collect duplicate ad ids across loads; getAdData de-duplicates
                    // when choosing.
                    adList.add(it)
                    // Missing image or logo URLs are passed on as empty strings.
                    ImageLoader.preload(
                        AppContextHolder.getContext(),
                        it.image ?: ""
                    )
                    ImageLoader.preload(
                        AppContextHolder.getContext(),
                        it.expressAd?.logo ?: ""
                    )
                }
            }
            ads
        } finally {
            // Runs even when the load throws, so a failure cannot leave loading blocked.
            adLoading.set(false)
            LogUtil.d(TAG, "loadAdData, end adLoading -> ${adLoading.get()}")
        }
        if (removeExpiredAds()) {
            emptyAdCallback?.invoke()
        }
        // The maximum is 0 when the list is empty, so emptying a previously filled list still
        // counts as a change.
        val maxExpireTime = adList.maxByOrNull { ad -> ad.expressAd?.expirationTime ?: 0L }?.expressAd?.expirationTime ?: 0L
        if (maxExpireTime != lastExpirationTime) {
            lastExpirationTime = maxExpireTime
            timerPolicyManager?.invoke(maxExpireTime, adStateChanged.get(), hasAdData.get())
            // After an expiry change, handleColdExitAuthResult(null) runs only while the first
            // picture is not locked.
            if (!UidManager.isFirstPicLocked) {
                NetEaseDrmSessionManager2.handleColdExitAuthResult(null)
            }
        }
        return expressAds != null
    }

    /**
     * Loads nothing while unexpired ads remain or when the timeout is 0 or less. Any Throwable,
     * including a timeout from withTimeout, is logged and swallowed.
     */
    fun tryLoadAdData(
        loadType: Int,
        timeout: Long
    ) {

        LogUtil.d(TAG, "tryLoadAdData, loadType -> $loadType, timeOut - > $timeout")
        val allExpired = removeExpiredAds()
        if (!allExpired) {
            return
        }
        if (timeout <= 0) {
            return
        }
        // Blocks the calling thread until the load finishes; getAdData only gets here off the main
        // looper.
        runBlocking {
            try {
                withTimeout(timeout) {
                    loadAdData(loadType)
                }
            } catch (t: Throwable) {
                LogUtil.e(TAG, "tryLoadAdData, error msg -> $t")
            }
        }
        LogUtil.d(TAG, "tryLoadAdData, ------------- end ------------")
    }

    /**
     * An ad is dropped when its expirationTime, taken as seconds and multiplied by 1000, is below
     * the current millis; a missing ad or expiry counts as 0 and is always dropped. Returns true
     * whenever the list ends up empty, including when it was empty already.
     */
    fun removeExpiredAds(): Boolean {
        LogUtil.d(TAG, "ad before remove size: ${adList.size}")
        // 在副本上删除过期广告后整体替换
        runCatching {
            val copyList = CopyOnWriteArrayList(adList)
            copyList.removeIf { adData -> (adData.expressAd?.expirationTime ?: 0L) * 1000 < System.currentTimeMillis() }
            adList.clear()
            adList.addAll(copyList)
        }.onFailure {
            LogUtil.e("OsUtil", "withCopyOnWrite error: $it")
        }
        LogUtil.d(TAG, "ad after remove size: ${adList.size}")
        if (adList.isEmpty()) {
            return true
        }
        return false
    }

    /**
     * Prunes expired ads, refills the list synchronously when off the main thread, then chooses an
     * ad. Returns null when none is usable.
     */
    fun getAdData(uri: String?): AdData? {
        LogUtil.d(TAG, "getAdData ad before remove size: ${adList.size}")
        runCatching {
            val copyList = CopyOnWriteArrayList(adList)
            copyList.removeIf { adData -> (adData.expressAd?.expirationTime ?: 0L) * 1000 < System.currentTimeMillis() }
            adList.clear()
            adList.addAll(copyList)
        }.onFailure {
            LogUtil.e("OsUtil", "withCopyOnWrite error: $it")
        }
        LogUtil.d(TAG, "getAdData ad after remove size: ${adList.size}")

        // 非主线程时同步补充加载：先尝试缓存，再尝试实时请求
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The cache attempt runs only when the list is empty and the SDK reports cached ads,
            // and it waits at most firstAdCacheTimeout.
            if (removeExpiredAds()) {
                val cacheCount = HnAds.get().adManager.getAdCacheCount(AdManager.bannerSlotId)
                LogUtil.i(TAG, "tryLoadAdDataFromCache, cacheCount -> $cacheCount")
                if (cacheCount > 0) {
                    val timeout = SystemParamsV2Manager.firstAdCacheTimeout.value
                    tryLoadAdData(AdManager.AD_REQUEST_TYPE_CACHE, timeout)
                    LogUtil.d(TAG, "tryLoadAdDataFromCache, ------------- end ------------ $timeout")
                }
            }
            // Checked again after the cache attempt, so a successful cache load skips the
            // real-time request; that request runs only with no SDK cache.
            if (removeExpiredAds()) {
                val cacheCount = HnAds.get().adManager.getAdCacheCount(AdManager.bannerSlotId)
                LogUtil.i(TAG, "tryLoadAdDataFromServer, cacheCount -> $cacheCount")
                if (cacheCount <= 0) {
                    tryLoadAdData(
                        AdManager.AD_REQUEST_TYPE_REAL_TIME,
                        SystemParamsManager.getInstance().stateLazy.value.value
                    )
                    LogUtil.d(TAG, "tryLoadAdDataFromServer, ------------- end ------------")
                }
            }
        }

        // If the list is still empty, a background patch is started without waiting, so this call
        // returns null and later calls can use its ads.
        val c = removeExpiredAds()
        if (c) {
            CoroutineScope(SupervisorJob() + executor.asCoroutineDispatcher()).launch {
                patchAdData()
            }
        }

        // Duplicates by ad id keep the first entry; ads in state 2 are never returned.
        val availableAdList = adList.distinctBy { adData: AdData ->
            adData.adId
        }.filter { adData: AdData ->
            adData.state != 2
        }

        // An ad whose id the requested uri (the next group id) holds wins; otherwise one in state 0 is preferred over one
        // already in state 1.
        var bottomDataToShow = availableAdList.firstOrNull { adData: AdData ->
            uri != null && adData.adId?.let { uri.contains(it, false) } == true
        }
        bottomDataToShow = bottomDataToShow
            ?: availableAdList.firstOrNull { adData: AdData ->
                adData.state == 0
            } ?: availableAdList.firstOrNull { adData: AdData ->
                adData.state == 1
            }

        LogUtil.d(TAG, "getAdData, adData= $bottomDataToShow")
        // distinctBy and filter keep the list's own objects, so state = 1 marks the stored ad and
        // later calls prefer other ads still in state 0. The returned copy carries adType 12 and
        // the resolved style, falling back to the current style.
        return bottomDataToShow?.run {
            state = 1
            val style = AdManager2.getAdStyle(this)
            copy(adType = 12, style = style ?: this.style)
        }
    }

    /** Drops the ads of this id or request (cache key) and patches the list with a real-time load. */
    fun deleteActiveAdDataById(adId: String, cacheKey: String) {
        // Removes every ad whose express ad id matches or whose requestId equals cacheKey, which
        // takes all ads from that request; the follow-up work then runs on the executor thread.
        LogUtil.d(TAG, "deleteActiveAdDataById $adId")
        adList.removeIf { it.expressAd?.adId == adId || it.requestId == cacheKey }
        CoroutineScope(SupervisorJob() + executor.asCoroutineDispatcher()).launch(block = DeleteActiveAdAction())
    }

    /**
     * Returns milliseconds, unlike the raw lastExpirationTime. It returns -1 when the list is
     * empty or when the latest ad has no expiry.
     */
    fun getLatestAdExpireTime(): Long {
        val targetAd = adList.maxByOrNull { ad: AdData -> ad.expressAd?.expirationTime ?: 0L }
        val targetExpireTime = targetAd?.expressAd?.expirationTime?.times(1000) ?: -1L
        return targetExpireTime
    }
}
