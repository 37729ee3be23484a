/*
 * Keeps the active ad slot settings in memory and holds the lists of ready slide-screen and tag
 * ads, topping them up through AdManager. Slot settings come from AdSlotManager and are cut to
 * entries with configStatus 0 before they are cached in slotConfigInfos. Each loader first waits
 * on readyGate and looks up the slot for its kind. It then takes that kind's AtomicBoolean so only
 * one load per kind runs at a time, and suspends on an AdManager loader. It turns each returned ad
 * into AdData and appends it to the active list, then releases the flag and asks AdManager to
 * refresh. Separately, requestAds sends picture-text requests whose results can be kept in
 * cachedDetailAds, and getTagAdDataBySubChannel pairs content groups with tag ads through the
 * channel-to-industry mappings.
 */
package unnamed

import android.os.SystemClock
import com.hihonor.adsdk.base.AdSlot
import com.hihonor.adsdk.base.AdSlotUnit
import com.hihonor.adsdk.base.api.BaseExpressAd
import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.hihonor.adsdk.picturetextad.PictureTextAdLoad
import com.dorbebex.pictorial.common.utils.withCopyOnWrite
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.datamanager.network.entities.PicAdsChannelMappingInfo
import com.dorbebex.pictorial.datamanager.network.entities.SlotConfigExtInfo
import com.dorbebex.pictorial.datamanager.network.entities.SlotConfigInfo
import com.dorbebex.pictorial.push.PushSlideScreenAdSlotInfo
import com.dorbebex.pictorial.push.PushTagAdSlotInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

object AdManager2 {

    /**
     * Stays null until initMappingInfos runs; until then every industry lookup returns an empty
     * list.
     */
    var channelMappingInfos: CopyOnWriteArrayList<PicAdsChannelMappingInfo>? = null
    /**
     * Holds only configs with configStatus 0. It is filled lazily by the two slot getters and
     * replaced whole by initSlotConfigInfos and the update methods.
     */
    private var slotConfigInfos: CopyOnWriteArrayList<SlotConfigInfo>? = null
    private var slotConfigExtInfo: SlotConfigExtInfo? = null

    var magazineLockClickListener: MagazineLockClickListener? = null
    val pendingAdDatas = CopyOnWriteArrayList<AdData>()

    lateinit var original: ApplicationStatusCallback

    /** The package of the last reported install and when it was reported (AfterInstallAdListener). */
    @JvmField var statusMessage: String? = null
    @JvmField var lastLoadTimeMillis: Long = 0L

    var loadAdStartTimeMs: Long = 0L
    var extraInfo: String = ""

    /**
     * Set while a slide-screen load runs, so an overlapping loadAdDatas call returns at once;
     * supplementScreenLockAd also reads it to skip a refill.
     */
    private val slideLoadLock by lazy { AtomicBoolean() }
    /**
     * Same guard for realLoadTagAdDatas, kept separate so a tag load and a slide load can run at
     * the same time.
     */
    private val tagLoadLock by lazy { AtomicBoolean() }

    //需要展示的广告
    val activeSlideAdDatas: CopyOnWriteArrayList<AdData> by lazy { CopyOnWriteArrayList<AdData>() }
    val activeTagAdDatas: CopyOnWriteArrayList<AdData> by lazy { CopyOnWriteArrayList<AdData>() }

    suspend fun initMappingInfos(){
        LogUtil.d("AdManager_BIZ", "initMappingInfos")
        channelMappingInfos = CopyOnWriteArrayList(PicAdsMappingManager.getPicAdsMappingInfo(false))
    }

