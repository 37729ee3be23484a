/*
 * Loads the articles of a topic issue page by page and prepares the ads that are mixed into that
 * feed. The loadState field is the paging cursor shared by the fetch methods.
 * fetchTopicArticleList resets that cursor and empties the ad queue, so it has to run before
 * fetchTopicArticles asks for later pages. Ad positions come from calAdPlace, which reads the
 * topic slot settings. The ad fetchers use those positions to decide how many ads to load, with a
 * ten-second limit. insertAdsToList then takes ads from the front of adList and weaves them
 * between the converted articles.
 */
package unnamed

import kotlin.Pair

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.datamanager.db.database.adRequestTimeList
import com.hihonor.adsdk.base.AdSlotUnit
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo
import com.dorbebex.pictorial.common.utils.withCopyOnWrite
import com.dorbebex.pictorial.datamanager.network.entities.fromArticleDto
import com.dorbebex.pictorial.network.logic.model.ArticleDto
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class PictorialTopicArticlesViewModel : ViewModel() {

    private val repository by lazy {
        TopicRepository.getInstance()
    }

    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    private val _articleEvent = MutableSharedFlow<List<Any>?>()
    val articleEvent = _articleEvent.asSharedFlow()

    private val _adEvent = MutableSharedFlow<List<Any>?>()
    val adEvent = _adEvent.asSharedFlow()

    private val _loadMoreEvent = MutableSharedFlow<List<Any>?>()
    val loadMoreEvent = _loadMoreEvent.asSharedFlow()

    /**
     * These event flows have no replay, so a value emitted while no collector is subscribed is
     * lost and the emit returns at once.
     */
    internal val _errorEvent = MutableSharedFlow<Int>()
    val errorEvent = _errorEvent.asSharedFlow()

    internal val _refreshEvent = MutableSharedFlow<Boolean>()
    val refreshEvent = _refreshEvent.asSharedFlow()

    private val _currentArticle = MutableStateFlow<Any?>(null)

    private val _topicState = MutableStateFlow<Any?>(null)
    val topicState = _topicState.asStateFlow()

    private val _adVisibility = MutableStateFlow(Pair(false, false))

    /**
     * This is a queue of ready ads that insertAdsToList takes from the front.
     * fetchTopicArticleList empties it, and fetchAdList and getPicTextAdData compare its size with
     * the number of slots needed.
     */
    internal val adList: CopyOnWriteArrayList<PictureItemInfo.TopicAd3ItemInfo> by lazy {
        CopyOnWriteArrayList<PictureItemInfo.TopicAd3ItemInfo>()
    }

    fun getAdList(): CopyOnWriteArrayList<PictureItemInfo.TopicAd3ItemInfo> {
        return adList
    }

    /**
     * This is the paging cursor sent with each article request. It starts at 0 for the first page
     * and then moves to the server's cursor. A failed first fetch sets it to -2, and a failed
     * later page sets it to FLAG_LOAD_DATA_FAIL.
     */
    var loadState: Int = 0

    suspend fun fetchTopicArticleList(issueId: Int?): MutableList<Any>? {
        // The ad queue and cursor are reset before the null check, so a null issueId still clears
        // both.
        adList.clear()
        loadState = 0
        LogUtil.d(TAG, "fetchTopicArticleList start issueId:$issueId")
        if (issueId == null) {
            return null
        }
        val flowAdList = ArrayList<Any>()
        val result = repository.requestTopicIssueArticles(loadState, 20, issueId)
        // A null flow means the request could not start. The error code is emitted in its own
        // coroutine, and the caller still gets an empty list rather than null.
        if (result == null) {
            loadState = -2
            viewModelScope.launch {
                _errorEvent.emit(loadState)
            }
        } else {
            result.collect { articles ->
                // The next page starts at the server's cursor; a failure carries no page and
                // leaves the cursor as it was.
                loadState = articles.commonResponse?.cursor ?: loadState
                val list = articles.commonResponse?.data
                if (list.isNullOrEmpty().not()) {
                    flowAdList.addAll(list.orEmpty())
                }
            }
        }
        LogUtil.d(TAG, "fetchTopicArticleList start return: ${flowAdList.size}")
        return flowAdList
    }

    internal var pendingResult: Pair<AdResponse?, String?>? = null
    /**
     * Works out how many ad slots the first 21 positions need. If the queue already holds that
     * many, adCount becomes -1 and nothing is loaded. The result pairs the loaded ads with their
     * request id, or "" when none came back; the result is null for minors or when nothing needed
     * loading.
     */
    suspend fun fetchAdList(): Pair<AdResponse?, String?>? {
        if (DeviceTypeUtil.isMinors()) {
            LogUtil.d(TAG, "fetchAdList isMinors, return ")
            return null
        }
        AdSlotManager.getAdSlotInfo(false)
        val openAd = AdSlotManager.isDetailTextAdEnabled()
        var adCount = 0

        val calAdPlace = calAdPlace(0)
        val start = calAdPlace?.first
        val adFrequency = calAdPlace?.second

        // For example, start 3 and frequency 5 mark positions 3, 8, 13 and 18 in the range 0..20,
        // which gives adCount 4.
        if (start != null && adFrequency != null) {
            var i = 0
            while (i < 21) {
                if (i == start || i > start && ((i - start) % adFrequency == 0)) {
                    adCount++
                }
                i++
            }
            val size = getAdList().size
            if (size >= adCount) {
                LogUtil.d(TAG, "_ad4Data enough, size: $size, count = $adCount")
                adCount = -1
            }
        }

        // 详情文字广告开启时，在后台预请求广告
        if (openAd && DeviceTypeUtil.isMinors().not()) {
            viewModelScope.launch(Dispatchers.Default) {
                val allAdParams = ArrayList<AdSlotUnit>()
                val adRequestTimeList = AdSlotManager.getAdSlotInfo(false)?.adRequestTimeList
                for ((index) in adRequestTimeList.orEmpty().withIndex()) {
                    val adParam = AdUtils2.getSingleDetailAdParam(index)
                    adParam?.let { allAdParams.add(it) }
                }
                if (allAdParams.isNotEmpty()) {
                    try {
                        AdManager2.requestAds(allAdParams, needCache = true, allowParallel = false)
                    } catch (t: Throwable) {
                        LogUtil.e(TAG, "cacheDetailTextAds error: ${t.message}")
                    }
                }
            }
        }

        if (adCount > 0) {
            val flowAds = loadDetailFlowAds(adCount)
            return Pair(AdResponse(flowAds?.first, null), flowAds?.second ?: "")
        }
        return null
    }

    /**
     * Counts slots in the same way as fetchAdList, but always makes the request. The ads are
     * returned with their request id only when the queue held fewer ads than slots and the map
     * came back non-empty.
     */
    suspend fun getPicTextAdData(): Pair<List<Any>?, String?>? {
        if (DeviceTypeUtil.isMinors()) {
            LogUtil.d(TAG, "fetchAdList isMinors, return ")
            return null
        }
        AdSlotManager.getAdSlotInfo(false)

        val calAdPlace = calAdPlace(0)
        val start = calAdPlace?.first
        val adFrequency = calAdPlace?.second

        var adCount = 0
        var needLoad = false
        if (start != null && adFrequency != null) {
            var i = 0
            while (i < 21) {
                if (i == start || i > start && ((i - start) % adFrequency == 0)) {
                    adCount++
                }
                i++
            }
            val size = getAdList().size
            if (size >= adCount) {
                LogUtil.d(TAG, "_ad4Data enough, size: $size, count = $adCount")
            } else {
                needLoad = true
            }
        }

        val requestId = AdManager2.generateRequestId()
        val adMap = try {
            withTimeout(10 * 1000) {
                @Suppress("UNCHECKED_CAST")
                (loadDetailFlowAdsCoroutine2(requestId, adCount) as Map<String, List<Any>>?)
            }
        } catch (e: TimeoutCancellationException) {
            LogUtil.e(TAG, "getPicTextAdData TimeoutCancellationException ")
            // A timeout is reported only when ads were actually needed. Otherwise it just gives a
            // null map.
            if (needLoad) {
                AdManager.reportAdTimeout(15, AdManager.tagGameSlotId, requestId)
            }
            null
        }
        if (needLoad && !adMap.isNullOrEmpty()) {
            val flowAdList = adMap[AdManager.tagGameSlotId]
            LogUtil.d(TAG, "fetchAdList return flowAdList.size: ${flowAdList?.size} ")
            return Pair(flowAdList, requestId)
        }
        return null
    }

    /**
     * Asks for count ads under a fresh request id and waits up to ten seconds. A timeout is
     * reported and treated as no ads. It returns the list under tagGameSlotId only when that list
     * is non-empty.
     */
    private suspend fun loadDetailFlowAds(count: Int): Pair<List<Any>, String>? {
        if (DeviceTypeUtil.isMinors()) {
            return null
        }
        LogUtil.d(TAG, "loadDetailFlowAds start, count: $count")
        val requestId = AdManager2.generateRequestId()

        val adMap = try {
            withTimeout(10 * 1000) {
                @Suppress("UNCHECKED_CAST")
                (loadDetailFlowAdsCoroutine2(requestId, count) as Map<String, List<Any>>?)
            }
        } catch (e: TimeoutCancellationException) {
            LogUtil.e(TAG, "loadDetailFlowAds TimeoutCancellationException ")
            AdManager.reportAdTimeout(15, AdManager.tagGameSlotId, requestId)
            null
        }
        if (adMap?.get(AdManager.tagGameSlotId).isNullOrEmpty().not()) {
            val flowAdList = adMap?.get(AdManager.tagGameSlotId)!!
            LogUtil.d(TAG, "fetchAdList return flowAdList.size: ${flowAdList.size} ")
            return Pair(flowAdList, requestId)
        }
        return null
    }

    private var adLoader: AdUiState? = null

    /**
     * Every article is copied through unchanged, so the before and after sizes in the log always
     * match.
     */
    fun filterArticles(articles: List<ArticleDto>): ArrayList<ArticleDto> {
        val outList = ArrayList<ArticleDto>()
        for (info in articles) {
            outList.add(info)
        }
        LogUtil.d(TAG, "filterData: before ${articles.size}, after:${outList.size}")
        return outList
    }

    /**
     * Converts the articles and walks the positions 0..size inclusive, so an ad slot can also fall
     * after the last article. At a slot, the ad is added before the article at that position. An
     * ad whose adInfo is missing or expired is reported and dropped, and its slot stays empty. A
     * slot reached while the queue is empty is reported with event "10".
     */
    fun insertAdsToList(list: List<ArticleDto>?, start: Int, adFrequency: Int,
                        firstResourceId: String?, firstRequestId: String?): ArrayList<Any> {
        // 将文章都转换为GroupDto
        val convertList = list?.map { fromArticleDto(it) }
        LogUtil.i(TAG, "insertAdsToList source: ${list?.size ?: 0}, after convert size: ${convertList?.size ?: 0}")

        val outList = ArrayList<Any>()

        // A null article list returns an empty list and consumes no ads.
        if (convertList == null) {
            return outList
        }
        val end = convertList.size
        for (i in 0..end) {
            if (i == start || i > start && ((i - start) % adFrequency == 0)) {
                if (getAdList().isNotEmpty()) {
                    //插入广告时出队列
                    getAdList().withCopyOnWrite {
                        val first = this.removeAt(0)
                        val isAdInfoExpired =
                            first.adInfo?.let { AdUtils2.isAdExpired(it) }
                        if (isAdInfoExpired == false) {
                            outList.add(first)
                        } else {
                            // Report the ad is expired.
                            val adId: String? = first.adInfo?.adId
                            AdReporter.reportEvent(adId, 15, null, "2",
                                    firstResourceId, first.requestId, null)
                            LogUtil.d(TAG, "insertAdsToList ad is expired")
                        }
                    }
                } else {
                    // 广告缓存为空时上报
                    val event = "10"
                    // For start 3 and frequency 5, i = 8 gives adIndex 1 and resourceIndex 9.
                    val resourceIndex = (i - start) / adFrequency + i
                    val adIndex = (i - start) / adFrequency
                    AdReporter.report(15, event, null, resourceIndex, adIndex, firstRequestId, getAdList().size)
                }
            }
            if (i < convertList.size) {
                outList.add(convertList[i])
            }
            if (i == end) {
                break
            }
        }
        return outList
    }

    // 计算首个广告位置，返回位置与广告间隔；槽位信息缺失或位置超过20时返回null
    internal fun calAdPlace(i: Int): Pair<Int, Int>? {
        return AdSlotManager.getTopicBigPicAdSlotInfo()?.let { adSlotInfo ->
            val beginIndex = adSlotInfo.beginIndex
            val adFrequency = adSlotInfo.adFrequency
            val sourceSize = i
            LogUtil.d(TAG, "calAdPlace beginIndex: $beginIndex, adFrequency: $adFrequency, sourceSize: $sourceSize")
            if (beginIndex == null || adFrequency == null) {
                LogUtil.d(TAG, "calAdPlace beginIndex or adFrequency is null, return ")
                return@let null
            }
            val st = if (sourceSize <= 0) {
                beginIndex - 1
            } else {
                if (sourceSize < beginIndex) {
                    beginIndex - 1 - sourceSize
                } else {
                    if ((sourceSize - (beginIndex - 1)) % adFrequency == 0) 0 else adFrequency - (sourceSize - (beginIndex - 1)) % adFrequency
                }
            }
            // A negative start, such as -1 from a beginIndex of 0, is clamped to 0.
            val start = if(st < 0) {
                LogUtil.e(TAG, "calAdPlace start is less then 0, $st")
                0
            } else st
            LogUtil.d(TAG, "calAdPlace start: $start")
            if (start <= 20) {
                return@let Pair(start, adFrequency)
            } else {
                LogUtil.d(TAG, "calAdPlace start over size, return ")

                return@let null
            }
        }
    }

    /** A next page's request failed: as for the first page, the failure flag goes to errorEvent. */
    suspend fun onFetchMoreFailed() {
        loadState = com.dorbebex.pictorial.common.vm.CursorConstants.FLAG_LOAD_DATA_FAIL
        _errorEvent.emit(loadState)
    }

    /**
     * Each of these emits is dropped when no collector is subscribed, because the flows keep no
     * replay.
     */
    suspend fun clearFlows() {
        _articleEvent.emit(null)
        _adEvent.emit(null)
        _refreshEvent.emit(false)
    }

    /**
     * The list is emitted as it stands, including null for a missing issue id or an empty list
     * after a failed request.
     */
    fun loadTopicArticles(issueId: Int) {
        viewModelScope.launch {
            _articleEvent.emit(fetchTopicArticleList(issueId))
        }
    }

    /**
     * This neither resets the cursor nor touches the ad queue. A null flow returns an empty list
     * and leaves loadState unchanged.
     */
    suspend fun fetchTopicArticles(issueId: Int): ArrayList<Any> {
        val result = ArrayList<Any>()
        // Uses the loadState left by the last fetch, moves it to the server's cursor, and keeps
        // only successful emissions.
        val res = repository.requestTopicIssueArticles(loadState, 20, issueId)
        res?.collect {
            loadState = it.commonResponse?.cursor ?: loadState
            val list = it.commonResponse?.data
            if (list.isNullOrEmpty().not()) {
                result.addAll(list.orEmpty())
            }
        }
        return result
    }

    /** The issue's first page with its ads, and the first article's ad refresh flag (FetchDetailViewCoroutine). */
    internal val topicRequests = MutableSharedFlow<Pair<List<Any>, Int?>?>()
    val topicRequestFlow = topicRequests.asSharedFlow()

    companion object {
        private const val TAG = "PictorialTopicArticlesViewModel"
    }

}
