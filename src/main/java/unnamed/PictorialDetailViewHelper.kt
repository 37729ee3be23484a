/*
 * Connects the pictorial detail sheet to one of two child views. In article mode (isTopic false)
 * calls go to the PictorialChildDetailView and detailViewModel; in topic mode they go to the
 * PictorialChildIssueCollectionView and topicViewModel. initChildDetailView or
 * initChildCollectionView attaches a view and starts collecting its view model's flows in the
 * lifecycle owner's scope. Until one of them runs, the forwarding methods do nothing, because the
 * views are null. setOrUpdateDetailData records the shown data and marks a reload when its id
 * changes. loadGuessLikeData2 then uses the force flag, that mark and the cached refresh-ad
 * setting to decide whether to load the guess-like page and its ads again.
 */
package unnamed

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorbebex.pictorial.biz.detail.view.PictorialChildDetailView
import com.dorbebex.pictorial.common.widget.SheetState
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity
import com.dorbebex.pictorial.main.ui.widget.PictorialChildIssueCollectionView
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

class PictorialDetailViewHelper {
    internal val detailViewModel: PictorialDetailViewModel
    private val topicViewModel: PictorialTopicArticlesViewModel
    internal val lifecycleOwner: LifecycleOwner

    var pendingWidgetCallback: (() -> SheetState)? = null

    /**
     * Asked before the group's game ads load in loadGuessLikeData2; true skips them.
     */
    internal val isNoNeedLoadAd: () -> Boolean
    @JvmField
    var detailData: DetailData? = null
    /**
     * Whether another page can be loaded, as last reported through dealLoadMoreFlag.
     */
    var hasMoreLoad = false
    var isAlreadyRefreshAd = false
    /**
     * When true, loadGuessLikeData2 stops after recording the channel and image ids; a true value
     * on the detail view model's loading flow clears it.
     */
    var isLoadFromOs = false // 是否是系统进入
    /**
     * Read at each resume by the lifecycle observers: true makes the collection view reload, or
     * the detail view refresh its guess-like list.
     */
    var needReload = false
    var isTopic = false // true 走 topic，false 走文章
    /**
     * Set by setOrUpdateDetailData when the data id changes, which lets the next
     * loadGuessLikeData2 past its refresh-ad check; cleared only once a load actually starts.
     */
    var needReloadData = false

    /**
     * Whether the page was opened after a "not interested" click (the opener's
     * "magazine_link_disinclination"): the detail page then closes without its return transition.
     */
    var clickedDisinclination = false
    internal var childDetailView: PictorialChildDetailView? = null
    internal var childCollectionView: PictorialChildIssueCollectionView? = null
    private val sourceId = "59"
    internal val onDataLoaded: (Boolean) -> Unit
    /**
     * The id of the data last passed to setOrUpdateDetailData, compared with each new id to detect
     * a change of content.
     */
    private var lastDataId: String = ""
    internal var channelId: String = ""
    /** The image id of the last guess-like load (beside [channelId]), for the guess-like item's detail. */
    internal var imageId: String? = null
    /**
     * The refresh-ad setting value under which a refresh happens only once until
     * resetAlreadyRefreshAd (see isAlreadyRefreshedAd).
     */
    private val refreshAdType = 1
    /**
     * -1 means not yet read; getRefreshAdFlag reads the stored is_refresh_ad setting once and
     * keeps it for the helper's life.
     */
    internal var cachedRefreshAd = -1
    /** The guess-like item click's start guard (GuessLikeItemClickJob): the detail page starts once. */
    internal val loadingGuard = AtomicBoolean(false)
    internal val mainHandler = Handler(Looper.getMainLooper())

    constructor(
        detailViewModel: PictorialDetailViewModel,
        topicViewModel: PictorialTopicArticlesViewModel,
        lifecycleOwner: LifecycleOwner,
        isNoNeedLoadAd: () -> Boolean,
        uiState: SheetState = SheetState.Idle.instance
    ) {
        this.detailViewModel = detailViewModel
        this.topicViewModel = topicViewModel
        this.lifecycleOwner = lifecycleOwner
        this.isNoNeedLoadAd = isNoNeedLoadAd
        this.onDataLoaded = {}
        // The view model asks (fetchDetailAds' followDetailSwitch) whether the content's top game
        // ad is on: the child view's content carries a game.
        detailViewModel.topGameAdSwitch = {
            childDetailView?.getGameInfo() != null
        }
    }

