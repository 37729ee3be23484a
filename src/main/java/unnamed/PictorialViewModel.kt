package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.datamanager.network.entities.DetailFlowAdSlotInfo
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo
import com.dorbebex.pictorial.datamanager.network.entities.SlotConfigInfo
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * Pictorial模块的ViewModel
 */
class PictorialViewModel : ViewModel() {

    var adSlotIndex = 0
    val adSlotFlow = MutableSharedFlow<SlotConfigInfo?>()

    val adSlotState: SharedFlow<SlotConfigInfo?> = adSlotFlow.asSharedFlow()

    val pendingAdFlow = MutableSharedFlow<SlotConfigInfo?>()

    /** The collection's page with its ads put in (FetchCollectionCoroutine emits it). */
    val dataStream = MutableSharedFlow<List<Any>>()

    init {
        pendingAdFlow.asSharedFlow()
        dataStream.asSharedFlow()
    }

    var lastAdIndex = 0

    val adList: CopyOnWriteArrayList<PictureItemInfo.DetailAd4ItemInfo> by lazy { AdListInitializer.invoke() }

    /** The collection's pages from the content server, [lastAdIndex] the page. */
    val adRequestStore: MagazineRepository by lazy { RequestStoreInitializer.invoke() }
    var adFetchJob: Job? = null // 生命周期使用ViewModel生命周期

    suspend fun fetchAdList(): Pair<List<*>?, String>? {
        val place = calAdPlace(0)
        val beginIndex = place?.first
        val adFrequency = place?.second
        val adCount = AtomicReference<Int?>(0)
        if (beginIndex == null || adFrequency == null) {
            return null
        }
        // 统计前 20 个位置中需要放置广告的数量
        for (i in 0 until 20) {
            // Counts slots at beginIndex and every adFrequency after it; with beginIndex 2 and
            // adFrequency 5, positions 2, 7, 12 and 17 give four.
            if (i == beginIndex || i > beginIndex && (i - beginIndex) % adFrequency == 0) {
                adCount.set((adCount.get() ?: 0) + 1)
            }
        }
        val size = adList.size
        // Skips the request when cached ads already cover every slot counted in the first 20
        // positions.
        if (size >= (adCount.get() ?: 0)) {
            LogUtils2.appendAndLog(
                ErrorLogger.startLog(size, "_ad4Data enough, size: ", ", count = "),
                adCount.get() ?: 0,
                "PictorialViewModel"
            )
            return null
        }
        val requestId = AdRequestHelper.newRequestId()
        val map: Map<String, *>? = try {
            // The whole load is capped at ten seconds; a timeout is reported as a failure and
            // yields null instead of throwing.
            withTimeout(10000L) {
                @Suppress("UNCHECKED_CAST")
                loadDetailFlowAdsCoroutine2(requestId, adCount.get() ?: 0) as Map<String, *>?
            }
        } catch (e: TimeoutCancellationException) {
            LogUtil.e("PictorialViewModel", "getPicTextAdData TimeoutCancellationException ")
            AdReporter.reportFailure(4, AdManager.tagGameSlotId, requestId)
            null
        }
        if (map != null && !map.isEmpty()) {
            // Only the entry under AdManager.tagGameSlotId is returned, paired with the request id so
            // later reports can be matched.
            val list = map[AdManager.tagGameSlotId] as List<*>?
            LogUtil.d("PictorialViewModel", "fetchAdList return flowAdList.size: ${list?.size} ")
            return Pair(list, requestId)
        }
        return null
    }

    suspend fun collectAdItems(
        collectionId: String,
        firstChannelId: String?
    ): ArrayList<PictorialGroupDto> {
        val list = ArrayList<PictorialGroupDto>()
        // the groups of the collection's page that the server answers
        adRequestStore.getCollectionList(collectionId, lastAdIndex).collect { result ->
            result.commonResponse?.data?.let { list.addAll(it) }
        }
        LogUtil.d("PictorialViewModel", "collectAdItems channel: $firstChannelId size: ${list.size}")
        return list
    }