    @JvmStatic
    fun getSlideScreenAdSlotInfo(): SlotConfigInfo? {
        // The refill runs whenever the cache is null or empty, so when no config is active the
        // synchronous database read is repeated on every call.
        if (slotConfigInfos.isNullOrEmpty()) {
            slotConfigInfos = CopyOnWriteArrayList(AdSlotManager.getAdSlotInfoSync().filter {
                it.configStatus == 0
            })
        }
        // Picks the first slide-screen slot (slotType 1) that has slideScreenAdSlot entries; null
        // means no such ads can be loaded.
        return slotConfigInfos?.firstOrNull { it.slotType == 1
                && !it.slideScreenAdSlot.isNullOrEmpty()
        }
    }

    @JvmStatic
    fun getTagAdSlotInfo(): SlotConfigInfo? {
        if (slotConfigInfos.isNullOrEmpty()) {
            slotConfigInfos = CopyOnWriteArrayList(AdSlotManager.getAdSlotInfoSync().filter { it.configStatus == 0 })
        }
        LogUtil.d("AdManager_BIZ", "getTagAdSlotInfo, adSlotConfigInfos -> $slotConfigInfos")
        // Tag slots are slotType 2 with a non-empty tagAdSlot list; the first match wins.
        return slotConfigInfos?.firstOrNull {
            it.slotType == 2 &&
                    !it.tagAdSlot.isNullOrEmpty()
        }
    }

    /**
     * Loads one batch of tag ads into activeTagAdDatas. A call that finds another tag load
     * running, or no tag slot even after a fresh read, ends without loading.
     */
    suspend fun realLoadTagAdDatas(loadType: Int, subChannelIds: ArrayList<String>?) {
        // 等待广告位信息就绪
        runCatching { readyGate?.receive() }

        if (getTagAdSlotInfo() == null) {
            // Reads the configs once more from local storage (false), because the lazily filled
            // cache may be stale; if the slot is still missing the load is given up.
            initSlotConfigInfos(false)
            if (getTagAdSlotInfo() == null) {
                LogUtil.d("AdManager_BIZ", "realLoadTagAdDatas, tagAdSlotInfo is null, so not load tag ad")
                return
            }
        }

        LogUtil.d("AdManager_BIZ", "realLoadTagAdDatas, start loadType -> $loadType, current thread id -> ${Thread.currentThread().id}")

        //获取互斥锁
        if (!tagLoadLock.compareAndSet(false, true)) {
            LogUtil.d("AdManager_BIZ", "realLoadTagAdDatas, load ad lock is locked, so exec do not load ad")
            return
        }

        val requestId = generateRequestId()
        LogUtil.d("AdManager_BIZ", "realLoadTagAdDatas, load ad lock is unlock, so exec load ad")
        @Suppress("UNCHECKED_CAST")
        val tagAdData = try {
            // AdManager's loader gets the continuation directly; it either returns the list now or
            // returns the suspension marker and resumes the coroutine later with the list.
            suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
                AdManager.getTagAdData(loadType, requestId, subChannelIds, 0, null, cont, 0x30)
            } as List<BaseExpressAd>?
        } catch (e: Throwable) {
            // Releases the flag before rethrowing; otherwise every later tag load would stop at
            // the compareAndSet above.
            tagLoadLock.set(false)
            throw e
        }
        LogUtil.d("AdManager_BIZ", "realLoadTagAdDatas, expressAds.size -> ${tagAdData?.size}, expressAds -> $tagAdData")
        tagAdData?.forEach {
            LogUtil.d("AdManager_BIZ", "realLoadTagAdDatas, expressAd-> ${it.adId}")
            // Ads without images give null here and are left out of the active list.
            val adData = expressAd2AdData(it, requestId)

            adData?.let { data ->
                activeTagAdDatas += data
            }
        }
        // Recorded even when the loader returned null or an empty list.
        DataUtil.lastLoadTagAdSuccessTimeMillis = System.currentTimeMillis()
        //释放锁
        tagLoadLock.set(false)
        val loadAdDatasCostMs = SystemClock.elapsedRealtime() - loadAdStartTimeMs

        LogUtil.d("AdManager_BIZ", "realLoadTagAdDatas, expressAds.size -> ${tagAdData?.size}")