    /**
     * Only logs, and only in article mode with a detail view attached.
     */
    fun checkWebViewLoaded() {
        if (isTopic || childDetailView == null) {
            return
        }
        Logger2.d("PictorialChildDetailView", "checkWebViewLoaded")
    }

    /**
     * Passes the flag to the active view, then, for every flag except -2, to dealLoadMoreFlag as
     * well. For example, -1 reaches both and clears hasMoreLoad, while -2 reaches only the view's
     * dealLoadFlag.
     */
    internal fun dealLoadFlag(flag: Int, message: String?, detail: String?) {
        Logger2.i("PictorialDetailViewHelper", "dealLoadFlag, isTopic:$isTopic, flag: $flag")
        if (!isTopic) {
            childDetailView?.dealLoadFlag(flag, message, detail)
        } else {
            childCollectionView?.dealLoadFlag(flag, message, detail)
        }
        if (flag != -2) {
            dealLoadMoreFlag(flag)
        }
    }

    fun dealLoadMoreFlag(flag: Int) {
        Logger2.d("PictorialDetailViewHelper", "dealLoadMoreFlag:$flag")
        // Only -1 means nothing more to load; every other flag, 0 included, sets it true.
        hasMoreLoad = (flag != -1)
        if (!isTopic) {
            childDetailView?.dealLoadMoreFlag(flag)
        } else {
            childCollectionView?.dealLoadMoreFlag(flag)
        }
    }

    /**
     * Article mode reports the state through the detail view's reportVisibility, topic mode
     * through the collection view's setLoadState; error defaults to true.
     */
    fun setLoadState(state: Int, loading: Boolean, adEnd: Boolean = false, error: Boolean = true) {
        if (!isTopic) {
            childDetailView?.reportVisibility(state, loading, adEnd, error)
        } else {
            childCollectionView?.setLoadState(state, loading, adEnd, error)
        }
    }

    /**
     * Resetting is done by laying out the active view's web view again.
     */
    fun resetLoadState() {
        if (!isTopic) {
            childDetailView?.updateWebViewLayout()
        } else {
            childCollectionView?.updateWebViewLayout()
        }
    }

    fun getRefreshAdFlag(): Int {
        if (cachedRefreshAd == -1) {
            // A missing setting reads as 0, and 0 turns off the automatic refresh in
            // loadGuessLikeData2, leaving only forced or data-change loads.
            cachedRefreshAd =
                ContextUtil.get(AppContextHolder.context(), "is_refresh_ad", 0) as Int
        }
        return cachedRefreshAd
    }


    /**
     * True only when the setting is 1 and a load has already run since the last
     * resetAlreadyRefreshAd. With any other non-zero setting, say 2, it stays false, so every call
     * refreshes.
     */
    private fun isAlreadyRefreshedAd(): Boolean {
        return getRefreshAdFlag() == refreshAdType && isAlreadyRefreshAd

    }

    fun loadGuessLikeData2(
        channelId: String,
        imageId: String?,
        groupData: PictorialGroupData?,
        isForce: Boolean
    ) {
        Logger2.d(
            "PictorialDetailViewHelper",
            "loadGuessLikeData, isRefreshAd: ${getRefreshAdFlag()} , isAlreadyRefreshAd: ${isAlreadyRefreshAd} , toLoadGuessLikeData: ${needReloadData}"
        )
        // A load goes ahead when it is forced, when the data changed, or when the refresh setting
        // is on and not yet used. For example, setting 1 with isAlreadyRefreshAd true and nothing
        // forced returns here, while setting 0 loads only on force or a data change.
        if (isForce || needReloadData || (getRefreshAdFlag() != 0 && !isAlreadyRefreshedAd())) {
            // The banner impression is logged before the load, and marked automatic only when
            // neither force nor a data change caused it.
            AdOpLogger.bannerImpressionCommon(
                type = "3",
                detailData = detailData,
                isAutoRefresh = !isForce && !needReloadData,
                refreshAdFlag = getRefreshAdFlag(),
                isAlreadyRefreshAd = isAlreadyRefreshAd
            )
        } else {
            Logger2.d("PictorialDetailViewHelper", "is already refresh ad")
            return
        }
        // Ads shown so far are reported before the active view is reset for the new page.
        if (!isTopic) {
            childDetailView?.reportUnreportedAds()
        } else {
            childCollectionView?.reportUnreportedAds()
        }
        // Set before the isLoadFromOs return, so a system entry still uses up the once-only
        // refresh and records the ids.
        isAlreadyRefreshAd = true
        this.channelId = channelId
        this.imageId = imageId
        Logger2.d(
            "PictorialDetailViewHelper",
            "loadGuessLikeData() channelId: $channelId, imageId:$imageId, isLoadFromOs:$isLoadFromOs, isTopic:$isTopic"
        )
        // A system entry stops here with needReloadData still set, so a later call after the data
        // changed can still load.
        if (isLoadFromOs) {
            return
        }
        needReloadData = false
        if (!isTopic) {
            // The view gets the same view model whose flows initChildDetailView collects, so the
            // results of fetchDetailViewData reach it.
            childDetailView?.viewModel = detailViewModel
            childDetailView?.initGuessLikeDataStart()
            // The group's own game ad (ad 10's game bar), unless the opener wants no ads.
            if (!isNoNeedLoadAd()) {
                childDetailView?.loadGameAds(lifecycleOwner, groupData)
            }
            detailViewModel.fetchDetailViewData(groupData, channelId, imageId)
        } else {
            // Topic mode drops the previous ads and their view before the issue's articles load.
            childCollectionView?.releaseAds()
            childCollectionView?.removeAdView()
            if (childCollectionView != null) {
                isNoNeedLoadAd()
            }
            // In topic mode the channel is the topic's group id ("TOPIC_<topic>_<issue>"): its issue's articles.
            PictorialTopicManager.divideGroupId(channelId)?.second?.let { topicViewModel.loadTopicArticles(it) }
        }
    }