    /**
     * Returns the offset to the next ad slot and the frequency, or null when config is missing,
     * delisted or the offset exceeds 20.
     */
    fun calAdPlace(sourceSize: Int): Pair<Int, Int>? {
        val info: DetailFlowAdSlotInfo = AdSlotManager.getDetailFlowAdSlotInfo() ?: return null
        val beginIndex = info.beginIndex
        val adFrequency = info.adFrequency
        LogUtils2.appendAndLog(
            StringBuilder("calAdPlace beginIndex: ").append(beginIndex).append(", adFrequency: ")
                .append(adFrequency).append(", sourceSize: "),
            sourceSize,
            "PictorialViewModel"
        )
        if (beginIndex != null && adFrequency != null) {
            val configStatus = info.configStatus
            // Any configStatus other than 1 proceeds; status 1 is treated as delisting and
            // reported.
            if (configStatus == null || configStatus != 1) {
                var start = 0
                // 计算距离下一个广告位的偏移
                val place = if (sourceSize <= 0) {
                    beginIndex - 1
                } else if (sourceSize < beginIndex) {
                    beginIndex - 1 - sourceSize
                } else {
                    // Offset past the last slot; with beginIndex 3, adFrequency 4 and sourceSize
                    // 7, rest is 1, so the next slot is 3 items away.
                    val rest = (sourceSize - (beginIndex - 1)) % adFrequency
                    if (rest == 0) 0 else adFrequency - rest
                }
                // A negative offset, possible when beginIndex is below 1, falls back to 0.
                if (place < 0) {
                    LogUtil.e("PictorialViewModel", "calAdPlace start is less then 0, $place")
                } else {
                    start = place
                }
                ErrorLogger2.logInt(start, "calAdPlace start: ", "PictorialViewModel")
                if (start > 20) {
                    LogUtil.d("PictorialViewModel", "calAdPlace start over size, return ")
                    return null
                }
                return Pair(start, adFrequency)
            }
            LogUtil.d("PictorialViewModel", "calAdPlace configStatus is DELISTING, return ")
            AdReporter.reportError(4, 8, AdManager.tagGameSlotId, "CONFIG_STATUS_DELISTING")
            return null
        }
        LogUtil.d("PictorialViewModel", "calAdPlace beginIndex or adFrequency is null, return ")
        return null
    }

    fun loadAdsForCollection(
        collection: Int,
        collectionId: String,
        firstChannelId: String?
    ) {
        val job = adFetchJob
        // Only one fetch runs at a time; a still-active earlier load is cancelled before the new
        // one starts.
        if (job != null && job.isActive) {
            job.cancel(null)
        }
        adFetchJob = viewModelScope.launch(Dispatchers.Default) {
            FetchCollectionCoroutine(this@PictorialViewModel, collection, collectionId, firstChannelId ?: "").run(this)
        }
    }

    // The viewer's loading half (the pager helper's data loader).

    /** Groups loaded for the viewer, with the direction that they go on (the viewer hands them to its pager). */
    val refreshData = MutableLiveData<PictorialRefreshMessage>()

    /** A group deleted or its favourite changed elsewhere (the pager helper's status change). */
    val statusChange = MutableLiveData<PictorialStatusMessage>()

    /** The pager's groups and position kept over a configuration change, restored by the new pager. */
    val restoreEvent = MutableLiveData<PositionedList>()

    /** Whether the viewer's groups have come in, so its swipe-up guide may show (the page listener waits on it). */
    val screenState = MutableStateFlow(false)

    /** Whether the pager is loading its ads. */
    val loadingState = MutableLiveData<Boolean>()

    fun setLoading(loading: Boolean) = loadingState.postValue(loading)

    fun submitAllData(list: List<PictorialGroupData>, position: Int) =
        restoreEvent.postValue(PositionedList(position, list))

    /**
     * Loads [count] groups after [startId] from the local database (loading more from the content
     * server when few are stored) and posts them for [direction].
     */
    fun loadPictorials(startId: String?, count: Int, direction: RefreshDirection, isForceLoad: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val groups = PictorialDbManager.getPictorialInfoList(startId, count, null, direction == RefreshDirection.INIT, null).map { it.toTopic() }
            LogUtil.d("PictorialViewModel", "loadPictorials startId: $startId direction: $direction size: ${groups.size}")
            refreshData.postValue(
                PictorialRefreshMessage(direction, groups, startId ?: "", isForceLoad, 0, true, 1, "", false, false, 0)
            )
            if (groups.isNotEmpty()) {
                screenState.value = true
            }
        }
    }
}

/** A group's status change for the viewer's pager: [status] of the group [id]. */
data class PictorialStatusMessage(val id: String, val status: PictorialStatus)

/** What changed of a group (the pager helper tells them by this order). */
enum class PictorialStatus { DEFAULT, DELETE, COLLECT }

/** The pager's groups and the position among them; position -1 is none. */
class PositionedList(@JvmField val position: Int, @JvmField val items: List<PictorialGroupData>)
