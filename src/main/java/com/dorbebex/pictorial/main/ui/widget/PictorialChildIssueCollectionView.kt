package com.dorbebex.pictorial.main.ui.widget

import com.dorbebex.pictorial.biz.detail.view.dealLoadMoreFlag
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.fromArticleDto
import com.dorbebex.pictorial.network.logic.model.ArticleDto
import unnamed.IssueParser
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo
import com.dorbebex.pictorial.main.adapter.PictorialTopicIssueCollectionListAdapter
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import kotlinx.coroutines.Job
import unnamed.ChildIssueListener
import unnamed.TopicVideoController
import unnamed.DetailAnalytics
import unnamed.DetailData
import unnamed.IssueCollectionData
import unnamed.LayoutChildIssueCollectionBinding
import unnamed.Logger2
import unnamed.PictorialTopicArticlesViewModel
import unnamed.TopicAdItemLambda
import unnamed.TopicIssueCollectionHeadView

/**
 * The viewer's issue page: the issue's topic header ([TopicIssueCollectionHeadView], with its
 * subscribe button) over the list of the issue's groups and topic ads. Written from its callers:
 * the subscribe callbacks, the topic ad's close ([TopicAdItemLambda]), the list's layout manager
 * and the viewers' title scroll listener.
 */
class PictorialChildIssueCollectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    companion object {
        private const val TAG = "PictorialChildIssueCollectionView"

        /** Read by the click dispatcher only to load this class. */
        const val DEFAULT_STATE = 0

        /** A closed topic ad leaves the list (matched by its ad id, request id and ad unit id). */
        @JvmStatic
        fun handleTopicAdItem(view: PictorialChildIssueCollectionView, adItem: PictureItemInfo.TopicAd3ItemInfo) {
            val key: (PictureItemInfo.TopicAd3ItemInfo) -> String =
                { "${it.adInfo?.adId}${it.requestId}${it.adInfo?.adUnitId}" }
            val index = view.adapter.data.indexOfFirst { it is PictureItemInfo.TopicAd3ItemInfo && key(it) == key(adItem) }
            Logger2.d(TAG, "handleTopicAdItem index: $index")
            if (index != -1) view.adapter.remove(index)
        }

