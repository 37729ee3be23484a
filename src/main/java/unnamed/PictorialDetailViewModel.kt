/*
 * Holds the state of a picture detail screen and loads the ads and extra content pages shown
 * around it. calAdPlace works out the flow ad places from the flow slot config, and they are
 * counted over a 20-item window to size requests. insertAdsToList fills those places from the
 * shared detailAdList and detailGameList queues, and queued games take a place before ads.
 * fetchDetailAds uses the slot switches and the passed flags to decide which of the title-bar,
 * follow-detail and flow ads to request, puts bar and detail ads into StateFlows and returns the
 * flow ads with their request id. loadAd4Page empties both queues and resets offset before
 * fetching, while loadGamePage continues from the current offset. Results reach the UI through the
 * StateFlows and SharedFlows, each exposed as a read-only view.
 */
package unnamed

import androidx.lifecycle.AndroidViewModel
import android.app.Application
import androidx.lifecycle.viewModelScope
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo
import com.dorbebex.pictorial.entities.GameInfoVo
import com.dorbebex.pictorial.common.utils.withCopyOnWrite
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class PictorialDetailViewModel(app: Application) : AndroidViewModel(app) {

    companion object {
        private const val TAG = "PictorialDetailViewModel"
        /**
         * Size of the ad window: gridCount counts ad places among positions 0 to 19, and
         * calAdPlace returns null when its computed start goes past 20.
         */
        private const val MAX_SIZE = 20
    }

    var offset = 0
    var pendingAdResult: Pair<AdResponse, String>? = null
    var adUiStateA: AdUiState? = null
    var adUiStateB: AdUiState? = null

    val emptyStateFlow by lazy { MutableStateFlow<List<String>?>(null) }
    val loadingFlow = MutableStateFlow(false)
    /**
     * The same object as loadingFlow, typed read-only so observers can watch it but not set it.
     */
    val loadingFlowView: StateFlow<Boolean> = loadingFlow
    /** The guess-like page: the groups with their ads, and the refresh-ad flag (FetchDetailViewDataCoroutine). */
    internal val picTextAdFlow = MutableStateFlow<Pair<List<Any>, Int?>?>(null)
    val picTextAdFlowView = picTextAdFlow.asStateFlow()

    /**
     * These SharedFlows have no replay or buffer, so an emit with no collector is dropped, and
     * with collectors it waits until each has taken the value.
     */
    private val refreshSignal = MutableSharedFlow<Unit?>()
    val refreshSignalView = refreshSignal.asSharedFlow()
    internal val pageLoadSignal = MutableSharedFlow<Int>()
    val pageLoadSignalView = pageLoadSignal.asSharedFlow()
    internal val adLoadSignal = MutableSharedFlow<DataLoadFlag>()
    val adLoadSignalView = adLoadSignal.asSharedFlow()
    internal val hideAdSignal = MutableSharedFlow<Boolean>()
    val hideAdSignalView = hideAdSignal.asSharedFlow()

    /**
     * first: the title-bar or top-game area is shown; second: the follow-detail ad is enabled.
     * Both are written only by fetchDetailAds.
     */
    internal val adVisibilityState = MutableStateFlow(Pair(false, false))
    val adVisibilityStateView: StateFlow<Pair<Boolean, Boolean>> = adVisibilityState

    val topGameAdState = MutableStateFlow<TopGameAdState?>(null)
    val topGameAdStateView: StateFlow<TopGameAdState?> = topGameAdState
    val detailAdState = MutableStateFlow<AdData?>(null)
    val detailAdStateView = detailAdState.asStateFlow()

    /**
     * Created on first read. It is a CopyOnWriteArrayList, so an iterator keeps a snapshot while
     * insertAdsToList takes items off the head.
     */
    private val detailAdListHolder = lazy { CopyOnWriteArrayList<PictureItemInfo.DetailAd4ItemInfo>() }
    val detailAdList: CopyOnWriteArrayList<PictureItemInfo.DetailAd4ItemInfo> get() = detailAdListHolder.value
    private val detailGameListHolder = lazy { CopyOnWriteArrayList<PictureItemInfo.DetailGAME4ItemInfo>() }
    val detailGameList: CopyOnWriteArrayList<PictureItemInfo.DetailGAME4ItemInfo> get() = detailGameListHolder.value

    val detailBarAdState = MutableStateFlow<AdData?>(null)
    val detailBarAdStateView = detailBarAdState.asStateFlow()

    /**
     * One repository serves both page loaders, and they share the offset field.
     */
    val pagingFlow by lazy { MagazineRepository() }

    /**
     * Read once per fetchDetailAds call. When it returns true, follow-detail ads are off, and so
     * are normal bar ads for pages without gameInfo.
     */
    var topGameAdSwitch: () -> Boolean = { false }

    /** The content's guess-like page with its ads (FetchDetailViewDataCoroutine), published to picTextAdFlow. */
    fun fetchDetailViewData(groupData: PictorialGroupData?, channelId: String, imageId: String?) {
        // Both loaders run one after the other in one coroutine tied to the ViewModel, so leaving
        // the screen cancels them.
        viewModelScope.launch {
            fetchGuessLikeListCoroutine(this@PictorialDetailViewModel)
            FetchDetailViewDataCoroutine(channelId, imageId, this@PictorialDetailViewModel, groupData).invokeSuspend(this)
            // The load has ended: the next load's start is seen again, and a return to the page replays no start.
            loadingFlow.value = false
        }
    }

    /**
     * For ad flow
     */
    suspend fun fetchPicTextAds(hasMatch: Boolean): Pair<List<Any?>?, String>? {
        if (DeviceTypeUtil.isMinors()) {
            Logger2.d(TAG, "fetchAdList isMinors, return ")
            return null
        }

        // On a matched page with games already queued and the game flow scene on, games fill the
        // flow places, so no flow ads are requested.
        if (hasMatch && detailGameList.size > 0 && AdSlotManager.isGameFlowSceneSwitchOpen()) {
            return null
        }

        AdSlotManager.getAdSlotInfo(false)

        var loadFlowAd = true
        // sourceSize 0 gives the start for a fresh list. A null pair (no config, delisted slot or
        // start past 20) turns the flow request off.
        val flowPlacePair = calAdPlace(0)
        val flowStartIndex = flowPlacePair?.first
        val adFrequency = flowPlacePair?.second
        var gridCount = 0
        if (flowStartIndex != null && adFrequency != null) {
            for (i in 0 until MAX_SIZE) {
                // Example: start 2 and frequency 5 mark 2, 7, 12 and 17, so gridCount is 4. If
                // detailAdList already holds 4 or more ads, no flow ads are loaded.
                if (i == flowStartIndex || (i > flowStartIndex && (i - flowStartIndex) % adFrequency == 0)) {
                    gridCount++
                }
            }
            val size = detailAdList.size
            if (size >= gridCount) {
                Logger2.d(TAG, "_ad4Data enough, size: $size, count = $gridCount")
                loadFlowAd = false
            }
        } else {
            loadFlowAd = false
        }

        // A new id for this request; it is returned with the ads so later reports can be matched
        // to it.
        val requestId = AdManager2.generateRequestId()
        val returnAds = try {
            // The wait is capped at 10 seconds. A timeout gives null, and the flow slot timeout is
            // reported only if flow ads were wanted.
            withTimeout(10000L) {
                mergedAdBlock(requestId, loadFlowAd, gridCount)
            }
        } catch (e: TimeoutCancellationException) {
            Logger2.e(TAG, "getPicTextAdData TimeoutCancellationException ")
            if (loadFlowAd) {
                AdManager.reportAdTimeout(4, AdManager.flowSlotId, requestId)
            }
            null
        }

        // Only the flow slot's list is returned. Null covers every other case: skipped, timed out,
        // or an empty map.
        if (loadFlowAd && returnAds != null && returnAds.isNotEmpty()) {
            val flowAdList = returnAds[AdManager.flowSlotId]
            Logger2.d(TAG, "fetchAdList return flowAdList.size: ${flowAdList?.size} ")
            return Pair(flowAdList, requestId)
        }
        return null
    }

    suspend fun loadAd4Page(
        slotId: String?, requestId: String?
    ): ArrayList<PictorialGroupDto> {
        // Empties both queues and resets offset first, so a new page sequence starts with no ads
        // or games left from the last one.
        detailAdList.clear()
        detailGameList.clear()
        offset = 0

        val detailAdPages: ArrayList<PictorialGroupDto> = ArrayList()
        // The flow is collected to its end before returning, so every page it emits is added, in
        // order.
        pagingFlow.getPicGalleryList(
            slotId,
            requestId,
            offset
        ).collect { result ->
            // The page's valid groups, less the one shown (requestId carries its id).
            result.collectHttpData(successCallback = { detailAdPages.addAll(filterGroups(it, requestId)) })
        }
        return detailAdPages
    }

    suspend fun loadGamePage(
        slotId: String?, requestId: String?
    ): ArrayList<PictorialGroupDto> {
        val pagingList = ArrayList<PictorialGroupDto>()
        // Uses the current offset as it stands and leaves both queues alone, unlike loadAd4Page.
        pagingFlow.getPicGalleryList(
            slotId,
            requestId,
            offset
        ).collect { result ->
            result.collectHttpData(successCallback = { pagingList.addAll(filterGroups(it, requestId)) })
        }
        return pagingList
    }

    /**
     * 过滤无效的数据, 已存在的数据
     */
    fun filterGroups(
        source: List<PictorialGroupDto>, groupId: String?
    ): ArrayList<PictorialGroupDto> {
        val groups = ArrayList<PictorialGroupDto>()
        source.forEach {
            // Keeps a group only if it is valid and its id differs from groupId, compared
            // case-sensitively. A null groupId keeps nothing, so the result is empty.
            if (it.isValid() && groupId != null && !it.groupId.equals(groupId, false)) {
                groups.add(it)
            }
        }
        return groups
    }

    /**
     * Builds a mixed list with an item placed before each group at an ad place. Example: start 1,
     * frequency 3 and 7 groups give G0, item, G1, G2, G3, item, G4, G5, G6.
     */
    fun insertAdsToList(
        source: List<PictorialGroupDto>,
        start: Int,
        adFrequency: Int,
        slotId: String,
        requestId: String
    ): ArrayList<Any> {
        Logger2.d(
            TAG,
            "insertAdsToList source.size: ${source.size}, _ad4Data.size: ${detailAdList.size}, start: $start, adFrequency: $adFrequency"
        )

        val result: ArrayList<Any> = ArrayList()
        // filter expire ad
        val groups = source
        groups.forEachIndexed { index, group ->
            if (index == start || (index > start && (index - start) % adFrequency == 0)) {
                // Games come first. The head is removed and shown, then a copy is added at the end
                // with its index raised by the count left, so a few games repeat in turn over many
                // places.
                if (detailGameList.isNotEmpty()) {
                    detailGameList.withCopyOnWrite {
                        val gameItemInfo = this.removeAt(0)

                        //重排 插入到最后
                        this.add(
                            gameItemInfo.copy(
                                index = gameItemInfo.index.plus(this.size)
                            )
                        )
                        result.add(gameItemInfo)
                    }
                } else if (detailAdList.isEmpty()) {
                    // no flow ad left for this place
                    val size = detailAdList.size
                    // The place stays empty and is reported with the ad's ordinal and its place in
                    // the mixed list. Example: index 4, start 1, frequency 3 give adIndex 1 and
                    // position 5.
                    val adIndex = (index - start) / adFrequency
                    AdReporter.report(
                        4, "10", null, adIndex + index, adIndex, requestId,
                        null, null, null, null, null, null, null, null, size
                    )
                } else {
                    // The head ad is used up whether or not it is shown. An expired ad, or one
                    // with no info, leaves this place empty instead of taking the next ad.
                    detailAdList.withCopyOnWrite {
                        val adItemInfo = this.removeAt(0)
                        val adInfo = adItemInfo.adInfo
                        if (adInfo != null && !AdUtils2.isAdExpired(adInfo)) {
                            result.add(adItemInfo)
                        } else {
                            // expire ad
                            AdReporter.reportEvent(
                                adItemInfo.adInfo?.adId,
                                4,
                                null,
                                "2",
                                slotId,
                                null,
                                adItemInfo.requestId,
                                0L,
                                null,
                                null
                            )
                            Logger2.d(TAG, "insertAdsToList ad is expired")
                        }
                    }
                }
            }
            // Every source group is kept in its order; items are only put in between.
            result.add(group)
        }
        return result
    }

    /**
     * Start of the first ad place in a page that follows sourceSize items already shown, keeping
     * the spacing from beginIndex (1-based) and adFrequency.
     */
    internal fun calAdPlace(sourceSize: Int): Pair<Int, Int>? {
        val slotConfigInfo = AdSlotManager.getDetailFlowAdSlotInfo() ?: return null
        val beginIndex = slotConfigInfo.beginIndex
        val adFrequency = slotConfigInfo.adFrequency
        Logger2.d(TAG, "calAdPlace beginIndex: $beginIndex, adFrequency: $adFrequency, sourceSize: ${sourceSize}")
        if (beginIndex == null || adFrequency == null) {
            Logger2.d(TAG, "calAdPlace beginIndex or adFrequency is null, return ")
            return null
        }
        val configStatus = slotConfigInfo.configStatus
        if (configStatus != null && configStatus == 1) {
            // 1为下架广告位，不发请求
            Logger2.d(TAG, "calAdPlace configStatus is DELISTING, return ")
            AdManager.logAdEvent(
                4,
                8,
                AdManager.flowSlotId,
                "CONFIG_STATUS_DELISTING"
            )
            return null
        }
        var i: Int
        // With no items, the start is beginIndex-1. Example: beginIndex 3 gives start 2.
        if (sourceSize <= 0) {
            i = beginIndex - 1
        } else if (sourceSize < beginIndex) {
            // The first place still lies beyond the shown items. Example: beginIndex 5 with 2
            // shown gives 4-2 = 2.
            i = beginIndex - 1
            i -= sourceSize
        } else {
            // Example: beginIndex 3, frequency 5 put ads at 2, 7, 12. With 10 shown, (10-2)%5 = 3,
            // so start is 2 (absolute 12); with 12 shown, the remainder is 0, so start is 0.
            val remainder = (sourceSize - (beginIndex - 1)) % adFrequency
            if (remainder == 0) {
                i = 0
            } else {
                i = adFrequency - remainder
            }
        }
        if (i < 0) {
            // Should not happen
            val msg = "calAdPlace start is less then 0, " + i
            Logger2.e(TAG, msg)
            i = 0
        }

        Logger2.d(TAG, "calAdPlace start: " + i)
        // Only a start above 20 is dropped; 20 itself is returned.
        if (i > MAX_SIZE) {
            Logger2.d(TAG, "calAdPlace start over size, return ")
            return null
        }
        return Pair(i, adFrequency)
    }

    suspend fun clearAdState() {
        // The list is cleared first, then the refresh and hide signals go out. Each emit waits for
        // the current collectors.
        picTextAdFlow.value = null
        refreshSignal.emit(null)
        hideAdSignal.emit(false)
    }

    /**
     * For detail ad
     */
    suspend fun fetchDetailAds(
        gameInfo: GameInfoVo?,
        loadFollowDetailAd: Boolean,
        loadFollowFlowAd: Boolean,
        hasMatch: Boolean,
    ): Pair<AdResponse, String>? {
        if (DeviceTypeUtil.isMinors()) {
            Logger2.d(TAG, "fetchAdList isMinors, return ")
            return null
        }

        AdSlotManager.getAdSlotInfo(false)

        // loadFollowDetailAd resource ads is open
        val followDetailSwitch = topGameAdSwitch.invoke()
        // Stays false unless a detail slot with displayDetailAd 0 is found below.
        var followDetailAdEnable = false
        var detailSlotFound = false
        // Only slots of type 3 count. The first one with displayDetailAd 0 sets the flag and ends
        // the loop; others are logged and skipped.
        for (item in AdSlotManager.slotConfigInfos) {
            if (item.slotType != 3) {
                continue
            }
            val displayDetailAd = item.detailAd?.displayDetailAd
            if (displayDetailAd == null || displayDetailAd != 0) {
                Logger2.d("AdSlotManager", "displayDetailAd3, displayId: $displayDetailAd")
                AdManager.logAdEvent(
                    3,
                    8,
                    AdManager.detailSlotId,
                    "displayDetailAd: $displayDetailAd"
                )
                continue
            }
            followDetailAdEnable = !loadFollowDetailAd && !followDetailSwitch
            detailSlotFound = true
            break
        }
        // Logs that no usable detail slot was found; followDetailAdEnable stays false.
        if (!detailSlotFound) {
            AdManager.logAdEvent(3, 12, AdManager.detailSlotId, null)
        }

        // loadTitleBar normal ads is enable
        val detailEnable = AdSlotManager.isDetailTextAdEnabled()
        // loadTopBlock resource ads is open
        val topEnable = AdSlotManager.isDetailTopGameAdDisplayed()

        var loadDetailAd: Boolean
        // Without gameInfo, bar ads need the text-ad switch on, loadFollowDetailAd false and
        // topGameAdSwitch false. A matched page whose top game block is enabled turns them off,
        // because that block takes the area.
        if (gameInfo == null) {
            val normalAdEnable = !loadFollowDetailAd && detailEnable && !followDetailSwitch
            loadDetailAd = normalAdEnable
            if (hasMatch && topEnable) {
                loadDetailAd = false
                Logger2.d(TAG, "hasMatch && detailTopGameAd is true")
            } else if (!loadFollowDetailAd && !normalAdEnable) {
                Logger2.d(TAG, "switch is not open")
            } else {
                Logger2.d(TAG, "display normal ads")
            }
        } else {
            // With gameInfo, an enabled top game block always wins. Otherwise the same rule
            // applies, but topGameAdSwitch is not checked.
            loadDetailAd = if (topEnable) false else !loadFollowDetailAd && detailEnable
        }

        if (!loadFollowDetailAd) {
            // Written only when loadFollowDetailAd is false. first is true if a bar ad loads or
            // the top game block shows for this page.
            adVisibilityState.value =
                Pair<Boolean, Boolean>(
                    loadDetailAd || (gameInfo != null && topEnable) || (hasMatch && topEnable),
                    followDetailAdEnable
                )
        }

        // Same window count as in fetchPicTextAds.
        var loadFlowAd = true
        val flowPlacePair = calAdPlace(0)
        val flowStartIndex = flowPlacePair?.first
        val adFrequency = flowPlacePair?.second
        var gridCount = 0
        if (flowStartIndex != null && adFrequency != null) {
            for (i in 0 until MAX_SIZE) {
                if (i == flowStartIndex || (i > flowStartIndex && (i - flowStartIndex) % adFrequency == 0)) {
                    gridCount++
                }
            }
            val size = detailAdList.size
            if (size >= gridCount) {
                Logger2.d(TAG, "_ad4Data enough, size: $size, count = $gridCount")
                loadFlowAd = false
            }
        } else {
            loadFlowAd = false
        }

        // When games can fill the flow places, flow ads are not requested and the games are
        // fetched instead.
        val getGame = loadFollowFlowAd && AdSlotManager.isGameFlowSceneSwitchOpen() && GameGrowthManager.autoOpenEnabled
        if (getGame) {
            loadFlowAd = false
        }

        val requestId = AdManager2.generateRequestId()

        // open ad resource is open, do request
        var returnAds: Deferred<Map<String, MutableList<Any?>?>?>? = null
        if (getGame) {
            // Started before the merged request so both run at once. It is awaited later only on
            // paths that need games.
            returnAds = viewModelScope.async(Dispatchers.Default) {
                gameAdsBlock(requestId, gridCount)
            }
        }

        // Merged path: one request covers the bar, follow-detail and flow ads, and each slot is
        // then read from the returned map.
        if (SystemParamsManager.getInstance().mergeAdRequestSwitch != 0) {
            val mergedAds = try {
                withTimeout(10000L) {
                    fetchGameMerged(requestId, followDetailAdEnable, loadDetailAd, loadFlowAd, gridCount)
                }
            } catch (e: TimeoutCancellationException) {
                Logger2.e(TAG, "getPicTextAdData TimeoutCancellationException ")
                if (loadDetailAd) {
                    AdManager.reportAdTimeout(10, AdManager.detailBarSlotId, requestId)
                }
                if (loadDetailAd) {
                    AdManager.reportAdTimeout(3, AdManager.detailSlotId, requestId)
                }
                if (loadFlowAd) {
                    AdManager.reportAdTimeout(4, AdManager.flowSlotId, requestId)
                }
                null
            }

            if (loadDetailAd && mergedAds != null && mergedAds.isNotEmpty()) {
                val barAdList = mergedAds[AdManager.detailBarSlotId]
                if (barAdList != null && barAdList.isNotEmpty()) {
                    // The first bar ad is cast to PictureTextExpressAd and published with this
                    // request's id.
                    val barAd = barAdList.first() as PictureTextExpressAd
                    detailBarAdState.value = AdData(barAd, requestId = requestId)
                    Logger2.d(
                        TAG,
                        "fetchAdList return detailBarAdData: video -> ${barAd.hasVideo()}, adId -> ${barAd.adId}, title -> ${barAd.title} "
                    )
                } else {
                    // No bar ad came back, so the bar area is hidden. The second flag is kept, and
                    // an empty result is reported.
                    adVisibilityState.value = Pair(false, adVisibilityState.value.second)
                    AdReporter.report(
                        10, "10", null, null, null, null,
                        null, null, null, null, null, null, null, null, 0
                    )
                }
            }

            if (followDetailAdEnable) {
                // A null or empty map hides the follow-detail area. A map without a detail entry
                // leaves the flag as it is.
                if (mergedAds == null || mergedAds.isEmpty()) {
                    adVisibilityState.value = Pair(adVisibilityState.value.first, false)
                    AdReporter.report(
                        3, "10", null, null, null, null,
                        null, null, null, null, null, null, null, null, 0
                    )
                } else {
                    val detailAds = mergedAds[AdManager.detailSlotId]
                    if (detailAds != null && detailAds.isNotEmpty()) {
                        val detailAd = detailAds.first() as PictureTextExpressAd
                        detailAdState.value = AdData(detailAd, requestId = requestId)
                        Logger2.d(
                            TAG,
                            "fetchAdList return detailAdData: video -> ${detailAd.hasVideo()}, adId -> ${detailAd.adId}, title -> ${detailAd.title} "
                        )
                    }
                }
            }

            // Flow ads are returned first. Since getGame forces loadFlowAd false, this return
            // never leaves a game request behind.
            if (loadFlowAd && mergedAds != null && mergedAds.isNotEmpty()) {
                val flowAdListTemp = mergedAds[AdManager.flowSlotId]
                Logger2.d(TAG, "fetchAdList return flowAdList.size: ${flowAdListTemp?.size} ")
                return Pair(AdResponse(flowAdListTemp, null), requestId)
            }

            if (!getGame) return null

            val gameMap = try {
                withTimeout(10000L) {
                    // Waits up to 10 more seconds for the game request started above.
                    returnAds?.await()
                }
            } catch (e: TimeoutCancellationException) {
                AdManager.reportAdTimeout(4, AdManager.flowSlotId, requestId)
                null
            }
            if (gameMap != null && gameMap.isNotEmpty()) {
                val flowAdListTemp = gameMap["10019"]
                Logger2.d(TAG, "fetchAdList return flowAdList.size: ${flowAdListTemp?.size} ")
                return Pair(AdResponse(null, flowAdListTemp), requestId)
            }
            return null
        }

        /* Detail ads */
        if (followDetailAdEnable && !DeviceTypeUtil.isMinors()) {
            // Split path: these loads are launched without waiting, so the flow ad decision below
            // goes on at once.
            viewModelScope.launch(Dispatchers.Default) { loadTopBlock() }
        }
        if (loadDetailAd && !DeviceTypeUtil.isMinors()) {
            viewModelScope.launch(Dispatchers.Default) { loadBarAdData() }
        }
        /* Detail ads */

        if (!loadFlowAd) {
            // No flow ads wanted. Games are awaited only if they were requested; otherwise null.
            if (getGame) {
                val gameMap = try {
                    withTimeout(10000L) {
                        returnAds?.await()
                    }
                } catch (e: TimeoutCancellationException) {
                    AdManager.reportAdTimeout(4, AdManager.flowSlotId, requestId)
                    null
                }
                if (gameMap != null && gameMap.isNotEmpty()) {
                    val flowAdListTemp = gameMap["10019"]
                    Logger2.d(TAG, "fetchAdList return flowAdList.size: ${flowAdListTemp?.size} ")
                    return Pair(AdResponse(null, flowAdListTemp), requestId)
                }
            }
            return null
        }

        // The flow ads carry loadDetailFlowAds' own request id. If it returns null, the result is
        // still non-null: a Pair of null lists and an empty id.
        val flowAds = loadDetailFlowAds(gridCount)
        return Pair(AdResponse(flowAds?.first, null), flowAds?.second ?: "")
    }

    /**
     * Returns null for minors, on timeout, or when the flow slot list is missing or empty.
     */
    suspend fun loadDetailFlowAds(gridCount: Int): Pair<List<Any?>, String>? {
        if (DeviceTypeUtil.isMinors()) return null

        Logger2.d(TAG, "loadDetailFlowAds start, count: $gridCount")
        // A new id, separate from the one made in fetchDetailAds, so flow reports match this
        // request.
        val requestId = AdManager2.generateRequestId()
        val returnAds = try {
            withTimeout(10000L) {
                detailFlowBlock(requestId, gridCount)
            }
        } catch (e: TimeoutCancellationException) {
            Logger2.e(TAG, "loadDetailFlowAds TimeoutCancellationException ")
            AdManager.reportAdTimeout(4, AdManager.flowSlotId, requestId)
            null
        }

        val flowAdList = returnAds?.get(AdManager.flowSlotId)
        if (flowAdList != null && flowAdList.isNotEmpty()) {
            Logger2.d(TAG, "fetchAdList return flowAdList.size: ${flowAdList.size} ")
            return Pair(flowAdList, requestId)
        }

        return null
    }

    private suspend fun gameAdsBlock(requestId: String, gridCount: Int): Map<String, MutableList<Any?>?>? {
        return null
    }

    private suspend fun mergedAdBlock(requestId: String, loadFlowAd: Boolean, gridCount: Int): Map<String, MutableList<Any?>?>? {
        return null
    }

    private suspend fun fetchGameMerged(requestId: String, followDetailAdEnable: Boolean, loadDetailAd: Boolean, loadFlowAd: Boolean, gridCount: Int): Map<String, MutableList<Any?>?>? {
        return null
    }

    private suspend fun loadDetailBarBlock() {
    }

    private suspend fun loadTopBlock() {
    }

    /** The flow slot's picture-text ads (ad type 4), keyed by slot id as AdManager's load answers. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun detailFlowBlock(requestId: String, gridCount: Int): Map<String, MutableList<Any?>?>? =
        suspendCoroutineUninterceptedOrReturn<Any?> {
            // The continuation is handed to getPicTextAdData. If it returns COROUTINE_SUSPENDED,
            // the call waits until resumed; any other value is the result at once.
            AdManager.getPicTextAdData(requestId, false, false, true, gridCount, false, it)
        } as Map<String, MutableList<Any?>?>?
}
