package com.dorbebex.pictorial.main.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnNextLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.hihonor.magazine.R
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView
import com.dorbebex.pictorial.biz.detail.view.PictorialChildDetailView
import com.dorbebex.pictorial.common.widget.SheetState
import com.dorbebex.pictorial.main.ui.view.GuideSetupAction
import com.dorbebex.pictorial.main.ui.view.PictorialViewPagerHelper
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.dorbebex.pictorial.PictorialManager
import com.dorbebex.pictorial.datamanager.db.entities.PictorialStateInfo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.GuideManagerImpl
import unnamed.PictorialViewPagerLifecycle
import unnamed.onMainThread
import unnamed.BasePictorialActivity
import unnamed.DispatchRunnable4
import unnamed.LayoutBinding
import unnamed.Logger2
import unnamed.PictorialAdViewModel
import unnamed.ActivityPictorialBinding
import unnamed.PictorialEvent
import unnamed.PictorialGuideView
import unnamed.PictorialPictureData
import unnamed.PictorialRefreshMessage
import unnamed.RefreshDirection
import unnamed.PictorialDbManager
import unnamed.Callback2
import unnamed.ClickDispatcher
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import unnamed.PictorialViewModel
import unnamed.PictorialFirstSlideScreenAdViewModel
import unnamed.PictorialGameViewModel
import unnamed.PictorialOperationViewModel
import unnamed.PictorialDetailViewHelper
import unnamed.PictorialDetailViewModel
import unnamed.PictorialTopicArticlesViewModel
import unnamed.PictorialLambda
import unnamed.PictorialImageSaver
import unnamed.DispatchLambda2
import unnamed.ContextUtil
import unnamed.DownloadUtil
import unnamed.AddToLockScreenHandler
import unnamed.StatusBarUtils
import unnamed.TopicUtils
import unnamed.ViewClickDispatcher

/**
 * The main magazine viewer: the pictures of the magazine in a pager, swiped between, with the
 * picture's title and text, favourite, subscribe to its topic, the detail sheet and loading more
 * at both ends. Its pager helper ([PictorialViewPagerHelper]) loads and shows the groups; this
 * screen answers the helper's and the page views' calls.
 */