        // The refresh is posted on a new IO scope so this call does not wait for it, and it is
        // skipped for minor accounts.
        if (!tagAdData.isNullOrEmpty()) {
            if (!DeviceTypeUtil.isMinors()) {
                LogUtil.d("AdManager_BIZ", "is not Minors")
                CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
                    AdManager.notifyChangeWithNews()
                }
            } else {
                LogUtil.d("AdManager_BIZ", "is Minors")
            }
        } else {
            LogUtil.d("AdManager_BIZ", "realLoadTagAdDatas, activeTagAdDatas.isEmpty: ${activeTagAdDatas.isEmpty()}")
        }
        LogUtil.d("AdManager_BIZ", "realLoadTagAdDatas, load end unlock")
    }

    /*
    * 删除当前内存中的广告
    * */
    @JvmStatic
    fun deleteActiveAdDataById(slotConfigType:Int,adId: String,cacheKey: String) {
        LogUtil.d("AdManager_BIZ", "deleteActiveAdDataById $adId")
        // slotConfigType 1 is slide screen, 2 is tag, and 12 is delegated to
        // FirstSlideScreenAdManager; any other value does nothing.
        when (slotConfigType) {
            1 -> {
                activeSlideAdDatas.withCopyOnWrite {
                    // An entry goes if its ad id matches or its requestId equals cacheKey. Since
                    // one load gives all its ads the same requestId, a matching cacheKey removes
                    // the whole batch from that load.
                    removeIf { it.expressAd?.adId == adId || it.requestId == cacheKey }
                }
                //判断是否需要加载广告补充缓存列表
                supplementScreenLockAd()
            }
            2 -> {
                activeTagAdDatas.withCopyOnWrite {
                    removeIf { it.expressAd?.adId == adId || it.requestId == cacheKey }
                }
            }
            12 -> {
                FirstSlideScreenAdManager.deleteActiveAdDataById(adId,cacheKey)
            }
        }
    }

    /**
     * Starts a slide-screen load in the background when few usable ads remain, unless a slide load
     * is already running.
     */
    private fun supplementScreenLockAd() {
        if (slideLoadLock.get()) {
            LogUtil.d("AdManager_BIZ", "supplementScreenLockAd, if ad is loading, don't supplement screen lock ad")
            return
        }
        LogUtil.d("AdManager_BIZ", "supplementScreenLockAd, activeAdDatas.size -> ${activeSlideAdDatas.size}, BUFFER_THRESHOLD -> 3")
        // Ads in state 2 are not counted as usable. Example: 5 ads with 2 in state 2 leave 3
        // usable, which meets the "<= 3" test and starts loadAdDatas(1).
        val canUseAdList = activeSlideAdDatas.toMutableList().filter {
            it.state != 2
        }
        // 可用广告不足时补充加载
        if (canUseAdList.size <= 3) {
            CoroutineScope(SupervisorJob()).launch {
                LogUtil.d("AdManager_BIZ", "supplementScreenLockAd, canUseAdList.size -> ${canUseAdList.size}")
                loadAdDatas(1)
            }
        }
    }

    /**
     * 根据子频道查询对应的行业ID
     */
    fun getIndustrySubIdBySubChannelId(subChannelId: String?): List<String> {
        try {
            LogUtil.d("AdManager_BIZ", "findIndustrySubIdBySubChannelId subChannelId: $subChannelId")
            // Mappings not yet loaded give an empty list rather than an error.
            val mappingInfos = channelMappingInfos ?: return arrayListOf()
            // A null subChannelId matches mappings whose picSubChanelTypeId is null. Duplicate
            // industry ids are collapsed before returning.
            val industryIds = mappingInfos.filter {
                        it?.picSubChanelTypeId == subChannelId
                    }.map {
                        it.industrySubId
                    }.distinct()
            LogUtil.d("AdManager_BIZ", "findIndustrySubIdBySubChannelId size: ${industryIds.size}")
            return industryIds
        } catch (e: Exception) {
            LogUtil.d("AdManager_BIZ", "findIndustrySubIdBySubChannelId error msg: ${e.message}")
        }
        return arrayListOf()
    }

    fun getAdStyle(adData: AdData): Int? {
        // Without loaded style info no ad style is chosen.
        if (slotConfigExtInfo == null) {
            return null
        }
        return runCatching {
            // Promotion purposes 1, 2 and 103 take the activate style, and 0 and 4 take the
            // download style. Any other purpose, a missing ad, or a value that fails toInt gives
            // null.
            when (adData.expressAd?.promotionPurpose) {
                1, 2, 103 -> {
                    // 激活广告
                    slotConfigExtInfo?.activateAdStyle
                }
                // 下载广告
                0, 4 -> slotConfigExtInfo?.downloadAdStyle
                else -> null
            }?.toInt()
        }.getOrNull()
    }

    /**
     * 根据子频道列表查询行业ID，例如查出(i1,i2,i3,i1)，去重后为(i1,i2,i3)
     */
    private fun findIndustryIdsBySubChannelIds(channelSubIds: List<String?>): MutableList<String> {
        val industryIds = mutableListOf<String>()
        channelSubIds.forEach {
            industryIds.addAll(getIndustrySubIdBySubChannelId(it))
        }
        return industryIds.distinct().toMutableList()
    }

    /**
     * 获取广告位配置
     */
    suspend fun initSlotConfigInfos(isNeedReloadFromNet: Boolean) {
        try {
            val adSlotConfigInfos = AdSlotManager.getAdSlotInfo(isNeedReloadFromNet).filter {
                it.configStatus == 0
            }
            slotConfigInfos = CopyOnWriteArrayList(adSlotConfigInfos)
            slotConfigExtInfo = AdSlotManager.getAdStyleInfo(false)
            // Stored so that a later loadAdDatas can skip waiting on readyGate when a slide slot
            // was already known.
            CacheRegistry.Store.region("pictorial_res_manager").putBoolean("has_screen_lock_ad_slot_key", adSlotConfigInfos.any {
                it.slotType == 1 &&
                        !it.slideScreenAdSlot.isNullOrEmpty()
            })

            CacheRegistry.Store.region("pictorial_res_manager").putBoolean("has_tag_ad_slot_key", adSlotConfigInfos.any {
                it.slotType == 2 &&
                        !it.tagAdSlot.isNullOrEmpty()
            })
        } catch (e: Throwable) {
            LogUtil.e("AdManager_BIZ", "initSlotConfigInfos failed, err msg -> ${e.message}")
        }
    }

    /**
     * Both are rendezvous channels: each receive waits for a matching send, and one send releases
     * only one waiter. A null channel skips the wait, and a closed one makes receive throw, which
     * the runCatching callers ignore.
     */
    var readyGate: Channel<Boolean>? = Channel()
    var loadSignal: Channel<Boolean>? = Channel()

    /**
     * Waits for the ready signal and then returns a snapshot of the cached configs, or an empty
     * list if none were loaded.
     */
    suspend fun awaitSlotConfigInfos(): List<SlotConfigInfo> {
        runCatching { readyGate?.receive() }
        return slotConfigInfos?.toList() ?: emptyList()
    }

    /**
     * Loads one batch of slide-screen ads into activeSlideAdDatas and preloads each ad's image.
     */
    suspend fun loadAdDatas(loadType: Int) {
        val isAd = CacheRegistry.Store.region("pictorial_res_manager").getBoolean("has_screen_lock_ad_slot_key")
        // The wait on readyGate happens only when no slide slot was recorded by an earlier
        // initSlotConfigInfos.
        if (!isAd) {
            runCatching { readyGate?.receive() }
        }

        // The load stops only when the current configs have no slide slot and the stored flag is
        // false as well; either one alone lets it go on.
        if (getSlideScreenAdSlotInfo() == null && !isAd) {
            LogUtil.d("AdManager_BIZ", "loadAdDatas, slideScreenAdSlotInfo is null, so not load slide screen ad")
            return
        }

        LogUtil.d("AdManager_BIZ", "loadAdDatas, start loadType -> $loadType, current thread id -> ${Thread.currentThread().id}")

        //锁定
        if (!slideLoadLock.compareAndSet(false, true)) {
            LogUtil.d("AdManager_BIZ", "loadAdDatas, load ad lock is locked, so exec do not load ad")
            return
        }
        val requestId = generateRequestId()
        LogUtil.d("AdManager_BIZ", "loadAdDatas, load ad lock is unlock, so exec load ad")

        @Suppress("UNCHECKED_CAST")
        val adData = try {
            // Same continuation hand-off as the tag load, using AdManager.loadScreenLockAd.
            suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
                AdManager.loadScreenLockAd(loadType, requestId, 0, null, cont, 0x18)
            } as List<BaseExpressAd>?
        } catch (e: Throwable) {
            // Frees the slide flag before rethrowing, so a failed load does not block the next
            // one.
            slideLoadLock.set(false)
            throw e
        }
        LogUtil.d("AdManager_BIZ", "loadAdDatas, expressAds.size -> ${adData?.size}, expressAds -> $adData")
        adData?.forEach {
            LogUtil.d("AdManager_BIZ", "loadAdDatas, expressAd-> ${it.adId}")
            val adData = expressAd2AdData( it, requestId)
            adData?.let { data ->
                activeSlideAdDatas += data
                    // A missing image is passed as an empty string.
                    preloadImages(data.image ?: "")
            }
        }
        DataUtil.lastLoadAdSuccessTimeMillis = System.currentTimeMillis()
        //释放锁
        slideLoadLock.set(false)
        val loadAdDatasCostMs = SystemClock.elapsedRealtime() - loadAdStartTimeMs
        LogUtil.d("AdManager_BIZ", "loadAdDatas, load end unlock")
        // The UI is refreshed only when usable ads (state other than 2) exist, the current slide
        // slot has entries, and the user is not a minor.
        val slotConfigInfo2 = getSlideScreenAdSlotInfo()
        val list = slotConfigInfo2?.slideScreenAdSlot ?: ArrayList()
        val canUseAdList = activeSlideAdDatas.toList().filter {
            it.state != 2
        }
        LogUtil.d("AdManager_BIZ", "loadAdDatas, notifyUiAgain canUseAdList - > ${canUseAdList.size} && list -> ${list.size}")
        if (canUseAdList.isNotEmpty() && list.isNotEmpty()) {
            if (!DeviceTypeUtil.isMinors()) {
                CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
                    AdManager.notifyChange()
                }
            }
        }
    }

    private val detailAdLoadLock by lazy { AtomicBoolean() }

    /** Ads loaded by requestAds with needCache, with their request id, until AdManager.getAdData takes them. */
    @Volatile var cachedDetailAds: Pair<List<PictureTextExpressAd>, String>? = null

    /** Drops the kept ads (the main viewer's end, PictorialViewPagerLifecycle). */
    fun clearAdCache() { cachedDetailAds = null }

    /**
     * Asks for all the given slot units in one picture-text ad request. With needCache the ads
     * loaded are kept in cachedDetailAds; without allowParallel the request is dropped while an
     * earlier one that also disallowed it is still loading.
     */
    fun requestAds(adParams: List<AdSlotUnit>, needCache: Boolean, allowParallel: Boolean) {
        // Without allowParallel the request must win the flag. With allowParallel the flag is
        // neither checked nor set, so such requests never block others.
        if (!allowParallel && !detailAdLoadLock.compareAndSet(false, true)) {
            LogUtil.d("AdManager_BIZ", "requestAds, an ad request is loading, so not load ad")
            return
        }
        val requestId = generateRequestId()
        // Every slot unit goes into one request with a 10000 ms timeout.
        val adSlot = AdSlot.Builder()
            .setSlotUnitList(adParams)
            .setRenderType(1)
            .setAdContext(AdRequestHelper.getAdContext())
            .setTimeOutMillis(10000L)
            .build()
        val listener = object : PictureTextAdLoadListener {
            override fun onAdLoaded(list: List<PictureTextExpressAd>) {
                LogUtil.d("AdManager_BIZ", "requestAds onAdLoaded, size -> ${list.size}")
                // Each cached result replaces the one before it, paired with the request id made
                // above.
                if (needCache) {
                    cachedDetailAds = list to requestId
                }
                // The flag is freed in both callbacks, so a failed request also allows the next
                // one.
                if (!allowParallel) detailAdLoadLock.set(false)
            }

            override fun onFailed(code: String, msg: String) {
                LogUtil.d("AdManager_BIZ", "requestAds onFailed, code -> $code, msg -> $msg")
                if (!allowParallel) detailAdLoadLock.set(false)
            }
        }
        PictureTextAdLoad.Builder().setAdSlot(adSlot).setPictureTextAdLoadListener(listener).build().loadAd()
    }

    fun generateRequestId():String {
        // The sealed account-id-and-time id needs the app's hidden key (locked here); a request id
        // is made as AdRequestHelper makes the ad requests' ids.
        return AdRequestHelper.newRequestId()
    }

   suspend fun updateAdSlotInfoForce() {
        LogUtil.e("AdManager_BIZ", "updateAdSlotInfoForce receive push size: ${slotConfigInfos?.size ?: 0} map: ${ slotConfigInfos?.map { "configStatus: ${it.configStatus} slotType: ${it.slotType}"}}")
        // Always re-reads from the network (true). Errors reach the caller, and the has-slot flags
        // are left unchanged.
        val adSlotConfigInfos = AdSlotManager.getAdSlotInfo(true)
        slotConfigInfos = CopyOnWriteArrayList(adSlotConfigInfos.filter {
            it.configStatus == 0
        })

        slotConfigExtInfo = AdSlotManager.getAdStyleInfo(false)
        LogUtil.e("AdManager_BIZ", "updateAdSlotInfoForce deal push size: ${slotConfigInfos?.size ?: 0} map: ${ slotConfigInfos?.map { "slotType: ${it.slotType}"}}")
   }

   /**
    * 开机广告位信息更新
    */
    suspend fun updateScreenSlideSlotInfo(data: PushSlideScreenAdSlotInfo): Boolean {
        LogUtil.d("AdManager_BIZ", "enter updateScreenSlideSlotInfo")
        /* 1、解析推送的开机广告位信息进行存储 */
        AdSlotManager.updateScreenSlideSlotInfo(data)
        /* 2、内存刷新 */
        val adSlotConfigInfos = AdSlotManager.getAdSlotInfo(false)
        slotConfigInfos = CopyOnWriteArrayList(adSlotConfigInfos.filter {
            it.configStatus == 0
        })
        // Returns true whenever no exception is thrown; slotConfigExtInfo is not reloaded here.
        return true
    }

    /**
     * 插卡广告位信息更新
     */
    suspend fun updateTagSlotInfo(data: PushTagAdSlotInfo): Boolean {
        LogUtil.d("AdManager_BIZ", "enter updateTagSlotInfo")
        /* 1、解析推送的插卡广告位信息进行存储 */
        AdSlotManager.updateTagSlotInfo(data)
        /* 2、内存刷新 */
        val adSlotConfigInfos = AdSlotManager.getAdSlotInfo(false)
        slotConfigInfos = CopyOnWriteArrayList(adSlotConfigInfos.filter {
            it.configStatus == 0
        })
        return true
    }

    private fun preloadImages(imageList: String) {
        ImageLoader.preload(AppHolder.appContext(), imageList)
    }

    //将ExpressAd转化为AdData
    fun expressAd2AdData(expressAd: BaseExpressAd,requestId:String): AdData? {
        LogUtil.d("AdManager_BIZ", "expressAd2AdData, start")
        // Only the first image is used; an ad without images gives null, and each caller drops it.
        if (!expressAd.images.isNullOrEmpty()) {
            return AdData(expressAd, expressAd.images[0], requestId)
        }
        LogUtil.d("DBManager", "${expressAd.adId} image is null")
        return null
    }

    // 按子频道获取标签广告，返回groupId到广告的映射
    suspend fun getTagAdDataBySubChannel(subChannelMap: Map<String, String?>): LinkedHashMap<String, AdData>? {
        LogUtil.d("AdManager_BIZ", "getSlideTagAdData start, map: $subChannelMap")
        // Returns null in three cases: the map is empty, no group has an industry mapping, or no
        // returned ad has an image.
        if (subChannelMap.isEmpty()) return null

        val groupIds = ArrayList<String>() //配置groupid
        val subChannelIds = ArrayList<String?>() // 对应的子channelId

        subChannelMap.forEach { (groupId, subChannelId) ->
            LogUtil.d("AdManager_BIZ", "getIndustryIdBySubChannelId, start subChannelId -> $subChannelId")

            val results = subChannelId?.let {
                getIndustrySubIdBySubChannelId(subChannelId)
            }

            // Groups whose subchannel is null or has no industry mapping are added to
            // DataUtil.erasePersonalDataCodes and left out of the request.
            if (results.isNullOrEmpty()) {
                LogUtil.d("AdManager_BIZ", "getSlideTagAdData, (groupId: $groupId, subChannelId: $subChannelId) no mapping value")
                DataUtil.erasePersonalDataCodes.add(groupId)
            } else {
                groupIds.add(groupId)
                subChannelIds.add(subChannelId)
                LogUtil.d("AdManager_BIZ", "getSlideTagAdData, (groupId: $groupId, industryId: $results)")
            }
        }

        LogUtil.d("AdManager_BIZ", "getSlideTagAdData, groupIds.size: ${groupIds.size}")
        if (groupIds.isEmpty()) return null

        val tagAdDatas = ArrayList<AdData>()
        // All mapped subchannels go into one request, whose count argument is the number of groups
        // kept.
        val industryIds = findIndustryIdsBySubChannelIds(subChannelIds)
        val requestId = generateRequestId()
        @Suppress("UNCHECKED_CAST")
        val expressAds = suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
            AdManager.getTagAdData(1, requestId, industryIds, 9, groupIds.size, cont, 0)
        } as List<BaseExpressAd>?

        expressAds?.forEach {
            LogUtil.d("AdManager_BIZ", "getSlideTagAdData, expressAd-> ${it.adId}, brand: ${it.brand}, industryId: ${it.getIndustryId()}")
            // Copied with ad type 9, the tag ad slot they were requested for (PictorialAdapter's label page).
            val adData = expressAd2AdData(it, requestId)?.copy(adType = 9)
            adData?.let { oneData ->
                tagAdDatas += oneData
            }
        }
        LogUtil.d("AdManager_BIZ", "getSlideTagAdData, expressAds.size: ${expressAds?.size}")
        if (tagAdDatas.isEmpty()) return null

        val resultMap = LinkedHashMap<String, AdData>()
        // Ads are handed to groups in turn. Example: groups g1, g2 and g3 with two ads give
        // g1→ad0, g2→ad1 and g3→ad0, so groups can share an ad. The LinkedHashMap keeps the groups
        // in input order.
        groupIds.forEachIndexed { index, groupId ->
            val itemIndex = index % tagAdDatas.size // 获取当前Item索引（余数）
            resultMap[groupId] = tagAdDatas[itemIndex]
        }
        LogUtil.d("AdManager_BIZ", "getSlideTagAdData return size: ${resultMap.size}")
        return resultMap
    }
}
