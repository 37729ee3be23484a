/*
 * Builds the issue-collection screen's article pages with feed ads inserted at positions set by
 * the detail flow ad slot, and exposes the flows the screen collects. Companion functions fetch
 * articles page by page from the topic repository. calAdPlace turns the slot's begin index and
 * frequency into a start offset and interval. insertAdsToList splices ads from the shared adItems
 * queue into the converted articles. pageIndex holds the server cursor shared by reloadAds,
 * loadPageAds and fetchMoreTopicArticleList, and reloadAds resets both it and adItems. Ad requests
 * are skipped for minors and bounded by a 10-second timeout.
 */
package unnamed

import androidx.annotation.WorkerThread
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorbebex.pictorial.configuration.SystemParamsV2Manager
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo
import com.dorbebex.pictorial.datamanager.network.entities.fromArticleDto
import com.dorbebex.pictorial.network.logic.model.ArticleDto
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class DetailFlowAdViewModel : ViewModel() {

    companion object {
        private const val TAG = "PictorialIssueCollectionActivityViewModel"

        /*
          fetch the detail flow ads if this page should show them
         */
        suspend fun fetchAdList(viewModel: DetailFlowAdViewModel): Pair<AdResponse, String>? {
            // Minors get no ads, and returning here also skips the slot call and the background
            // adPage fetch below.
            if (DeviceTypeUtil.isMinors()) {
                Logger.d(TAG, "fetchAdList isMinors, return ")
                return null
            }
            // Called before the slot flags and placement are read; its return value is not used.
            AdSlotManager.getAdSlotInfo(false)
            val isDetailTextAdEnabled =
                AdSlotManager.isDetailTextAdEnabled() && SystemParamsV2Manager.allowDisplayAd.value
            val isShowCtaBottomAdEnabled = SystemParamsV2Manager.allowDisplayAd.value
            var isShowDetailAd = false
            // Placement for an empty list: start is the first ad index in a fresh page and
            // adFrequency the gap between ads. Both stay null when calAdPlace returns null, and
            // then isShowDetailAd stays false.
            val placeInfo = calAdPlace(0)
            val start = placeInfo?.first
            val adFrequency = placeInfo?.second
            var allAdCount = 0
            if (start != null && adFrequency != null) {
                // 预估将会插入多少广告
                for (i in 0 until 21) {
                    // Counts ad slots among indices 0..20, where 20 is the slot after the last of
                    // 20 articles, as in insertAdsToList. Example: start 2 and frequency 3 give 2,
                    // 5, 8, 11, 14, 17 and 20, so allAdCount is 7.
                    if (i == start || (i > start && (i - start) % adFrequency == 0)) {
                        allAdCount++
                    }
                }
                // 当前已有的广告
                val adCountInPage = viewModel.adItems.size
                // 已经请求够广告了
                if (adCountInPage >= allAdCount) {
                    Logger.d(TAG, "_ad4Data enough, size: $adCountInPage, count = $allAdCount")
                } else {
                    // More ads are requested only when the global display-ad switch is on.
                    isShowDetailAd = isShowCtaBottomAdEnabled
                }
            }
            // The text ad is loaded in the background, apart from the feed ads, and its result
            // lands in adPage later rather than in this function's return value.
            if (isDetailTextAdEnabled && !DeviceTypeUtil.isMinors()) {
                viewModel.viewModelScope.launch(Dispatchers.Default) {
                    viewModel.adPage = AdManager.getAdData()
                }
            }

            if (!isShowDetailAd) {
                return null
            }

            // If loading yields null (timeout or empty list), a pair is still returned, with a
            // null ad list and an empty request id.
            val adResponse = viewModel.loadDetailFlowAds(allAdCount)
            val adRequestId = adResponse?.second ?: ""
            return AdResponse(adResponse?.first, null) to adRequestId
        }

        /*
           calculate insert ad position
         */
        internal fun calAdPlace(
            sourceSize: Int
        ): Pair<Int, Int>? {
            // No slot, or a null begin index or frequency, means no placement; callers then skip
            // ads or use their own defaults.
            val adSlot = AdSlotManager.getDetailFlowAdSlotInfo() ?: return null
            val detailFlowAdBeginIndex = adSlot.beginIndex
            val detailFlowAdFrequency = adSlot.adFrequency

            Logger.d(
                TAG,
                "calAdPlace beginIndex: $detailFlowAdBeginIndex, adFrequency: $detailFlowAdFrequency, sourceSize: $sourceSize"
            )

            if (detailFlowAdBeginIndex == null || detailFlowAdFrequency == null) {
                Logger.d(TAG, "calAdPlace beginIndex or adFrequency is null, return ")
                return null
            }

            // beginIndex is treated as 1-based, so beginIndex - 1 is the first ad index, and the
            // result is the offset of the next ad within the next page after sourceSize items.
            // Example with beginIndex 3 and frequency 4: size 0 gives 2; size 1 gives 1; size 9
            // gives diff (9 - 2) % 4 = 3 and start 1; size 10 gives diff 0 and start 0.
            val start = if (sourceSize <= 0) {
                // 数据还未请求回来, 请求广告的起始位置
                detailFlowAdBeginIndex - 1
            } else if (sourceSize < detailFlowAdBeginIndex) {
                // 未达到广告起始位置
                detailFlowAdBeginIndex - 1 - sourceSize
            } else {
                // 已达到广告起始位置
                val diff = (sourceSize - (detailFlowAdBeginIndex - 1)) % detailFlowAdFrequency
                if (diff == 0) {
                    0
                } else {
                    detailFlowAdFrequency - diff
                }
            }
            // A beginIndex of 0 or less makes start negative; clamping puts the ad at the first
            // position instead.
            val realStart = if (start < 0) {
                Logger.e(TAG, "calAdPlace start is less then 0, $start")
                0
            } else {
                start
            }
            Logger.d(TAG, "calAdPlace start: $realStart")
            // A start past 20 falls beyond the last slot of a 20-article page, so no ad fits and
            // there is no placement.
            if (realStart > 20) {
                Logger.d(TAG, "calAdPlace start over size, return ")
                return null
            }
            return realStart to detailFlowAdFrequency
        }

        fun requestDetailAds(viewModel: DetailFlowAdViewModel, issueId: Int) {
            // The reloaded list goes to requestChannel, which keeps no replay, so it reaches only
            // collectors of requestFlow active at that moment.
            viewModel.viewModelScope.launch {
                viewModel.requestChannel.emit(reloadAds(viewModel, issueId))
            }
        }

        fun loadIssueAds(vm: DetailFlowAdViewModel, issueId: Int) {
            // Cancels an earlier load that is still active before starting a new one. pageIndex is
            // not reset, so the new load reads from the current cursor.
            vm.loadJob?.let {
                if (it.isActive) {
                    it.cancel(null)
                }
            }
            Logger.d(TAG, "topicId: ${null}, issueId: $issueId")
            vm.loadJob = vm.viewModelScope.launch(Dispatchers.Default) {
                vm.loadChannel.emit(loadPageAds(vm, issueId))
            }
        }

        /**
         * Uses the same placement and ad count as fetchAdList, but returns the raw ad list with
         * its request id and starts no text ad fetch.
         */
        suspend fun fetchPicTextAdData(detailViewModel: DetailFlowAdViewModel): Pair<List<Any>?, String>? {
            if (DeviceTypeUtil.isMinors()) {
                Logger.d("PictorialTopicArticlesViewModel", "fetchAdList isMinors, return ")
                return null
            }
            AdSlotManager.getAdSlotInfo(false)
            val isShowCtaBottomAdEnabled = SystemParamsV2Manager.allowDisplayAd.value
            val placeInfo = calAdPlace(0)
            val start = placeInfo?.first
            val adFrequency = placeInfo?.second
            var allAdCount = 0
            var realShowPicTextAd = false

            if (start != null && adFrequency != null) {
                // 预估将会插入多少广告
                for (i in 0 until 21) {
                    if (i == start || (i > start && (i - start) % adFrequency == 0)) {
                        allAdCount++
                    }
                }
                // 当前已有的广告
                val adCountInPage = detailViewModel.adItems.size
                // 已经请求够广告了
                if (adCountInPage >= allAdCount) {
                    Logger.d(
                        "PictorialTopicArticlesViewModel",
                        "_ad4Data enough, size: $adCountInPage, count = $allAdCount"
                    )
                } else {
                    realShowPicTextAd = isShowCtaBottomAdEnabled
                }
            }
            // The ad request runs even when realShowPicTextAd is false; its result is then dropped
            // below, and a timeout is reported only when ads were to be shown.
            val requestId = AdManager2.generateRequestId()
            val adResponse = try {
                withTimeout(10000L) {
                    @Suppress("UNCHECKED_CAST")
                    (loadDetailFlowAdsCoroutine2(requestId, allAdCount) as Map<String, List<Any>>?)
                }
            } catch (e: TimeoutCancellationException) {
                Logger.e("PictorialTopicArticlesViewModel", "getPicTextAdData TimeoutCancellationException ")
                if (realShowPicTextAd) {
                    AdManager.reportAdTimeout(
                        15,
                        AdManager.tagGameSlotId,
                        requestId
                    )
                }
                null
            }
            // Null when no ads are wanted, the request timed out or the map is empty. A map
            // without the slot key still gives a pair with a null list.
            if (!realShowPicTextAd || adResponse == null || adResponse.isEmpty()) {
                return null
            }
            @Suppress("UNCHECKED_CAST")
            val flowAdList = adResponse[AdManager.tagGameSlotId] as List<Any>?
            Logger.d("PictorialTopicArticlesViewModel", "fetchAdList return flowAdList.size: ${flowAdList?.size} ")
            return flowAdList to requestId
        }

        suspend fun reloadAds(
            detailViewModel: DetailFlowAdViewModel,
            issueId: Int
        ): List<Any> {
            // Starting over: queued ads are dropped and the cursor is set to 0 before page 0 is
            // requested with page size 20.
            detailViewModel.adItems.clear()
            detailViewModel.pageIndex = 0
            val list = mutableListOf<Any>()
            detailViewModel.adRepository.requestTopicIssueArticles(
                detailViewModel.pageIndex,
                20,
                issueId
            )?.let {
                // The ad positions are computed once for the whole reload. Every collected page
                // uses the same start and frequency.
                // Without a computed placement, the defaults are position 2 and interval 3 (as the
                // load-more's are).
                val allAdCount = calAdPlace(0)
                val adStartIndex = allAdCount?.first ?: 2
                val adFrequency = allAdCount?.second ?: 3
                it.collect { pageArticle ->
                    // The next page starts at the server's cursor (-1: no more pages).
                    pageArticle.commonResponse?.let { r -> detailViewModel.pageIndex = r.cursor ?: -1 }
                    // The pageIndex passed here is the cursor just taken from this page's
                    // response; insertAdsToList uses it only in the expired-ad report.
                    list.addAll(
                        insertAdsToList(
                            detailViewModel,
                            pageArticle.commonResponse?.data,
                            adStartIndex,
                            adFrequency,
                            detailViewModel.pageIndex,
                            ""
                        )
                    )
                }
            }
            // Empty when the repository returns no flow.
            return list
        }

        /**
         * Unlike reloadAds, keeps queued adItems and never updates pageIndex from the response
         * cursor.
         */
        suspend fun loadPageAds(detailViewModel: DetailFlowAdViewModel, issueId: Int): List<Any> {
            val list = mutableListOf<Any>()
            detailViewModel.adRepository.requestTopicIssueArticles(
                detailViewModel.pageIndex,
                20,
                issueId
            )?.let {
                it.collect { pageArticle ->
                    val allAdCount = calAdPlace(list.size)
                    val adStartIndex = allAdCount?.first ?: 2
                    val adFrequency = allAdCount?.second ?: 3
                    list.addAll(
                        insertAdsToList(
                            detailViewModel,
                            pageArticle.commonResponse?.data,
                            adStartIndex,
                            adFrequency,
                            detailViewModel.pageIndex,
                            ""
                        )
                    )
                }
            }
            return list
        }

        /** The load-more's next page of the issue's articles, from the cursor in pageIndex. */
        suspend fun fetchMoreTopicArticleList(viewModel: DetailFlowAdViewModel, issueId: Int): List<ArticleDto> {
            val articles = ArrayList<ArticleDto>()
            viewModel.adRepository.requestTopicIssueArticles(viewModel.pageIndex, 20, issueId)?.collect {
                // A response without commonResponse is skipped and leaves pageIndex unchanged;
                // otherwise a null cursor becomes -1.
                val response = it.commonResponse ?: return@collect
                val list = response.data.orEmpty()
                Logger.d(TAG, "fetchMoreTopicArticleList result:${list.size}, cursor: ${response.cursor}")
                viewModel.pageIndex = response.cursor ?: -1
                articles.addAll(filterArticles(viewModel, list))
            }
            return articles
        }

        /**
         * 过滤文章列表
         */
        fun filterArticles(
            viewModel: DetailFlowAdViewModel,
            source: List<ArticleDto>
        ): List<ArticleDto> {
            // Copies every article in source order into a new list, so the logged before and after
            // counts are equal.
            val data = mutableListOf<ArticleDto>()
            source.forEach { articleDto ->
                data.add(articleDto)
            }
            Logger.d(
                "PictorialTopicArticlesViewModel",
                "filterData: before ${source.size}, after:${data.size}"
            )
            return data
        }


        /**
         * Merges converted articles with ads taken from the front of viewModel.adItems. i runs
         * from 0 to size inclusive, so a slot can fall after the last article, and at a slot the
         * ad precedes article i. adStartIndex and adFrequency must be non-null whenever source is,
         * or the !! throws; a null source gives an empty list.
         */
        @Suppress("LongParameterList")
        @WorkerThread
        internal fun insertAdsToList(
            viewModel: DetailFlowAdViewModel,
            source: List<ArticleDto>?,
            adStartIndex: Int?,
            adFrequency: Int?,
            pageIndex: Int,
            parentId: String?
        ): List<Any> {
            val dataList = mutableListOf<Any>()
            // 把文章存到list中
            val articleList = source?.map { fromArticleDto(it) }
            Logger.i(
                "PictorialTopicArticlesViewModel",
                "insertAdsToList source: ${source?.size ?: 0}, after convert size: ${articleList?.size ?: 0}"
            )
            articleList?.let {
                val lastArticleIndex = it.size
                for (i in 0..lastArticleIndex) {
                    // Example with start 2, frequency 3 and articles a1 to a5: slots at i 2 and 5
                    // give a1 a2 ad a3 a4 a5 ad.
                    if (i == adStartIndex!! || (i > adStartIndex && (i - adStartIndex) % adFrequency!! == 0)) {
                        if (viewModel.adItems.isNotEmpty()) {
                            val adItems = viewModel.adItems
                            // 在副本上修改后再写回广告列表
                            runCatching {
                                // An ad without adInfo is handled like an expired one: it is still
                                // removed from the queue and its slot is left without an ad.
                                val copy = CopyOnWriteArrayList(adItems)
                                // 消费一个广告
                                val nextAd = copy.removeAt(0)
                                val adInfo = nextAd.adInfo
                                // 如果广告过期，本次不展示
                                if (adInfo != null && !AdUtils2.isAdExpired(adInfo)) {
                                    dataList.add(nextAd)
                                } else {
                                    AdReporter.reportEvent(
                                        nextAd.adInfo?.adId,
                                        14,
                                        null,
                                        "2",
                                        pageIndex.toString(),
                                        nextAd.requestId
                                    )
                                    Logger.d("PictorialTopicArticlesViewModel", "insertAdsToList ad is expired")
                                }
                                // Replaces the contents of adItems with the shortened copy.
                                adItems.clear()
                                adItems.addAll(copy)
                            }.onFailure { e ->
                                Logger.e("OsUtil", "withCopyOnWrite error: ${e.message}")
                            }
                        } else {
                            // 没有广告
                            val currentSize = viewModel.adItems.size
                            // With the queue empty, the miss is reported. stackIndex is the slot's
                            // ordinal among ads, and flowIndex is its position once earlier ads
                            // are counted. Example: start 2, frequency 3 and i 5 give stackIndex 1
                            // and flowIndex 6.
                            val flowIndex = ((i - adStartIndex) / adFrequency!!) + i
                            val stackIndex = (i - adStartIndex) / adFrequency
                            AdReporter.report(15, "10", flowIndex, stackIndex, currentSize, parentId)
                        }
                    }
                    // The last pass, i equal to size, can only add an ad and never an article.
                    if (i < it.size) {
                        dataList.add(it[i])
                    }
                }
            }
            return dataList
        }
    }

    internal val adSlotSource = MutableStateFlow<Any?>(null)
    val adSlotState = adSlotSource.asStateFlow()

    /**
     * The job started by loadIssueAds, kept so the next call can cancel it.
     */
    var loadJob: Job? = null
    /**
     * Set in the background by fetchAdList when the detail text ad is enabled; null until that
     * fetch finishes.
     */
    var adPage: Pair<AdResponse, String>? = null

    /**
     * These MutableSharedFlows use default settings, with no replay and no buffer. Each emit
     * suspends until current collectors take the value, and the value is dropped if none are
     * collecting.
     */
    internal val requestChannel = MutableSharedFlow<List<Any>>()
    val requestFlow = requestChannel.asSharedFlow()

    private val loadChannel = MutableSharedFlow<List<Any>>()
    val loadFlow = loadChannel.asSharedFlow()

    internal val refreshChannel = MutableSharedFlow<Int>()
    val refreshFlow = refreshChannel.asSharedFlow()

    internal val clearChannel = MutableSharedFlow<Boolean>()
    val clearFlow = clearChannel.asSharedFlow()

    /**
     * Queue of fetched feed ads, consumed front first by insertAdsToList. As a
     * CopyOnWriteArrayList, iteration works on a snapshot and does not throw on concurrent
     * changes.
     */
    val adItems: MutableList<PictureItemInfo.TopicAd3ItemInfo> by lazy {
        CopyOnWriteArrayList<PictureItemInfo.TopicAd3ItemInfo>()
    }

    internal val flowSource = MutableStateFlow<Any?>(null)
    val flowState = flowSource.asStateFlow()
    private val adRepository by lazy {
        TopicRepository.getInstance()
    }

    /**
     * Cursor for the next articles page. It starts at 0 and is reset to 0 by reloadAds. reloadAds
     * and fetchMoreTopicArticleList set it from each response, and it becomes -1 when the response
     * has no cursor.
     */
    var pageIndex = 0

    // What the issue collection screen collects: the first page with its ads and refresh flag
    // (DetailFetchCoroutine), the pages loaded after it (the load-more fetch), the load-more
    // flags (DealLoadMoreFlagCoroutine), the loading signal (SetLoadingCoroutine) and the
    // banner ad (LoadAd10DataCoroutine).
    @Suppress("UNCHECKED_CAST")
    val issueListFlow = adSlotState as Flow<Pair<MutableList<MultiItemEntity>, Int?>?>
    /**
     * These flows are unchecked casts of the same flows, not copies. A value of another type fails
     * only where a collector uses it.
     */
    @Suppress("UNCHECKED_CAST")
    val issueItemsFlow = requestFlow as Flow<List<MultiItemEntity>?>
    val topicIssueFlow: Flow<Int> = refreshFlow
    val topicStatusFlow: Flow<Any?> = clearFlow
    @Suppress("UNCHECKED_CAST")
    val topicAdFlow = flowState as Flow<AdData?>

    /** The screen's first load: the issue's (groupId's) first page of articles with its ads, and its banner ad. */
    fun loadIssueCollection(groupId: Int) {
        // The page load and the banner ad load run concurrently on Dispatchers.Default, in no
        // fixed order.
        viewModelScope.launch(Dispatchers.Default) { DetailFetchCoroutine(this, this@DetailFlowAdViewModel, groupId, null) }
        viewModelScope.launch(Dispatchers.Default) { LoadAd10DataCoroutine(this@DetailFlowAdViewModel).run() }
    }


    /**
     * 数据加载
     */
    suspend fun loadDetailFlowAds(sourceCount: Int): Pair<List<Any>, String>? {
        return if (DeviceTypeUtil.isMinors()) {
            null
        } else {
            Logger.d(TAG, "loadDetailFlowAds start, count: $sourceCount")
            // One request id ties the ad load to any timeout report and is returned with the ads.
            val requestId = AdManager2.generateRequestId()
            val adResponse = try {
                withTimeout(10000L) {
                    @Suppress("UNCHECKED_CAST")
                    (loadDetailFlowAdsCoroutine2(requestId, sourceCount) as Map<String, List<Any>>?)
                }
            } catch (e: TimeoutCancellationException) {
                Logger.e(TAG, "loadDetailFlowAds TimeoutCancellationException ")
                // Unlike fetchPicTextAdData, a timeout is always reported here.
                AdManager.reportAdTimeout(
                    15,
                    AdManager.tagGameSlotId,
                    requestId
                )
                null
            }
            @Suppress("UNCHECKED_CAST")
            val flowAdList = adResponse?.get(AdManager.tagGameSlotId) as List<Any>?
            if (flowAdList.isNullOrEmpty()) {
                null
            } else {
                Logger.d(TAG, "fetchAdList return flowAdList.size: ${flowAdList.size} ")
                flowAdList to requestId
            }
        }
    }
}