    fun loadGuessLikeDataByGroup(groupData: PictorialGroupData?) {
        // A null group leaves the channel empty and the image null. The call is never forced, so
        // loadGuessLikeData2's checks decide whether anything loads.
        var channelId = ""
        var imageId: String? = null
        if (!isTopic) {
            channelId = groupData?.channelId ?: ""
            imageId = groupData?.id
        } else {
            // topic 模式下以 groupId 作为 channelId
            channelId = groupData?.id ?: ""
        }
        Logger2.d("PictorialDetailViewHelper", "channelId: $channelId, imageId: $imageId")
        loadGuessLikeData2(channelId, imageId, groupData, false)
    }

    /**
     * Article mode removes both the detail ad bar and the ad-3 view; topic mode removes the
     * collection view's single ad view.
     */
    fun removeAdViews() {
        if (!isTopic) {
            childDetailView?.removeDetailAdBar()
            childDetailView?.removeAd3View()
        } else {
            childCollectionView?.removeAdView()
        }
    }

    /**
     * Sets the view's data only: unlike setOrUpdateDetailData, it neither records the id nor marks
     * a reload.
     */
    fun setDetailData(data: DetailData) {
        if (!isTopic) {
            childDetailView?.contentData = data
        } else {
            childCollectionView?.setDetailData(data)
        }
    }

    fun resetNavBarHeight(height: Int) {
        if (!isTopic) {
            childDetailView?.resetNavBarHeight(height)
        } else {
            childCollectionView?.resetNavBarHeight(height)
        }
    }