        /**
         * A tapped group of the issue list opens in the detail viewer with the list's groups, as the
         * issue collection screen's click does, from the viewer's issue page ("117").
         */
        @JvmStatic
        suspend fun reportPictorialClick(view: PictorialChildIssueCollectionView, index: Int, dto: PictorialGroupDto?) {
            dto ?: return
            val groups = ArrayList(view.adapter.data.filterIsInstance<PictorialGroupDto>())
            IssueParser.startPictorialDetail(
                view.context, index, dto, groups, view.topicViewModel?.loadState,
                view.detailData?.channelValue ?: view.detailData?.groupId, "pictorial_topic_collection_view"
            )
        }
    }

    /** Told how far the list scrolled and whether the header is at the top. */
    interface TopicTitleScrollListener {
        fun onTitleScrolled(delta: Int, isTopHeadView: Boolean)
    }

    @JvmField
    val binding: LayoutChildIssueCollectionBinding =
        LayoutChildIssueCollectionBinding.inflate(LayoutInflater.from(context), this)

    val headerView = TopicIssueCollectionHeadView(context)

    val adapter = PictorialTopicIssueCollectionListAdapter(TopicAdItemLambda(this), null, context)

    var topicId: Int? = null
    var groupId: Int? = null

    /** Whether the user's subscription list holds this topic. */
    var subscribed = false

    /** The subscribe button's state after the last subscribe or unsubscribe. */
    var topicSubscribed = false

    /** The pending subscribe-status update; a newer result cancels it. */
    var nextJob: Job? = null

    @JvmField
    var eventCallback: ChildIssueListener? = null

    /** The groups of the issue that the page shows. */
    var issueList: List<BrightGroupWithPicture> = emptyList()
        private set

    init {
        binding.listView.layoutManager = LinearLayoutManager(context)
        adapter.addHeaderView(headerView)
        binding.listView.adapter = adapter
    }

    fun getOwner(): LifecycleOwner? = findViewTreeLifecycleOwner()

    fun setIssueList(list: List<BrightGroupWithPicture>) {
        Logger2.d(TAG, "setIssueList size: ${list.size}")
        issueList = list
    }

    /**
     * The issue's articles with their topic ads (the topic view model's articleEvent): the server's
     * articles show as groups, as the issue collection's list converts them.
     */
    fun updateCollectionArticles(list: List<Any>) {
        Logger2.d(TAG, "updateCollectionArticles size: ${list.size}")
        adapter.setNewData(list.map { if (it is ArticleDto) fromArticleDto(it) else it }.filterIsInstance<MultiItemEntity>().toMutableList())
    }

    /** A first page that failed (-2) leaves the list empty, as the detail sheet's list does. */
    fun dealLoadFlag(flag: Int, code: String?, message: String?) {
        Logger2.d(TAG, "dealLoadFlag flag: $flag errorCode: $code errorMsg: $message")
        if (flag == -2) {
            adapter.setNewData(ArrayList())
        }
    }

    /** The list's load-more state, as the detail sheet's list takes it. */
    fun dealLoadMoreFlag(flag: Int) {
        Logger2.d(TAG, "dealLoadMoreFlag flag: $flag")
        adapter.dealLoadMoreFlag(flag)
    }

    /** The topic ads of the list let go of their ad objects. */
    fun releaseAds() {
        adapter.data.filterIsInstance<PictureItemInfo.TopicAd3ItemInfo>().forEach { it.adInfo?.release() }
    }

    /** The topic ads leave the list (before the next issue's articles load). */
    fun removeAdView() {
        adapter.data.indices.reversed()
            .filter { adapter.data[it] is PictureItemInfo.TopicAd3ItemInfo }
            .forEach { adapter.remove(it) }
    }

    /** The viewers' detail data of the page (the detail helper's setDetailData/setOrUpdateData). */
    @JvmField
    var detailData: DetailData? = null

    /** The issue's collection that an article click reports (none handed in: no click is reported). */
    @JvmField
    var collectionData: IssueCollectionData? = null

    /** The topic view model that loads the issue's articles (handed in by setOrUpdateData). */
    var topicViewModel: PictorialTopicArticlesViewModel? = null

    /** Told when the keyboard opens or closes (isClose, keyboard height): the detail helper's float view switch. */
    var keyboardCallback: ((Boolean, Int) -> Unit)? = null

    fun setEventCallback(callback: (Boolean, Int) -> Unit) {
        keyboardCallback = callback
    }

    /** The list's load-more state once a load ends: failed (error), no more (adEnd) or more to come. */
    fun setLoadState(state: Int, loading: Boolean, adEnd: Boolean, error: Boolean) {
        Logger2.d(TAG, "setLoadState state: $state loading: $loading adEnd: $adEnd error: $error")
        if (!loading) {
            dealLoadMoreFlag(if (error) -2 else if (adEnd) -1 else 0)
        }
    }

    /** The page has no web content: its list lays out again. */
    fun updateWebViewLayout() {
        binding.listView.requestLayout()
    }

    /** The topic ads of the list count as requested (this page reports no exposure of its own). */
    fun reportUnreportedAds() {
        adapter.data.forEachIndexed { i, data ->
            if (data is PictureItemInfo.TopicAd3ItemInfo) {
                DetailAnalytics.reportAdRequestEvent(
                    adId = data.adInfo?.adId, adType = 3, position = i, loadType = "1",
                    channelId = detailData?.channelId, orderNum = i, requestId = data.requestId,
                    contentData = detailData
                )
            }
        }
    }

    fun setDetailData(data: DetailData) {
        detailData = data
    }

    /** The list keeps the navigation bar's height free at its bottom. */
    fun resetNavBarHeight(height: Int) {
        Logger2.d(TAG, "resetNavBarHeight height: $height")
        binding.listView.setPadding(binding.listView.paddingLeft, binding.listView.paddingTop, binding.listView.paddingRight, height)
    }

    /** The topic ads that came for the list (the topic view model's adEvent) join it. */
    fun updateUIArticleAds(list: List<Any>?) {
        if (list.isNullOrEmpty()) return
        Logger2.d(TAG, "updateUIArticleAds size: ${list.size}")
        adapter.addData(list.filterIsInstance<PictureItemInfo.TopicAd3ItemInfo>())
    }

    /** The topic's subscribe state (the topic view model's topicState): true when subscribed. */
    fun switchPoint(state: Any?) {
        Logger2.d(TAG, "switchPoint state: $state")
        topicSubscribed = state == true
    }

    /** A failed load (the topic view model's errorEvent): the list's load-more shows the failure. */
    fun handleLoadError2() {
        dealLoadMoreFlag(-2)
    }

    /**
     * The page lets go of what it shows: its ads, its list and its pending subscribe update (the
     * callbacks stay: the detail helper drops them when its owner is destroyed).
     */
    fun destroy() {
        releaseAds()
        adapter.setNewData(ArrayList())
        nextJob?.cancel()
    }

    /**
     * The viewers' data of the issue: stored, and when the data changed (needReload) the last
     * issue's list is cleared (the helper's next guess-like load fetches the new issue's articles).
     */
    fun setOrUpdateData(data: DetailData, viewModel: PictorialTopicArticlesViewModel, needReload: Boolean, channelValue: String?) {
        detailData = data
        topicViewModel = viewModel
        Logger2.d(TAG, "setOrUpdateData channel: $channelValue needReload: $needReload")
        if (needReload) {
            adapter.setNewData(ArrayList())
        }
    }

    /** The issue's articles load again (the page came back after its data changed). */
    fun reloadActivity() {
        val groupId = detailData?.channelValue ?: detailData?.groupId ?: return
        PictorialTopicManager.divideGroupId(groupId)?.second?.let { topicViewModel?.loadTopicArticles(it) }
    }

    /** The keyboard opened (open) or closed: the page keeps its height free at the bottom. */
    fun openOrCloseFloatView(open: Boolean, keyboardHeight: Int) {
        Logger2.d(TAG, "openOrCloseFloatView open: $open height: $keyboardHeight")
        setPadding(paddingLeft, paddingTop, paddingRight, if (open) keyboardHeight else 0)
    }

    /** The issue's first page with its ads (the topic view model's topicRequestFlow) replaces the list. */
    fun updateTopicPage(page: Pair<List<Any>, Int?>) {
        Logger2.d(TAG, "updateTopicPage size: ${page.first.size} refreshAd: ${page.second}")
        updateCollectionArticles(page.first)
    }

    /** The next page of the issue joins the list. */
    fun refreshPage(list: List<Any>) {
        Logger2.d(TAG, "refreshPage size: ${list.size}")
        adapter.addData(list.filterIsInstance<MultiItemEntity>())
        adapter.loadMoreComplete()
    }

    /** A load flag of the issue's articles (-2, a failed load). */
    fun updateDetailData(flag: Int) {
        dealLoadFlag(flag, null, null)
    }

    /** The retry action of the page's empty state, run after its reload click (ViewClickDispatcher 12). */
    @JvmField
    var onRetryClick: (() -> Unit)? = null

    /** Plays the topic ad videos of the list; stopped when the page is left (ViewClickDispatcher 18). */
    @JvmField
    val exposureHelper = TopicVideoController(
        { adapter.data },
        { adapter.setNewData(it.toMutableList()) },
        { binding.listView.layoutManager as? LinearLayoutManager },
        { binding.listView }
    )
}