@NBSInstrumented
class PictorialActivity :
    BasePictorialActivity<PictorialViewPagerHelper, ActivityPictorialBinding, PictorialAdViewModel>(
        R.layout.activity_pictorial
    ) {

    companion object {
        const val TAG = "PictorialActivity_TAG"

        /** The index of the group that the viewer opens on when no other is asked for. */
        const val defaultIndex = 0

        const val DEFAULT_FLAG = 0

        /**
         * The detail sheet's child view of a viewer screen's [binding], inflated from its first
         * title stub on its first use, on the main thread (the stub sits in the shown window).
         */
        fun childDetailView(binding: ActivityPictorialBinding): PictorialChildDetailView = onMainThread {
            binding.firstTitle.viewStub?.inflate()
            binding.firstTitle.root as PictorialChildDetailView
        }

        /**
         * The pager helper of a viewer screen [host] over its binding and view model; [activity] is
         * the main viewer, null for the other viewers (the helper then leaves the main viewer's
         * guide, tips and deletes out).
         */
        fun createHelper(
            host: BasePictorialActivity<*, ActivityPictorialBinding, PictorialAdViewModel>,
            activity: PictorialActivity?,
            spId: String,
            channelId: String?,
        ) = PictorialViewPagerHelper(
            firstSlideScreenAdViewModel = PictorialFirstSlideScreenAdViewModel(),
            gameViewModel = ViewModelProvider(host, PictorialGameViewModel.FACTORY)[PictorialGameViewModel::class.java],
            operationViewModel = ViewModelProvider(host, PictorialOperationViewModel.Factory)[PictorialOperationViewModel::class.java],
            pictorialCache = host.viewModel,
            pictorialDataLoader = ViewModelProvider(host)[PictorialViewModel::class.java],
            activity = activity,
            viewPager = host.binding.viewPager,
            baseViewHolder = host.binding,
            spId = spId,
            isLeftSlideIn = false,
            sessionTag = null,
            density = host.resources.displayMetrics.density,
            firstChannelId = channelId,
            detailViewHelper = PictorialDetailViewHelper(
                ViewModelProvider(host)[PictorialDetailViewModel::class.java],
                ViewModelProvider(host)[PictorialTopicArticlesViewModel::class.java],
                host,
                host::isNoNeedLoadAd,
            ),
            collectionListId = null,
            view1 = host.binding.topLoadingMoreView,
            view2 = host.binding.bottomLoadingMoreView,
            isFoldableCheck = false,
            itemCallback = { host.updateIndicator(host.binding.indicatorView, it) },
            collectCallback = { host.updateToolbarMenu(it) },
            viewCallback = DispatchRunnable4(10, activity),
            lambda = PictorialLambda(12, {}),
            operationClickCallback = DispatchLambda2(4, activity),
        )
    }

    /** Whether the user follows the topic of the current group (the subscribe button's state). */
    @JvmField
    var isSubscribed = false

    /** Set once a page has been selected and reported (OnPageSelectedLambda). */
    var adShowing = false

    /** Which of the viewer's guides may start now. */
    val guideManager = GuideManagerImpl()

    /** The view dimmed under the detail sheet, brought back to full when the sheet closes. */
    var dimmedView: View? = null

    /** The invisible anchor over the add-to-lock-screen icon that the carousel tip points at. */
    @JvmField
    var overlayView: View? = null

    /** The page that the viewer was entered from last (the magazine tab's "104"), read by its reports. */
    @JvmField
    var fromPage: String? = null

    /** The first-run guide laid over the viewer (GuideSetupAction). */
    lateinit var pictorialGuide: PictorialGuideView

    /** The bubble of the carousel tip, dismissed when its anchor leaves the screen. */
    var bubblePop: View? = null

    /** Saves pictures to the gallery for DownloadInfoHandler. */
    val downloadHandler = PictorialImageSaver()

    val lockScreenCarousel = AddToLockScreenHandler()

    /** The scope of the detail sheet's work; cancelled with the screen. */
    val scope4OpDetail: CoroutineScope
        get() = lifecycleScope

    override fun getLayoutId(): Int = R.layout.activity_pictorial

    override fun createViewModel(): PictorialAdViewModel = PictorialAdViewModel()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        lifecycle.addObserver(PictorialViewPagerLifecycle(viewPagerHelper))
        // the sheet's child view is the detail helper's (its "You may also like" list), as the detail page binds it
        viewPagerHelper.detailViewHelper.initChildDetailView(childDetailView(binding))
        viewModel.pictorialData.observe(this) { viewPagerHelper.refreshPictorial(it) }
        // the groups that the pager helper's loader read from the local database; the last of them is
        // where the next load starts (PictorialViewPagerCallback 1 takes it first, the first load too)
        viewPagerHelper.pictorialDataLoader.refreshData.observe(this) {
            viewPagerHelper.initLastImageId(it.pictorialDataList)
            viewPagerHelper.refreshPictorial(it)
        }
        // the first groups of the magazine from the local database
        viewPagerHelper.pictorialDataLoader.loadPictorials(null, viewPagerHelper.refreshCount, RefreshDirection.INIT, false)
        // the first-slide screen ad put among the groups (the helper's tryInsertScreenLockAd)
        viewPagerHelper.firstSlideScreenAdViewModel.refreshData.observe(this) { viewPagerHelper.refreshPictorial(it) }
    }

    fun getPageCode(): String = getSpId()

    fun getPageSource(): String = fromPage ?: getPageType()

    /** The viewer's binding (the click dispatcher reads its pager). */
    fun getBaseViewHolder(): ActivityPictorialBinding = binding

    /**
     * Subscribes to or unsubscribes from the current group's topic with [action] (the subscribe
     * button's, ViewClickDispatcher): the topic is the first number of the group's id; the result
     * (the topic's new state) goes to [SubscribeTopicCoroutine] on the main thread.
     */
    fun requestSubscribe(action: (Int, Callback2<Boolean>) -> Unit) {
        val item = viewPagerHelper.getCurrentData() ?: return
        val topicId = PictorialTopicManager.divideGroupId(item.id)?.first ?: return
        action(topicId, Callback2 { result ->
            lifecycleScope.launch { SubscribeTopicCoroutine(result, this@PictorialActivity, item, topicId).invokeSuspend() }
        })
    }

    /** Closes the detail sheet (a top menu tapped while it is half open). */
    fun closePanel() = resetSheetState()

    /** Loads the viewer's page again after it was entered anew. */
    fun reloadPage() = reloadPictorial()

    /** Shows the view model's last groups again, as when the screen comes back into view. */
    fun refreshPictorial() {
        Logger2.d(TAG, "refreshPictorial")
        viewModel.pictorialData.value?.let { viewPagerHelper.refreshPictorial(it) }
    }

    /** The pager's ads follow the groups again (the fetch dialog's retry and coming back into view). */
    fun reloadPictorial() {
        Logger2.d(TAG, "reloadPictorial")
        viewPagerHelper.dealAdUpdate(0)
    }

    /** The detail sheet of the current group is dismissed without a state change of the pager. */
    fun hideDetailView() {
        if (uiState != SheetState.Idle.instance) {
            resetSheetState()
        }
    }

    /** The current group changed under the viewer: its toolbar and indicator follow it. */
    fun refreshCurrentData(data: Any?) {
        val current = viewPagerHelper.getCurrentData()
        // the toolbar's Subscribe (shown over a topic's issue page only, ChildIssueOffsetListener) keeps its state
        isSubscribed = PictorialTopicManager.isTopicSubscribed(current?.let { PictorialTopicManager.divideGroupId(it.id)?.first })
        TopicUtils.bindSubscribeButton(this, current, topBinding)
        updateToolbarMenu(viewPagerHelper.getCurrentData())
        updateIndicator(binding.indicatorView, viewPagerHelper.getCurrentData())
    }

    /** The pager's refresh direction changed (groups came in): the toolbar and indicator follow the group shown. */
    fun onRefreshDirectionChanged() {
        refreshCurrentData(null)
    }

    /** Shows the carousel tip over the add-to-lock-screen icon of the current picture. */
    fun runDelayed() {
        DispatchRunnable4(10, this).run()
    }

    fun hideBubblePop() {
        bubblePop?.visibility = View.GONE
        bubblePop = null
    }

    /** Lays the first-run guide over the viewer for the helper that found it due, once (two page selections ask twice). */
    fun triggerGuide(helper: PictorialViewPagerHelper) {
        if (isFinishing || isDestroyed || ::pictorialGuide.isInitialized && pictorialGuide.parent != null) {
            return
        }
        GuideSetupAction(this, this, helper).invoke()
    }

    /** The guide's exit bubble, shown when its animation ends. */
    fun showExitGuideBubble() {
        Logger2.d(TAG, "showExitGuideBubble")
    }

    /** The guide and the toolbar's back both leave the viewer. */
    fun onNavigationBackClick() {
        Logger2.d(TAG, "onNavigationBackClick")
        finish()
    }

    /** Puts the screen back after the detail sheet closed: the guide and the pager take input again. */
    fun restoreUi() {
        binding.viewPager.getViewPager2()?.isUserInputEnabled = true
        dimmedView?.alpha = 1f
    }

    /** Takes the group with this id (a topic or its cover) out of the magazine and of the pager. */
    fun deleteTopicOrCover(id: String) {
        Logger2.d(TAG, "deleteTopicOrCover $id")
        val deleted = viewPagerHelper.pictorialAdapter?.data?.filter { it.id == id } ?: emptyList()
        viewPagerHelper.refreshPictorial(PictorialRefreshMessage(RefreshDirection.DELETED, deleted))
        lifecycleScope.launch(Dispatchers.IO) { PictorialDbManager.deletePictorialInfo(id) }
    }

    override fun createViewPagerHelper(): PictorialViewPagerHelper =
        createHelper(this, this, getSpId(), intent.getStringExtra("magazine_link_data_channel"))

    override fun initViews() {
        setActionBar(binding.toolbar)
        actionBar?.title = ""
        binding.toolbar.setNavigationOnClickListener { onNavigationBackClick() }
        binding.containerLayout.layoutParams.height = screenHeight
        // below the status bar, as the detail page's toolbar (and out of the top shield of dispatchTouchEvent)
        (binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = StatusBarUtils.getStatusBarHeight(this)
        addToolbarMenu(binding.toolbar, getSpId(), true)
        binding.toolbar.touchPolicy = { uiState }
        topBinding = LayoutBinding.bind(binding.toolbar.findViewById(R.id.ll_subscribe))
        topBinding?.root?.setOnClickListener(ViewClickDispatcher(11, this))
        // the viewer's top menu, below the status bar as the toolbar (the other viewer leaves it out): a tap opens the gallery (the magazine tab list)
        topMenusLayout = binding.root.findViewById(R.id.top_menus_include)
        (topMenusLayout!!.layoutParams as ViewGroup.MarginLayoutParams).topMargin += StatusBarUtils.getStatusBarHeight(this)
        topMenusLayout!!.visibility = View.VISIBLE
        topMenusLayout!!.setOnClickListener(ClickDispatcher(6, this))
    }

    override fun initObservers() {}

    override fun openDetail(event: PictorialEvent) {
        val data = event.data ?: return
        // the sheet, screen-high as the detail page's, loads the group's "You may also like" list as the pager helper asks for it
        binding.scrollView.adjustContentHeight()
        viewPagerHelper.detailViewHelper.refreshDetail(viewPagerHelper.getDetailData(data))
        setUiState(SheetState.HalfExpanded.instance)
        binding.scrollView.doOnNextLayout { scrollContentTo(getHalfExpandedScrollY()) }
    }

    override fun reportClickEvent(event: PictorialEvent) {
        reportPictorialClick(event, getSpId(), Pair(viewPagerHelper.selectedIndex, 0), false)
    }

    override fun interceptClick(): Boolean = uiState != SheetState.Idle.instance

    override fun removeFromCarousel(image: PictorialPictureData?) {
        val id = image?.id ?: return
        lockScreenCarousel.handleDeleteFromLockScreen(lifecycleScope, this, id)
    }

    override fun setToLockscreen(image: PictorialPictureData?, isPreset: Boolean?) {
        ContextUtil.put(this, "is_need_add_carousel_tip", false)
        val item = image ?: return
        // a picture not stored on the device yet is added from its address
        val path = item.localPath?.ifEmpty { null } ?: item.imageUrl ?: return
        lockScreenCarousel.handleAddToLockScreen(lifecycleScope, this, item.id, path, true)
    }

    override fun saveToGallery(image: PictorialPictureData?, isPreset: Boolean?, isMagazine: Boolean?, supplier: String?) {
        if (image != null) {
            DownloadUtil.download(this, image, isPreset, isMagazine, supplier, DownloadInfoHandler(this))
        }
    }

    /** Stores the group in (or takes it out of) the favourites as the detail's collectItem does, then shows it. */
    override fun changeFavorState(id: String, favor: Boolean) {
        val data = viewPagerHelper.pictorialAdapter?.data?.firstOrNull { it.id == id } ?: return
        val item = data.pictures.firstOrNull() ?: return
        val stored = if (favor) {
            PictorialManager.Api.collect(PictorialStateInfo(id, item.imageUrl, item.path, title = data.title,
                description = item.title, collectTime = System.currentTimeMillis(), isPreset = if (data.isPreset) 1 else 0,
                previewFile = item.note, mediaIconUrl = data.authorIcon, mediaNameCn = data.media,
                mediaNameEn = data.mediaNameEn, isSplash = if (data.isSplash) 1 else 0))
        } else {
            PictorialManager.Api.cancelCollect(id)
        }
        lifecycleScope.launch {
            if (stored.first()) {
                viewPagerHelper.updateCollectStatus(id, favor)
                updateToolbarMenu(viewPagerHelper.getCurrentData())
            }
        }
    }

    override fun updateById(id: String) {
        deleteTopicOrCover(id)
    }

    override fun onScreenSizeChanged() {
        binding.viewPager.requestLayout()
    }

    override fun onOffsetChanged(offset: Int) {}

    override fun scrollContentTo(y: Int) {
        binding.scrollView.smoothScrollTo(0, y)
    }

    override fun releaseResources() {
        hideBubblePop()
    }

    override fun getTitleTextView(): HwTextView = binding.textView

    override fun getChildDetailView(): PictorialChildDetailView = childDetailView(binding)

    override fun getPageType(): String = "100"

    override fun getSpId(): String = "100"

    override fun getContentRootView(): View = binding.root

    override fun onSheetExpanded() {
        dimmedView?.alpha = 0f
    }

    override fun onLoadPictorialsFinished() {
        LoadingMoreLeftHandler(binding.topLoadingMoreView, this).invoke()
        LoadingMoreRightHandler(binding.bottomLoadingMoreView, this).invoke()
    }

    override fun refreshData() {
        refreshPictorial()
    }

    override fun relayoutViews() {
        binding.root.requestLayout()
    }

    override fun resetSheetState() {
        scrollContentTo(0)
        setUiState(SheetState.Idle.instance)
        restoreUi()
    }

    /**
     * The topic's subscribe button on the viewer's toolbar (layout_topic_subscribe_button) once it
     * is placed; the unsubscribe confirmation anchors on it (ViewClickDispatcher 11).
     */
    @JvmField
    var topBinding: LayoutBinding? = null
}