    fun initChildCollectionView(view: PictorialChildIssueCollectionView) {
        // Unless topics are enabled, nothing is attached and childCollectionView stays null.
        // Otherwise each flow below gets its own collector, started whenever the owner reaches
        // STARTED and cancelled below it.
        if (!PictorialTopicManager.needTopic()) {
            Logger2.e("PictorialDetailViewHelper", "WARN: TOPIC IS NOT ENABLED")
            return
        }
        Logger2.i("PictorialDetailViewHelper", "init child collection view")
        childCollectionView = view
        Logger2.i("PictorialDetailViewHelper", "initTopicObserver enter 222")
        val lifecycleOwner = lifecycleOwner
        val topicViewModel = topicViewModel
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                topicViewModel.adEvent.collect { ad ->
                    childCollectionView?.updateUIArticleAds(ad)
                }
            }
        }
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                topicViewModel.topicRequestFlow.collect { topicRequestPara ->
                    if (topicRequestPara == null) {
                        return@collect
                    }
                    Logger2.d(
                        "PictorialDetailViewHelper",
                        "updateTopic: ${topicRequestPara.first.size}"
                    )
                    childCollectionView?.updateTopicPage(topicRequestPara)
                }
            }
        }
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The next page of the issue (the first commit's refreshRequests): the view model's load-more event.
                topicViewModel.loadMoreEvent.collect { refreshRequestPara ->
                    if (refreshRequestPara == null) {
                        return@collect
                    }
                    childCollectionView?.refreshPage(refreshRequestPara)
                }
            }
        }

        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The load flag of the first commit's detailRequests (-2, a failed load): the error event.
                topicViewModel.errorEvent.collect { detailRequestPara: Int? ->
                    if (detailRequestPara == null) {
                        return@collect
                    }
                    childCollectionView?.updateDetailData(detailRequestPara)
                }
            }
        }
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                topicViewModel.articleEvent.collect {
                    if (it == null) {
                        return@collect
                    }
                    childCollectionView?.updateCollectionArticles(it)
                }
            }
        }
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every emission of the page's reset (the view model's refresh event: cleared before
                // the next topic loads, or a new fetch after a failed one) destroys the collection
                // view's content, whatever its value.
                topicViewModel.refreshEvent.collect {
                    childCollectionView?.destroy()
                }
            }
        }
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                topicViewModel.topicState.collect {
                    childCollectionView?.switchPoint(it)
                }
            }
        }
        // A second collector of errorEvent; unlike the one above, it also reacts to null values.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                topicViewModel.errorEvent.collect {
                    childCollectionView?.handleLoadError2()
                }
            }
        }
        // needReload is read at each resume, not at registration, so a later change takes effect
        // on the next resume.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                if (needReload) {
                    childCollectionView?.reloadActivity()
                }
            }

            // On destroy, the collection view's ads are released and its event callback is
            // dropped.
            override fun onDestroy(owner: LifecycleOwner) {
                childCollectionView?.releaseAds()
                childCollectionView?.eventCallback = null
            }
        })
        // isTopic is read when the callback fires, not here, and the float view opens when isClose
        // is false.
        val callback: (Boolean, Int) -> Unit = { isClose, keyboardHeight ->
            if (!isTopic) {
                childDetailView?.openOrCloseFloatView(!isClose, keyboardHeight)
            } else {
                childCollectionView?.openOrCloseFloatView(!isClose, keyboardHeight)
            }
        }
        childCollectionView?.setEventCallback(callback)
    }

    fun initChildDetailView(view: PictorialChildDetailView) {
        // Attaches unconditionally; calling this twice starts a second set of collectors on the
        // same flows.
        childDetailView = view
        Logger2.i("PictorialDetailViewHelper", "initObserver enter 111")
        val lifecycleOwner = lifecycleOwner
        val detailViewModel = detailViewModel
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only a true value acts: it ends the system-entry state so later
                // loadGuessLikeData2 calls proceed, and resets the view for the new page.
                detailViewModel.loadingFlowView.collect { isLoading ->
                    if (!isLoading) {
                        return@collect
                    }
                    isLoadFromOs = false
                    childDetailView?.initGuessLikeDataStart()
                    childDetailView?.updateWebViewLayout()
                }
            }
        }
        lifecycleOwner.lifecycleScope.launch {
            Logger2.d(
                "PictorialDetailViewHelper",
                "showPicTextAd-show light ad"
            )
            // The guess-like page that fetchDetailViewData publishes: the groups with their ads and
            // the refresh flag, collected while CREATED (no second delivery on a return to the page).
            PictorialObserverCoroutine(lifecycleOwner, detailViewModel.picTextAdFlowView, this@PictorialDetailViewHelper)
        }

        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Any signal value removes the ad-3 view; the value is only logged.
                detailViewModel.refreshSignalView.collect {
                    Logger2.d(
                        "PictorialDetailViewHelper",
                        "refreshLightAd:${getRefreshAdFlag()}, isReal:$it"
                    )
                    // clearAdState's signal: the light (picture-text) ad goes.
                    childDetailView?.removeAd3View()
                }
            }
        }
        lifecycleOwner.lifecycleScope.launch {
            DetailViewObserverCoroutine(lifecycleOwner, detailViewModel.pageLoadSignalView, this@PictorialDetailViewHelper)
        }
        lifecycleOwner.lifecycleScope.launch {
            DetailDataLoadJob(lifecycleOwner, detailViewModel.adLoadSignalView, this@PictorialDetailViewHelper).run()
        }
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // true removes the ad-3 view, false the detail ad bar.
                detailViewModel.hideAdSignalView.collect {
                    if (it) {
                        childDetailView?.removeAd3View()
                    } else {

                        childDetailView?.removeDetailAdBar()
                    }
                }
            }
        }
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Any non-null state reloads the game ads from the content's gameAd as it is when
                // the state arrives.
                detailViewModel.topGameAdStateView.collect {
                    if (it != null) {
                        childDetailView?.loadGameAds(lifecycleOwner, childDetailView?.contentData?.gameAd)
                    }
                }
            }
        }
        lifecycleOwner.lifecycleScope.launch {
            Logger2.i("PictorialDetailViewHelper", "show fullscreen top ad")
            // The bar ad (ad 10) that loadBarAdData and fetchDetailAds publish.
            PictorialAd10Observer(lifecycleOwner, detailViewModel.detailBarAdStateView, this@PictorialDetailViewHelper).run()
        }
        lifecycleOwner.lifecycleScope.launch {
            // Collected while CREATED rather than STARTED, so the header height keeps following ad
            // visibility while the page is stopped.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                detailViewModel.adVisibilityStateView.collect {
                    Logger2.i(
                        "PictorialDetailViewHelper",
                        "ad visible state change $it"
                    )
                    childDetailView?.updateHeaderHeight(it)
                }
            }
        }
        lifecycleOwner.lifecycleScope.launch {
            // The detail ad (ad 3) over the guess-like list.
            InitObserverCoroutine2(lifecycleOwner, detailViewModel.detailAdStateView, this@PictorialDetailViewHelper)
        }
        // The same resume check as for the topic view, here refreshing the guess-like list of the
        // detail view.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                if (needReload) {
                    childDetailView?.let { PictorialChildDetailView.refreshGuessLikeList(it) }
                }
            }
        })
        // The child view's events: its retry ("reload") click loads the content's guess-like page
        // again, forced; a guess-like item opens the detail page on the list's groups.
        val callback = object : ChildIssueListener {
            override fun loadWebPage(str: String?, str2: String?, pictorialGroupData: PictorialGroupData?) {
                // A null channel becomes empty; forcing bypasses the refresh-ad checks.
                loadGuessLikeData2(str ?: "", str2, pictorialGroupData, true)
            }

            override fun onItemClick(pictorialGroupDto: PictorialGroupDto, i: Int, view: View?) {
                // A missing view, or a context with no activity behind it, ends the click
                // silently.
                val activity = ContextUtil.findActivity(view?.context ?: return) ?: return
                // Only the PictorialGroupDto items of the current list are passed on, and the
                // clicked item's index is taken in that filtered list (-1 if it is absent).
                val groups = ArrayList(childDetailView?.getPictorialList().orEmpty().filterIsInstance<PictorialGroupDto>())
                val intent = Intent(activity, PictorialDetailActivity::class.java)
                lifecycleOwner.lifecycleScope.launch {
                    GuessLikeItemClickJob(
                        groups, intent, groups.indexOf(pictorialGroupDto), this@PictorialDetailViewHelper,
                        view, activity, pictorialGroupDto
                    )()
                }
            }

            override fun onTopicLoaded(pictorialGroupData: PictorialGroupData?) {
                // The detail sheet shows no topic: only logged (nothing in the first commit calls it).
                Logger2.d("PictorialDetailViewHelper", "onTopicLoaded ${pictorialGroupData?.id}")
            }
        }

        childDetailView?.setEventCallBack(callback)

    }

    /**
     * Lets the next loadGuessLikeData2 refresh again under setting 1.
     */
    fun resetAlreadyRefreshAd() {
        isAlreadyRefreshAd = false
    }

    /**
     * The open sheet of the viewers' current group loads its guess-like list (the main pager's
     * call, as the detail page's listener loads its group's); null changes nothing.
     */
    fun refreshDetail(data: PictorialDetailData?) {
        data?.let { loadGuessLikeDataByGroup(it.data) }
    }

    /** The viewers' detail data (buildDetailData, the main pager's getDetailData); null changes nothing. */
    fun setOrUpdateDetailData(data: PictorialDetailData?) {
        // Converted with toDetailData and handled by the overload below.
        data?.let { setOrUpdateDetailData(it.toDetailData()) }
    }

    fun setOrUpdateDetailData(data: DetailData) {
        // A new id sets the reload mark so the next loadGuessLikeData2 loads even after the
        // refresh was used. The same id keeps whatever mark is still pending.
        if (lastDataId != data.dataId) {
            needReloadData = true
        }
        lastDataId = data.dataId
        detailData = data
        val channelValue = data.channelValue
        if (!isTopic) {
            childDetailView?.setOrUpdateData(data, detailViewModel)
        } else {
            // The collection view also receives the reload mark and the channel value.
            childCollectionView?.setOrUpdateData(
                data, topicViewModel,
                needReloadData, channelValue
            )
        }
        Logger2.d(
            "PictorialDetailViewHelper",
            "setOrUpdateDetailData, data: ${data.dataId}, ${data.title},$channelValue,${data.contentUrl}"
        )

    }
}
