package com.dorbebex.pictorial.main.ui.view

import androidx.lifecycle.Observer
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import unnamed.AdData
import unnamed.DetailData
import unnamed.PictorialDeleteRecord
import unnamed.PictorialOperation
import unnamed.fromAdData
import unnamed.CarouselViewModel
import unnamed.DetailPageListener
import unnamed.DispatchLambda
import unnamed.DispatchLambda2
import unnamed.Logger2
import unnamed.PictorialAdapter
import unnamed.PictorialDetailScreenAdViewModel
import unnamed.PictorialDetailViewHelper
import unnamed.PictorialDetailViewModel2
import unnamed.PictorialGroupData
import unnamed.RefreshDirection
import unnamed.ScrollState
import unnamed.TagAdViewModel

/**
 * The pager of the picture detail page (PictorialDetailActivity): the groups it was opened with
 * ([groupList], starting at [metaIndex]), more groups to the right as the page's view model
 * ([activityViewModel]) loads them, the picked group's detail sheet ([detailViewHelper]) and the
 * lock-screen ads between the groups ([adSpaceChecker]). Its page listener is
 * PictorialDetailPageListener, its swipe callback PictorialDetailSwipeListener.
 */
class PictorialDetailViewPagerHelper(
    /** The detail page's tag ads (PictorialDetailTagAdViewModel), collected by DetailObserverCoroutine. */
    val adTagViewModel: TagAdViewModel,
    val carouselViewModel: CarouselViewModel,
    val groupList: List<PictorialGroupDto>?,
    val metaIndex: Int,
    val metaCursor: Int,
    val metaLabel: String?,
    val metaImgId: String?,
    collectionId: String?,
    val groupId: String?,
    val activityViewModel: PictorialDetailViewModel2,
    val detailActivity: PictorialDetailActivity,
    viewPager: CarouselViewPager,
    val sourceActivity: String,
    val detailViewHelper: PictorialDetailViewHelper,
    /** Told of each newly picked group. */
    val onCurrentChanged: (PictorialGroupData?) -> Unit,
    /** Shows the empty view at one end, or hides it (null). */
    val emptyViewCallback: (RefreshDirection?) -> Unit,
    /** Shows the page's loading-more view at one end, and the end's loading state (DispatchLambda2 5). */
    val loadMoreCallback: DispatchLambda2,
    /** Has the page refresh (DispatchLambda 9: PictorialDetailActivity.refresh). */
    val refreshCallback: DispatchLambda,
    val pageListener: DetailPageListener
) : BaseViewPagerHelper(sourceActivity, viewPager, null, collectionId) {

    val adSpaceChecker = PictorialDetailScreenAdViewModel()

    /** Whether the opened picture is the splash one (the deep link sets it from its uri). */
    var pendingState: () -> Boolean = { false }

    val refreshCount: Int = SystemParamsManager.getInstance().slideLoadPictorialNum

    var hasMetaIndex = false
    var canLoadMore = true
    var isSettling = false
    var currentPosition = 0
    var realSlotIndex = 0
    var pageChangeCount = 0
    var lastDirection = RefreshDirection.RIGHT
    var lastData: PictorialGroupData? = null
    var lastSourceId: String? = null
    var pendingJob: Job? = null

    /** Per visited group id, how often it was shown; the page listener's reports read it. */
    val itemCounts = ArrayList<Pair<String, Int>>()
    var currentHasEntry = 0
    var currentCount = 0

    val isSource106 get() = sourceActivity == "106"
    val isFrom107 get() = sourceActivity == "107"
    val isSource114 get() = sourceActivity == "114"

    val adapter: PictorialAdapter? get() = pictorialAdapter

    /** The pager's own scroll state (ViewPager2.SCROLL_STATE_*), 0 while idle. */
    val scrollState: Int get() = viewPager.getViewPager2()?.scrollState ?: 0

    override fun getCurrentData(): PictorialGroupData? = viewPager.getCurrentData<PictorialGroupData>()

    override fun getItemCount(): Int = viewPager.getAdapter<PictorialGroupData>()?.data?.size ?: 0

    fun isFromGuide(): Boolean = pendingState()

    /**
     * The position of the group that the page was opened on: the one with [metaImgId] among its
     * pictures, else the opened group ([groupId]); 0 when neither is in [list].
     */
    fun findStartIndex(list: List<PictorialGroupData>): Int {
        val byImage = list.indexOfFirst { group -> group.pictures.any { it.id == metaImgId } }
        if (metaImgId != null && byImage >= 0) return byImage
        val byGroup = list.indexOfFirst { it.id == groupId }
        return if (byGroup >= 0) byGroup else 0
    }

    /**
     * The collected state of the group [id] changed: its page and its sheet follow (a null state
     * turns it over, as the page's own collect record tells no state).
     */
    fun updateCollectState(id: String, isCollect: Boolean?) {
        val position = pictorialAdapter?.data?.indexOfFirst { it.id == id } ?: -1
        Logger2.d(TAG, "updateCollectState: $position, $id, $isCollect")
        if (position < 0) {
            return
        }
        pictorialAdapter?.updateCollectStatus(position, id, isCollect)
    }

    /**
     * The opened groups on the pager (the first commit's GroupListLoadTask): each valid group with
     * its collect state.
     */
    suspend fun initAdapter(groups: List<PictorialGroupDto>) {
        val list = activityViewModel.mapCollectedStates(groups)
        Logger2.d(TAG, "initAdapter groups: ${groups.size}, shown: ${list.size}")
        showGroups(list)
    }

    /**
     * Shows [list] on the pager, in an adapter made as the main viewer makes its own, from the
     * opened group; a later list (the deep link's group loaded again) takes the place of the
     * shown one, an empty one changes nothing.
     */
    suspend fun showGroups(list: List<PictorialGroupData>) {
        if (list.isEmpty()) return
        withContext(Dispatchers.Main) {
            val shown = pictorialAdapter ?: PictorialAdapter(
                detailActivity, detailActivity, false, detailActivity, null, 0, sourceActivity
            ).also {
                pictorialAdapter = it
                viewPager.setAdapter(it)
            }
            shown.setItems(list)
            pictorialList.clear()
            pictorialList.addAll(list)
            val start = findStartIndex(list)
            currentPosition = start
            viewPager.setCurrentItemInternal(start, false)
            pictorialData = list.getOrNull(start)
        }
    }

    /** The group [data] as the detail sheet shows and reports it. */
    fun toDetailData(data: PictorialGroupData?): DetailData = DetailData(
        dataId = data?.id ?: "",
        resId = data?.id,
        imageId = data?.pictures?.firstOrNull()?.id,
        groupId = data?.id,
        title = data?.title,
        contentUrl = data?.linkUrl,
        spId = sourceActivity,
        channelId = data?.channelId,
        channelValue = data?.channelId,
        algoId = data?.algoId,
        algoTraceId = data?.algoTraceId,
        mediaId = data?.mediaId,
        supplier = data?.source
    )

    /**
     * A group's state record from the page's view model: a deleted group leaves the pager while
     * others stay (the last one stays, only its collect state is cleared by the page); a collected
     * or cancelled one turns its state over, and the toolbar's heart follows.
     */
    fun onStateRecord(record: PictorialDeleteRecord) {
        Logger2.d(TAG, "onStateRecord: $record")
        if (record.operation == PictorialOperation.DELETE && getItemCount() > 1) {
            pictorialAdapter?.removeById(record.id)
        } else if (record.operation == PictorialOperation.COLLECT) {
            updateCollectState(record.id, null)
            detailActivity.updateToolbarMenu(currentData)
        }
    }

    /** The favourites' pages appended (PictorialLambda 9) show as collected. */
    suspend fun syncCollectedIds(ids: List<String>) {
        withContext(Dispatchers.Main) {
            ids.forEach { updateCollectState(it, true) }
        }
    }

    /**
     * The tag ads for the groups around the current one (three each side): a group at a tag-ad
     * slot, counted from the opened group, asks by its sub channel; the tag-ad view model posts
     * what comes (collectTagAds puts it in).
     */
    suspend fun fetchTagAdDataIfNecessary() {
        val list = pictorialAdapter?.data?.toList() ?: return
        if (list.isEmpty()) return
        val startIndex = findStartIndex(list)
        val start = max(0, currentPosition - 3)
        val end = min(list.size - 1, currentPosition + 3)
        val map = LinkedHashMap<String, String?>()
        for (index in start..end) {
            val group = list[index]
            if (group.status == null && adTagViewModel.isTagAdSpace(startIndex, index)) {
                map[group.id] = group.subChannel
            }
        }
        Logger2.d(TAG, "fetchTagAdDataIfNecessary start: $start, end: $end, groups: ${map.size}")
        if (map.isNotEmpty()) {
            adTagViewModel.loadSlideTagAd(map)
        }
    }

    /** The tag ads that came (group id -> ad): each goes in once, as a page right after its group. */
    fun collectTagAds(ads: Map<*, *>?) {
        val adapter = pictorialAdapter ?: return
        if (ads.isNullOrEmpty()) return
        val list = ArrayList(adapter.data)
        var changed = false
        for ((groupId, ad) in ads) {
            val adData = ad as? AdData ?: continue
            val index = list.indexOfFirst { it.id == groupId }
            if (index < 0 || list.any { it.id == adData.id }) continue
            list.add(index + 1, adData.fromAdData(false))
            changed = true
        }
        if (changed) {
            adapter.setItems(list)
        }
    }

    /** Appends the groups that the view model loaded at the right end. */
    fun appendPictorialList(list: List<Any>?) {
        if (list.isNullOrEmpty()) return
        val groups = list.filterIsInstance<PictorialGroupData>()
        pictorialList.addAll(groups)
        pictorialAdapter?.let { it.setItems(it.data + groups) }
    }

    /** More groups to the right when fewer than [refreshCount] are left after the current one. */
    fun fetchPictorialDataIfNecessary() {
        Logger2.d(TAG, "fetchPictorialDataIfNecessary curPosition:$currentPosition, itemCount:${getItemCount()}")
        if (canLoadMore && getItemCount() - currentPosition < refreshCount &&
            getStateForDirection(RefreshDirection.RIGHT) == ScrollState.IDLE
        ) {
            loadPictorialInfoList(RefreshDirection.RIGHT)
        }
    }

    override fun loadPictorialInfoList(direction: RefreshDirection) {
        loadMoreCallback.invoke(direction)
    }

    /** The page's server list is the opened group's flow: the view model's load-more code. */
    override suspend fun notifyLoadPictorialsFromServer(): Int =
        activityViewModel.onFlowLoadMore(getCurrentData()?.id ?: groupId.orEmpty(), metaLabel.orEmpty(), currentPosition, true)

    /**
     * A merged lambda class as a LiveData observer of the page's view model results.
     */
    class FunctionWrapper<T>(private val function: (Any?) -> Any?) : Observer<T> {
        override fun onChanged(value: T) {
            function.invoke(value)
        }
    }

    companion object {
        private const val TAG = "PictorialDetailViewPagerHelper"

        /**
         * On the last group, asks for more at the right end if the page may load more and no load
         * runs there; true when a load was started.
         */
        @JvmStatic
        fun checkLoadMore(helper: PictorialDetailViewPagerHelper): Boolean {
            val last = helper.getItemCount() - 1
            if (helper.currentPosition < last || !helper.canLoadMore ||
                helper.getStateForDirection(RefreshDirection.RIGHT) != ScrollState.IDLE
            ) {
                return false
            }
            Logger2.d(TAG, "checkLoadMore: load more at position ${helper.currentPosition}")
            helper.loadPictorialInfoList(RefreshDirection.RIGHT)
            return true
        }

    }
}
