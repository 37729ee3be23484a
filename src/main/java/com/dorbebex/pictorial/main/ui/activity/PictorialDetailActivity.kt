/*
 * Shows a pager of picture groups over full screen, with a scrollable detail sheet underneath, and
 * is opened from list, gallery, collection and topic screens. onCreate reads the intent into the
 * meta fields and sourceActivity, drops an invalid group, and sizes the views in initView. It then
 * either runs initViewsAction at once or, for sources in FROM_PAGE_SET with transitions enabled,
 * postpones the shared-element enter transition until the group's picture loads into aniImageView
 * and hands initViewsAction to the enter-transition listener. initViewsAction gives the opened
 * group to the detail view helper, starts collectors for the pager helper's flows and live data on
 * lifecycleScope, and attaches the scroll listeners. Collect, delete, indicator, toolbar and back
 * handling all cast viewPagerHelper to PictorialDetailViewPagerHelper and share its current data,
 * while uiState, changed through setUiState, decides the toolbar, menu and animation-view layout.
 */
package com.dorbebex.pictorial.main.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Path
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.ChangeImageTransform
import android.transition.ChangeTransform
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.View
import android.view.animation.Interpolator
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import android.app.SharedElementCallback
import com.bumptech.glide.request.RequestOptions
import com.hihonor.magazine.R
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView
import com.dorbebex.pictorial.PictorialManager
import com.dorbebex.pictorial.biz.detail.view.PictorialChildDetailView
import com.dorbebex.pictorial.common.widget.SheetState
import com.dorbebex.pictorial.common.widget.SheetDragState
import com.dorbebex.pictorial.common.widget.PictorialParentScrollView
import android.view.MotionEvent
import com.dorbebex.pictorial.datamanager.db.entities.PictorialStateInfo
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.main.ui.view.BaseViewPagerHelper
import com.dorbebex.pictorial.main.ui.view.PictorialDetailViewPagerHelper
import com.dorbebex.pictorial.main.ui.view.PictorialDetailSwipeListener
import com.dorbebex.pictorial.main.ui.widget.RadiusTransition
import com.dorbebex.pictorial.util.FeedbackManager
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.ActivityPictorialDetailBinding
import unnamed.AniViewLayoutListener
import unnamed.BrowserTracker
import unnamed.BackTransitionImageListener
import unnamed.BaseDetailActivity
import unnamed.BaseViewModel
import unnamed.PictorialLambda
import unnamed.CarouselViewModel
import unnamed.SetMaskNotVisibleCoroutine
import unnamed.collectCollectionStatus
import unnamed.ColorResolver
import unnamed.PictorialEvent
import unnamed.DetailPageListener
import unnamed.DetailObserverCoroutine
import unnamed.DetailData
import unnamed.LoadMoreFlagObserverJob
import unnamed.PictorialDetailObserverCoroutine
import unnamed.PictorialSettings
import unnamed.DownloadUtil
import unnamed.EnterTransitionImageListener
import unnamed.ErrorExitCoroutine
import unnamed.ConfigReader
import unnamed.FileUtils
import unnamed.PictorialDetailLifecycleObserver
import unnamed.DispatchLambda
import unnamed.DispatchLambda2
import unnamed.DetailActivityObserverJob
import unnamed.RefreshDirection
import unnamed.ScrollState
import unnamed.AddToLockScreenHandler
import unnamed.Logger
import unnamed.StatusBarUtils
import unnamed.ProgressListener
import unnamed.LoadingMoreTask
import unnamed.PictorialDetailPageListener
import unnamed.PictorialDetailViewModel2
import unnamed.PictorialOperation
import unnamed.PictorialAdapter
import unnamed.PictorialDeleteRecord
import unnamed.PictorialStateObservers
import unnamed.PictorialPictureData
import unnamed.ContextUtil
import unnamed.detailInitCoroutine
import unnamed.ScreenUtil
import unnamed.SimpleLoadTarget
import unnamed.SlideDirection
import unnamed.PictorialImageSaver
import unnamed.LayoutPictorialChildDetailViewBinding
import unnamed.ToastUtil
import unnamed.FeatureFlags
import unnamed.TagAdViewModel

/**
 * Implements DetailPageListener for the pager and sheet callbacks, and ProgressListener for the
 * parent scroll view, which initListeners registers as this activity.
 */
@NBSInstrumented
open class PictorialDetailActivity :
    BaseDetailActivity<ActivityPictorialDetailBinding>(R.layout.activity_pictorial_detail), DetailPageListener,
    ProgressListener {

    /**
     * The group at metaIndex in metaData, chosen by onIntent. It stays null when no list arrives;
     * initAdapter2 then skips the detail data and onCreate skips its validity check.
     */
    var currentGroup: PictorialGroupDto? = null

    /**
     * Comes from the "magazine_link_data" extra, or from PictorialManager.Api.getDetailList() when
     * that extra is null or empty, and is passed unchanged to the pager helper.
     */
    var metaData: List<PictorialGroupDto>? = null

    /**
     * Position of the opened group in metaData. onIntent resets it to 0 when it falls outside 0
     * until size; for example, index 5 in a 3-item list becomes 0.
     */
    var metaIndex: Int = 0

    /**
     * From the "magazine_link_data_cursor" extra (default 0); it is only forwarded to the pager
     * helper.
     */
    var metaCursor: Int = 0

    /**
     * From the "magazine_link_data_channel" extra; it is only forwarded to the pager helper.
     */
    var metaLabel: String? = null

    /**
     * From the "magazine_link_data_img_id" extra; it is only forwarded to the pager helper.
     */
    var metaImgId: String? = null

    /**
     * From the "collection_id" extra; it is forwarded to the pager helper.
     */
    var collectionId: String? = null

    /**
     * Non-null when the "magazine_link_topic_group_id" extra is present. initListeners then posts
     * the half-open scroll instead of setting scrollY at once.
     */
    var topicGroupId: String? = null

    /**
     * From the "magazine_link_is_from_topic" extra; isDisIncItemDisClickEnabled returns it
     * unchanged.
     */
    var isFromTopic = false

    /**
     * Held so that unregisterReceiver removes the same instance that registerReceiver added. It is
     * null before registration and after removal.
     */
    var screenOffReceiver: ScreenOffReceiver? = null

    var isTransitionDone = false

    /** Whether the sheet's child view is handed to the detail view helper already. */
    var isChildViewBound = false

    /**
     * Each add to or removal from the lock-screen carousel on this page goes through this handler,
     * with lifecycleScope as the scope.
     */
    val lockScreenCarousel = AddToLockScreenHandler()

    /** Saves pictures to the gallery, as the main viewer's downloadHandler. */
    val downloadHandler = PictorialImageSaver()

    /**
     * Code of the opening screen as mapped in onIntent, or empty when the opener is unknown. It
     * gates the transitions, ad loading, the finish animation and reportSource.
     */
    var sourceActivity = ""

    /**
     * Sources that open this page with a shared element transition.
     */
    val FROM_PAGE_SET = setOf("104", "101", "108")

    val carouselLayoutParams by lazy {
        binding.titleTextView.layoutParams as? FrameLayout.LayoutParams
    }

    /**
     * Cast once, on first use, so the binding must exist by then. It is null when indicatorView2
     * is not in a FrameLayout, and updateIndicatorNavigationHeight then does nothing.
     */
    val detailLayoutParams by lazy {
        binding.indicatorView2.layoutParams as? FrameLayout.LayoutParams
    }

    /**
     * Kept as a value so onCreate can either invoke it at once or pass it to
     * PictorialDetailEnterTransitionListener on the transition path. Its three steps run in this
     * fixed order.
     */
    val initViewsAction: () -> Unit = {
        initAdapter2()
        initListeners()
        initDetailView()
    }

    /**
     * Registered only while the page is paused and not finishing (onPause), and removed again in
     * onResume and onDestroy. Collect changes made on another screen in front therefore reach this
     * pager.
     */
    val pictorialStateObserver = object : PictorialStateObservers.Observer {
        // Deletions reported from elsewhere leave the pager as it is.
        override fun onDeleted(id: String) {}

        // Sets the collect flag of the item with this id in the pager helper.
        override fun onCollected(
            id: String,
            isCollect: Boolean,
        ) {
            (viewPagerHelper as PictorialDetailViewPagerHelper).updateCollectState(id, isCollect)
            Logger.d(
                TAG,
                "pictorialStateObserver onCollected id: $id, isCollect: $isCollect"
            )
        }
    }

    /** The page's tag ads (PictorialDetailTagAdViewModel), handed to the pager helper. */
    val adTagViewModel: TagAdViewModel by viewModels()

    /**
     * Its carouselState flow is collected in initAdapter2; each emission refreshes the
     * add-to-carousel state.
     */
    val carouselViewModel: CarouselViewModel by viewModels()

    /**
     * Does nothing when the event has no data. Otherwise the sheet scrolls to its half-open offset
     * first, and only then is the state set and the animation view shrunk to a quarter of the
     * screen.
     */
    override fun jumpToMagazineDetail(event: PictorialEvent) {
        val data = event.data
        if (data != null) {
            Logger.d(TAG, "jumpToMagazineDetail")
            startSmoothScroll(getHalfExpandedScrollY())
            // The sheet shows the picked group's detail, with its guess-like list loaded again.
            val viewHelper = detailViewHelper
            viewHelper.resetAlreadyRefreshAd()
            viewHelper.setOrUpdateDetailData((viewPagerHelper as PictorialDetailViewPagerHelper).toDetailData(data))
            viewHelper.loadGuessLikeDataByGroup(data)
            setUiState(SheetState.HalfExpanded.instance)
            updateAniViewHeight()
        }
    }

    override fun onJumpClick(event: PictorialEvent) {
        // Reported as the viewers report a click: (page index, 0), not from the guide.
        val index = (viewPagerHelper as PictorialDetailViewPagerHelper).currentPosition
        reportPictorialClick(event, sourceActivity, Pair(index, 0), false)
    }

    override fun isHomePage(): Boolean {
        return false
    }

    /**
     * From Android 13 (TIRAMISU) a registration must state whether the receiver is exported, so
     * RECEIVER_EXPORTED is passed there; older releases use the two-argument form. Both calls go
     * to the Context overloads that take a receiver, not to this override. An exception is only
     * logged, and screenOffReceiver still holds the instance.
     */
    override fun registerReceiver() {
        Logger.d(TAG, "registerReceiver")
        val receiver = ScreenOffReceiver()
        screenOffReceiver = receiver
        val filter = IntentFilter(Intent.ACTION_SCREEN_OFF)
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                registerReceiver(receiver, filter)
            }
        } catch (ex: Exception) {
            Logger.e("BroadcastUtils", "registerReceiver ex ${ex.message}")
        }
    }

    /**
     * A null item or an item with a null id is logged and ignored.
     */
    override fun removeFromLockScreenCarousel(item: PictorialPictureData?) {
        Logger.d(TAG, "removeFromLockScreenCarousel, $item")
        if (item?.id == null) {
            Logger.e(TAG, "item id is null")
            return
        }
        lockScreenCarousel.handleDeleteFromLockScreen(lifecycleScope, this, item.id)
    }

    /**
     * Looks for a file path to put in the carousel. For presets it tries imageUrl as a local file,
     * then path, and uses the Glide cache only when the item is not on disk; when neither file
     * check passes but existsOnDisk is true, no branch runs. For other items, an item on disk uses
     * path, or url when path is empty, and any other item goes through the cache.
     */
    override fun addToLockScreenCarousel(item: PictorialPictureData?, isPreset: Boolean?) {
        Logger.d(TAG, "addToLockScreenCarousel, $item")
        // The tip flag is cleared before the null check, so this happens even for a null item.
        ContextUtil.put(this, "is_need_add_carousel_tip", false)
        if (item != null) {
            val imagePath = item.path
            val url = item.imageUrl
            val id = item.id
            if (isPreset == true) {
                Logger.d(TAG, "picture id: $id is preset")
                // For presets, imageUrl is tested as a File, so a local path stored there is used
                // first.
                if (File(url).exists()) {
                    addToLockScreenCarousel(lifecycleScope, this, id, item.imageUrl, true)
                } else if (FileUtils.isFileExists(imagePath)) {
                    addToLockScreenCarousel(lifecycleScope, this, id, item.path, true)
                } else if (!item.existsOnDisk()) {
                    Logger.d(TAG, "picture id: $id is already recycled")
                    loadCacheAndAddToCarousel(item)
                }
            } else if (item.existsOnDisk()) {
                // an empty local path falls back to the url
                val path = imagePath.ifEmpty { null } ?: url
                Logger.d(
                    TAG,
                    "addToLockScreenCarousel id: $id, isPreset: $isPreset, imagePath: $path, url: $url"
                )
                addToLockScreenCarousel(lifecycleScope, this, id, path, true)
            } else {
                loadCacheAndAddToCarousel(item)
            }
        }
    }

    /**
     * Sizes the pager and the page background to the full screen, and passes the same height to
     * the parent scroll view.
     */
    override fun updateScreenSize() {
        val height = ScreenUtil.getScreenSize(this).height
        val width = ScreenUtil.getScreenSize(this).width
        Logger.d(TAG, "screenWidth: $width  screenHeight: $height")
        val layoutParams = binding.viewpager.layoutParams
        layoutParams.width = width
        layoutParams.height = height
        val layoutParams1 = binding.pageBackground.layoutParams
        layoutParams1.width = width
        layoutParams1.height = height
        binding.parentScrollView.setScreenHeight(height)
    }

    /** The picture indicator stays above the navigation bar ([height] px). */
    fun updateIndicatorNavigationHeight(height: Int) {
        val params = detailLayoutParams ?: return
        params.bottomMargin = height
        binding.indicatorView2.layoutParams = params
    }

    /**
     * The navigation bar height goes both to the pager adapter and to the indicator's bottom
     * margin.
     */
    override fun updateNavigationBarHeight(height: Int) {
        val helper = viewPagerHelper as PictorialDetailViewPagerHelper
        helper.adapter?.setNavBarHeight(height)
        updateIndicatorNavigationHeight(height)
    }

    /**
     * Returns early when the pager has no current group, or when that group has no pictures.
     * Collecting builds a state record from the group and its first picture, while cancelling
     * needs only the id. The API result goes to the view model's collectCollectionStatus, and
     * feedback is posted with type 3 for a collect and 8 for a cancel.
     */
    override fun collectItem(imageId: String, isCollect: Boolean) {
        val data = (viewPagerHelper as PictorialDetailViewPagerHelper).currentData ?: return
        val pictures = data.pictures
        if (pictures.isEmpty()) {
            Logger.d(TAG, "collectItem pictures is empty")
            return
        }
        val activityViewModel = viewModel as PictorialDetailViewModel2
        Logger.d("PictorialDetailActivityViewModel", "collect imageId: $imageId, isCollect: $isCollect")
        val result = if (isCollect) {
            val item = pictures.first()
            // The arguments are positional. The isPreset and isSplash flags are stored as 1 or 0,
            // and the current time in milliseconds is the record's time.
            val info = PictorialStateInfo(
                imageId,
                item.imageUrl,
                item.path,
                0,
                data.title,
                item.title,
                System.currentTimeMillis(),
                if (data.isPreset) 1 else 0,
                0,
                item.note,
                data.authorIcon,
                data.media,
                data.mediaNameEn,
                if (data.isSplash) 1 else 0
            )
            PictorialManager.Api.collect(info)
        } else {
            PictorialManager.Api.cancelCollect(imageId)
        }
        // Runs on the view model's scope, not on lifecycleScope.
        activityViewModel.viewModelScope.launch {
            activityViewModel.collectCollectionStatus(result, imageId, isCollect)
        }
        val type = if (!isCollect) 8 else 3
        with(FeedbackManager) {
            lifecycleScope.postFeedback(imageId, data.id, type)
        }
    }

    /**
     * Reads metaData, metaIndex and the other intent fields, so a call made before onIntent builds
     * a helper from their defaults. The toolbar lambda reads uiState each time it runs, so the
     * menu follows the sheet's current state.
     */
    override fun createViewPagerHelper(): BaseViewPagerHelper {
        val activityViewModel = viewModel as PictorialDetailViewModel2
        val pager = binding.viewpager
        return PictorialDetailViewPagerHelper(
            adTagViewModel,
            carouselViewModel,
            metaData,
            metaIndex,
            metaCursor,
            metaLabel,
            metaImgId,
            collectionId,
            currentGroup?.groupId,
            activityViewModel,
            this,
            pager,
            sourceActivity,
            detailViewHelper,
            { data -> updateToolbarMenu(data, uiState) },
            { },
            DispatchLambda2(5, this),
            DispatchLambda(9, this),
            this
        )
    }

    /**
     * Posts a DELETE record, using postValue so that delivery happens on the main thread, and
     * notifies every registered state observer. It then cancels the collection through the API. If
     * the pager holds a single item that is the deleted one and is still marked collected, its
     * collect flag is cleared and the toolbar menu is refreshed.
     */
    override fun deletePictorialInfo(id: String) {
        val activityViewModel = viewModel as PictorialDetailViewModel2
        Logger.d("PictorialDetailActivityViewModel", "deletePictorialInfo,id:$id")
        // The page's state record, as collectCollectionStatus posts a collect.
        activityViewModel.mutableDetailLiveData.postValue(PictorialDeleteRecord(id, PictorialOperation.DELETE))
        // Iterates the shared observer list; this page's own observer is in it only while the page
        // is paused.
        for (observer in PictorialStateObservers.observers) {
            observer.onDeleted(id)
        }
        Logger.d(
            "PictorialDetailActivityViewModel",
            "deletePictorialInfo imageId: $id, notifyPictorialDeletedObservers"
        )
        PictorialManager.Api.cancelCollect(id)
        if ((viewPagerHelper as PictorialDetailViewPagerHelper).getItemCount() == 1) {
            val data = (viewPagerHelper as PictorialDetailViewPagerHelper).currentData
            if (data?.id == id) {
                val current = (viewPagerHelper as PictorialDetailViewPagerHelper).currentData
                if (current != null && current.isCollected) {
                    Logger.d(TAG, "updatePictorialStatus 1")
                    (viewPagerHelper as PictorialDetailViewPagerHelper).updateCollectState(id, false)
                    updateToolbarMenu((viewPagerHelper as PictorialDetailViewPagerHelper).currentData, uiState)
                }
            }
        }
    }

    /**
     * When the target is not 0, the scroll view first moves by 1 px, and then smooth-scrolls by
     * the difference to (0, y). For example, from scrollY 0 to y 600 it moves 1, then reads
     * scrollY 1 and scrolls 599. mScrollY takes the target at once, before the animation ends.
     */
    override fun startSmoothScroll(y: Int) {
        Logger.d(TAG, "startSmoothScroll y:$y ")
        if (y != 0) {
            binding.parentScrollView.scrollBy(0, 1)
        }
        with(binding.parentScrollView) {
            val dx = 0 - scrollX
            val dy = y - scrollY
            smoothScrollBy(dx, dy)
        }
        mScrollY = y
    }

    override fun isDisIncItemDisClickEnabled(): Boolean {
        val result = isFromTopic
        Logger.d(TAG, "disIncItemDisClickEnabled result: $result")
        return result
    }

    /**
     * A null item is ignored. Results are reported to a DownloadInfoHandler bound to this
     * activity.
     */
    override fun downloadPictorial(item: PictorialPictureData?, isCollect: Boolean?, isEdit: Boolean?, source: String?) {
        if (item != null) {
            DownloadUtil.download(this, item, isCollect, isEdit, source, DownloadInfoHandler(this))
        }
    }

    /**
     * Removes only what registerReceiver stored, then clears the field, so a second call does
     * nothing.
     */
    override fun unregisterReceiver() {
        Logger.d(TAG, "unregisterReceiver")
        screenOffReceiver?.let {
            unregisterReceiver(it)
        }
        this.screenOffReceiver = null
    }

    /**
     * Returns null once the binding is gone, so late callers get no view.
     */
    override fun getTitleView(): HwTextView? {
        return if (bindingOrNull != null) binding.titleTextView else null
    }

    /**
     * While the stub is present but not visible, making it visible inflates it. After inflation
     * viewStub is null, so each later call also logs and asks the scroll view to adjust its
     * content height again. Returns null when the stub's binding is not the child detail layout.
     */
    override fun getDetailView(): PictorialChildDetailView? {
        val stub = binding.detailStub.viewStub
        if (stub == null || stub.visibility != View.VISIBLE) {
            Logger.d(TAG, "getDetailView  setVisibility VISIBLE")
            binding.detailStub.viewStub?.visibility = View.VISIBLE
            binding.parentScrollView.adjustContentHeight()
        }
        return (binding.detailStub.binding as? LayoutPictorialChildDetailViewBinding)?.detailView
    }

    /**
     * Every carousel path in this class ends here, and each caller in this class passes visible as
     * true.
     */
    fun addToLockScreenCarousel(
        scope: LifecycleCoroutineScope,
        mContext: Context,
        id: String,
        imagePath: String,
        visible: Boolean,
    ) {
        lockScreenCarousel.handleAddToLockScreen(scope, mContext, id, imagePath, visible)
    }

    /**
     * Sets the theme colour behind the window; onCreate calls it first, before the intent is read.
     */
    open fun initWindowBackground() {
        window.setBackgroundDrawable(ColorDrawable(ColorResolver.getColor(this, R.color.magazine_theme_color)))
    }

    /**
     * Gives the detail view helper currentGroup's ids and texts, with the first image's id or an
     * empty string. It then sets up the pager: one offscreen page, page, swipe and lifecycle
     * listeners, collectors for each view model flow, the two live data observers, the metaIndex
     * copy and the navigation heights.
     */
    open fun initAdapter2() {
        val group = currentGroup
        if (group != null) {
            val viewHelper = detailViewHelper
            val imageId = group.imageList?.firstOrNull()?.imageId ?: ""
            viewHelper.setOrUpdateDetailData(
                DetailData(
                    dataId = group.groupId,
                    resId = group.groupId,
                    imageId = imageId,
                    groupId = group.groupId,
                    title = group.title ?: "",
                    contentUrl = group.contentUrl ?: "",
                    spId = sourceActivity,
                    channelId = group.channelId,
                    algoId = group.algoId,
                    algoTraceId = group.algoTraceId,
                    mediaId = group.mediaId,
                    supplier = group.supplier
                )
            )
        }
        val helper = viewPagerHelper as PictorialDetailViewPagerHelper
        val pager = helper.viewPager
        pager.setOffscreenPageLimit(1)
        // Removing the item animator stops RecyclerView's default change animations when pages are
        // updated.
        pager.findRecyclerView()?.itemAnimator = null
        pager.pendingTasks.add(PictorialDetailPageListener(helper))
        pager.setViewPagerSwipeCallback(PictorialDetailSwipeListener(helper))
        val activity = helper.detailActivity
        activity.lifecycle.addObserver(PictorialDetailLifecycleObserver(helper))
        Logger.d("PictorialDetailViewPagerHelper", "initAdapter() -> ${helper.groupList?.size}")
        val list = helper.groupList
        // A null or empty list skips the first adapter load, but the flow collectors below start
        // either way.
        if (list != null && !list.isEmpty()) {
            activity.lifecycleScope.launch { helper.initAdapter(list) }
        }
        val activityViewModel = helper.activityViewModel
        // Each flow gets its own coroutine on the activity's lifecycleScope, so all of them stop
        // when the activity is destroyed.
        activity.lifecycleScope.launch {
            LoadMoreFlagObserverJob(activity, activityViewModel.pageDataFlow, helper)()
        }
        activity.lifecycleScope.launch {
            PictorialDetailObserverCoroutine(activity, activityViewModel.loadMoreFlow, helper).run()
        }
        activity.lifecycleScope.launch {
            activity.detailInitCoroutine(activityViewModel.refreshFlow, helper)
        }
        // Both live data are observed with the activity as owner, so updates are delivered only
        // while it is at least started.
        activityViewModel.detailLiveData.observe(activity) { helper.onStateRecord(it) }
        activityViewModel.collectedLiveData.observe(
            activity,
            PictorialDetailViewPagerHelper.FunctionWrapper(PictorialLambda(9, helper))
        )
        activity.lifecycleScope.launch {
            DetailObserverCoroutine(activity, helper.adTagViewModel.tagAdData, helper)()
        }
        activity.lifecycleScope.launch {
            helper.carouselViewModel.carouselState.collect { notifyAddToCarouselStateChanged() }
        }
        // hasMetaIndex is false only when the copied index is -1.
        activityViewModel.metaIndex = helper.metaIndex
        helper.hasMetaIndex = activityViewModel.metaIndex != -1
        val currentHelper = viewPagerHelper as PictorialDetailViewPagerHelper
        // Repeats the navigation height setup from initView, after the adapter wiring.
        val navigationHeight = StatusBarUtils.getNavBarHeight()
        currentHelper.adapter?.setNavBarHeight(navigationHeight)
        updateIndicatorNavigationHeight(navigationHeight)
    }

    /**
     * Inflates the detail stub on the main dispatcher through getDetailView; the returned view is
     * not used.
     */
    open fun initDetailView() {
        lifecycleScope.launch(Dispatchers.Main) {
            getDetailView()
        }
    }

    /**
     * Success and failure both set mutableAniImgLoaded to true, so either outcome marks the image
     * step as done.
     */
    override fun onFirstImageLoadSuccess() {
        Logger.d(TAG, "onSuccess to first image loaded")
        (viewModel as PictorialDetailViewModel2).mutableAniImgLoaded.value = true
    }

    /**
     * Registers this activity for scroll progress and gives the pager and toolbar lambdas that
     * read uiState on each call. It tracks scrollY into mScrollY and attaches the state listener.
     * With transitions enabled and a source other than "106", it also collects aniImgVisibleState
     * and opens the sheet half way.
     */
    open fun initListeners() {
        binding.parentScrollView.setOnProgressUpdateListener(this)
        // Lambdas rather than values, so the pager and toolbar see the state at the moment they
        // ask.
        binding.viewpager.uiStateProvider = { uiState }
        binding.toolbar.touchPolicy = { uiState }
        // The sheet's offset is kept for the configuration change to restore.
        binding.parentScrollView.setOnScrollChangeListener { _, _, scrollY, _, _ -> mScrollY = scrollY }
        binding.parentScrollView.setOnScrollStateListener(DetailScrollStateListener())
        // No file emits the finished downloads that PictorialDetailImageObserver would add to the
        // carousel (the view model has no such flow); the carousel takes stored or cached files.
        // Source "106" does not collect the info bar and keeps its initial scroll position.
        if (ConfigReader.isTransitionEnabled() && sourceActivity != "106") {
            val stateViewModel = viewModel as PictorialDetailViewModel2
            // Started only on this branch, so source "106" or disabled transitions never collect
            // aniImgVisibleState.
            lifecycleScope.launch(block = DetailActivityObserverJob(this, stateViewModel.aniImgVisibleState, this))
            if (topicGroupId != null) {
                // A topic's detail is laid out first; the sheet then opens half way.
                binding.parentScrollView.post { startSmoothScroll(getHalfExpandedScrollY()) }
            } else {
                // Set directly, with no animation.
                binding.parentScrollView.scrollY = getHalfExpandedScrollY()
            }
        }
    }

    open fun hideRefreshView() {
        binding.refreshView.visibility = View.GONE
    }

    /**
     * The index and text arguments are not used; the indicator is redrawn from the pager's current
     * data.
     */
    override fun onIndicatorChanged(index: Int, text: String?) {
        val indicator = binding.indicatorView2
        updateIndicator(indicator, (viewPagerHelper as PictorialDetailViewPagerHelper).currentData)
    }

    override fun sourcePage(): String = sourceActivity

    /** The sheet has reached the top (the scroll view says so on each further pull): the title bar shows. */
    override fun onCompleteScrollTop() {
        // Skipped when the state is already Expanded; showTitleToolbar is what sets Expanded.
        if (uiState != SheetState.Expanded.instance) {
            showTitleToolbar()
        }
    }

    /**
     * Installs the toolbar as the action bar with an empty title and a dark-tinted back icon, and
     * adds the menu for this source. It sizes the pager, status bar area and navigation margins,
     * and then binds the child detail view now or when the stub inflates.
     */
    open fun initView() {
        setActionBar(binding.toolbar)
        actionBar?.title = ""
        val toolbar = binding.toolbar
        if (FeatureFlags.useCustomBackIcon) {
            toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.toolbar_back_icon)
        }
        binding.toolbar.navigationIcon?.setTint(
            ColorResolver.getColor(this, R.color.hn_pictorial_back_nav_color2_dark)
        )
        binding.toolbar.setNavigationOnClickListener { onNavigationBackItemClick() }
        addToolbarMenu(binding.toolbar, sourceActivity, false)
        updateScreenSize()
        adjustStatusBar()
        val helper = viewPagerHelper as PictorialDetailViewPagerHelper
        val navigationHeight = StatusBarUtils.getNavBarHeight()
        helper.adapter?.setNavBarHeight(navigationHeight)
        updateIndicatorNavigationHeight(navigationHeight)
        // The sheet's child view, once inflated, is the detail view helper's (once); the base may
        // inflate it off the main thread and before this, and the helper observes the lifecycle,
        // so this runs on main.
        val bindChildView = {
            (binding.detailStub.binding as? LayoutPictorialChildDetailViewBinding)?.detailView?.let {
                lifecycleScope.launch(Dispatchers.Main.immediate) {
                    if (!isChildViewBound) {
                        isChildViewBound = true
                        detailViewHelper.initChildDetailView(it)
                    }
                }
            }
        }
        // An already inflated stub would never call the inflate listener, so binding happens at
        // once in that case.
        if (binding.detailStub.isInflated) {
            bindChildView()
        } else {
            binding.detailStub.setOnInflateListener { _, _ -> bindChildView() }
        }
    }

    /**
     * Source "103" leaves with a slide-down exit and no enter animation.
     */
    override fun finish() {
        super.finish()
        if (sourceActivity == "103") {
            // overridePendingTransition has to follow finish for the exit animation to apply.
            overridePendingTransition(0, R.anim.slide_bottom_out)
        }
    }

    /**
     * Invalidates the toolbar and lays out its container again before the platform's return
     * transition starts.
     */
    override fun finishAfterTransition() {
        Logger.d(TAG, "finishAfterTransition")
        binding.toolbar.invalidate()
        binding.toolbarLayout.requestLayout()
        super.finishAfterTransition()
    }

    /**
     * Reports the real source only while the sheet is Idle; every other sheet state reports "103".
     */
    override fun reportSource(): String {
        return if (uiState == SheetState.Idle.instance) sourceActivity else "103"
    }

    /**
     * Asks Glide for displayUrl as a file and adds that file's canonical path to the carousel. A
     * failed load is only logged, and nothing is added.
     */
    fun loadCacheAndAddToCarousel(item: PictorialPictureData) {
        Logger.d(TAG, "addToLockScreenCarousel to load cache: ${item.displayUrl}")
        Glide.with(this)
            .asFile()
            .load(item.displayUrl)
            .into(object : SimpleLoadTarget<File>() {
                override fun onResourceReady(resource: File) {
                    Logger.d(
                        TAG,
                        "addToLockScreenCarousel cache valid: ${resource.canonicalPath}"
                    )
                    addToLockScreenCarousel(
                        lifecycleScope,
                        this@PictorialDetailActivity,
                        item.id,
                        resource.canonicalPath,
                        true
                    )
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    Logger.d(TAG, "addToLockScreenCarousel onLoadFailed")
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * runBlocking holds the calling thread until the block, including getDetailList, returns, so
     * every field is set before onCreate continues. Any Throwable is logged and swallowed, leaving
     * the defaults: sourceActivity empty and currentGroup null.
     */
    open fun onIntent() {
        try {
            runBlocking {
                metaData = intent.getParcelableArrayListExtra<PictorialGroupDto>("magazine_link_data")
                if (metaData.isNullOrEmpty()) {
                    Logger.d(TAG, "onIntent get list from file")
                    metaData = PictorialManager.Api.getDetailList()
                }
                metaIndex = intent.getIntExtra("magazine_link_data_index", 0)
                metaCursor = intent.getIntExtra("magazine_link_data_cursor", 0)
                metaLabel = intent.getStringExtra("magazine_link_data_channel")
                metaImgId = intent.getStringExtra("magazine_link_data_img_id")
                collectionId = intent.getStringExtra("collection_id")
                topicGroupId = intent.getStringExtra("magazine_link_topic_group_id")
                detailViewHelper.clickedDisinclination =
                    intent.getBooleanExtra("magazine_link_disinclination", false)
                isFromTopic = intent.getBooleanExtra("magazine_link_is_from_topic", false)
                Logger.d(
                    TAG,
                    "onIntent metaData.size: ${metaData?.size}, metaIndex: $metaIndex, metaCursor: $metaCursor" +
                        ", metaChannel: $metaLabel, metaImgId: $metaImgId" +
                        ",detailViewHelper.clickedDisinclination:${detailViewHelper.clickedDisinclination}" +
                        " isTopicClickIn: $isFromTopic"
                )
                // Only a non-empty list chooses currentGroup and maps sourceActivity; otherwise
                // sourceActivity stays empty.
                if (!metaData.isNullOrEmpty()) {
                    if (metaIndex >= metaData!!.size || metaIndex < 0) {
                        metaIndex = 0
                    }
                    metaData?.get(metaIndex)?.let { group ->
                        currentGroup = group
                        val stringExtra = intent.getStringExtra("magazine_link_from_page")
                        // Maps the opener's name to a source code. Unknown names give "103" when
                        // the sp_id extra is "103", and an empty code otherwise. For example,
                        // "pictorial_gallery" gives "104", which is in FROM_PAGE_SET and so gets
                        // the shared-element transition.
                        sourceActivity = when (stringExtra) {
                            "pictorial_topic_collection_activity" -> "118"
                            "116" -> "116"
                            "pictorial_topic_collection_view" -> "117"
                            "pictorial_favor" -> "106"
                            "pictorial_collection" -> "108"
                            "pictorial_topic_history_collection" -> "115"
                            "pictorial_page" -> "100"
                            "pictorial_gallery" -> "104"
                            "guess_like_list" -> "101"
                            "pictorial_topic_slide" -> "114"
                            else -> if ("103" != intent.getStringExtra("sp_id")) "" else "103"
                        }
                        Logger.d(TAG, "onIntent source: $stringExtra, sourceActivity: $sourceActivity")
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.d(TAG, "onIntent error: ${e.message} ")
        }
    }

    override fun getToolbarMaskView(): View? {
        return if (bindingOrNull != null) binding.toolbarMask else null
    }

    /**
     * Routes the toolbar arrow through onBackPressed, so it follows the same transition rules as
     * the system back.
     */
    open fun onNavigationBackItemClick() {
        Logger.i(TAG, "onNavigationBackItemClick uiState:$uiState")
        onBackPressed()
    }

    /**
     * Compares the pager's current item with the position of groupId in the adapter data. Current
     * 3 with the group at 1 gives Backward, and an equal position gives Forward.
     */
    override fun getSlideDirection(groupId: String): SlideDirection {
        val adapter = (viewPagerHelper as PictorialDetailViewPagerHelper).adapter
        val currentList = adapter?.data ?: ArrayList()
        val currentItem = (viewPagerHelper as PictorialDetailViewPagerHelper).viewPager.getCurrentItem()
        // An id that is not found gives -1, so any current item of 0 or more counts as Backward.
        val index = currentList.indexOfFirst { it.id == groupId }
        return if (currentItem > index) {
            SlideDirection.Backward
        } else {
            SlideDirection.Forward
        }
    }

    open fun onExtendInit() {}

    /**
     * Whether the page stays open when the sheet has scrolled back to the bottom: the deep link
     * clears it on its back arrow so that [onPendingHook] closes it.
     */
    var finishSelf = true

    /** The sheet has scrolled back to the bottom ("onScrollToBottom"); the deep link closes here. */
    open fun onPendingHook() {
        Logger.d(TAG, "onScrollToBottom finishSelf: $finishSelf")
    }

    /** The sheet starts scrolling back to the bottom ("startScrollToBottom"). */
    open fun onStubHook() {
        Logger.d(TAG, "startScrollToBottom")
    }

    /** The first picture is on screen: the loading state view goes away. */
    open fun hideLoadingView() {
        binding.imageStateView.hideLoading()
        binding.imageStateView.visibility = View.GONE
    }

    /**
     * No network to load the opened group: the state view shows the no-network layout, and its
     * retry button runs [retry] (the deep link loads the group again).
     */
    open fun startInitWhenNetIsNotAvailable(retry: () -> Unit) {
        Logger.d(TAG, "startInitWhenNetIsNotAvailable")
        binding.imageStateView.apply {
            visibility = View.VISIBLE
            hideLoading()
            // The general failure layout is hidden so that only the no-network layout shows.
            binding.layoutLoadingFailure.visibility = View.GONE
            binding.layoutLoadingFailureNoNet.visibility = View.VISIBLE
            // The retry click hides the no-network layout and shows loading before it calls retry,
            // so the reload starts with the spinner visible.
            setRetryClickListener {
                binding.layoutLoadingFailureNoNet.visibility = View.GONE
                showLoading()
                retry()
            }
        }
    }

    /**
     * Switches to the expanded look: a light back-icon tint, the current group's title (empty when
     * there is none), and the background colour on both the toolbar and the status bar. It then
     * hides the floating title and the mask, and sets Expanded before updating the menu, which
     * reads uiState.
     */
    override fun showTitleToolbar() {
        val toolbar = binding.toolbar
        if (FeatureFlags.useCustomBackIcon) {
            toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.toolbar_back_icon)
        }
        binding.toolbar.navigationIcon?.setTint(ColorResolver.getColor(this, R.color.hn_pictorial_back_nav_color2))
        val currentViewPagerData = (viewPagerHelper as PictorialDetailViewPagerHelper).currentData
        val title = currentViewPagerData?.title ?: ""
        binding.toolbar.title = title
        val bgColor = ColorResolver.getColor(this, R.color.magic_color_bg)
        binding.toolbarLayout.setBackgroundColor(bgColor)
        window.statusBarColor = bgColor
        val isNightMode =
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        val decorView = window.decorView
        val flag = decorView.systemUiVisibility
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR requests dark status bar icons. It is added in day mode
        // and removed in night mode, and every other flag is kept.
        decorView.systemUiVisibility = if (!isNightMode) {
            flag or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flag and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        binding.titleTextView.visibility = View.GONE
        binding.toolbarMask.visibility = View.GONE
        setUiState(SheetState.Expanded.instance)
        updateMoreMenuState(uiState)
    }

    /**
     * Goes through getDetailView, so the stub may be inflated first.
     */
    override fun refreshChildDetail() {
        getDetailView()?.let { PictorialChildDetailView.refreshGuessLikeList(it) }
    }

    /**
     * Expanded and HalfExpanded both show the menu, with different more-button drawables, and
     * refresh the menu items for the current data. Every other state hides the menu. Nothing
     * changes in the first two states when toolbarBinding is null.
     */
    fun updateMoreMenuState(state: SheetState) {
        if (state == SheetState.Expanded.instance) {
            val menu = toolbarBinding
            if (menu != null) {
                menu.root.visibility = View.VISIBLE
                menu.btnMore.setBackgroundResource(R.drawable.icsvg_pictorial_detail_more12)
                updateToolbarMenu((viewPagerHelper as PictorialDetailViewPagerHelper).currentData, state)
            }
        } else if (state == SheetState.HalfExpanded.instance) {
            val menu = toolbarBinding
            if (menu != null) {
                menu.root.visibility = View.VISIBLE
                menu.btnMore.setBackgroundResource(R.drawable.icsvg_pictorial_more12_bold)
                updateToolbarMenu((viewPagerHelper as PictorialDetailViewPagerHelper).currentData, state)
            }
        } else {
            toolbarBinding?.root?.visibility = View.GONE
        }
    }

    override fun onFirstImageLoadFailed() {
        Logger.d(TAG, "onFailed to first image loaded")
        (viewModel as PictorialDetailViewModel2).mutableAniImgLoaded.value = true
    }

    /**
     * The right-side load state moves to ENDING, and the hide task is launched, only when that
     * state is neither IDLE nor already ENDING; repeated calls therefore launch the hide task
     * once.
     */
    override fun handleOnLoadMoreEnd() {
        val viewBinding = binding
        val direction = RefreshDirection.RIGHT
        val state = (viewPagerHelper as PictorialDetailViewPagerHelper).getStateForDirection(direction)
        if (state != ScrollState.IDLE) {
            val ending = ScrollState.ENDING
            if (state != ending) {
                Logger.d(TAG, "handleOnLoadMoreEnd Right, state: $state")
                (viewPagerHelper as PictorialDetailViewPagerHelper).setStateForDirection(direction, ending)
                val loadingView = viewBinding.loadingMoreView
                lifecycleScope.launch(block = LoadingMoreTask(loadingView, false, LoadingMoreHideAction(loadingView, this), null))
            }
        }
        // The load job is cancelled whichever branch ran.
        loadPictorialsJob?.cancel(null)
    }

    /**
     * The loading-more view shows at [direction] (its animation's callback, ViewFactoryLambda 3):
     * the view model fetches the next page, whose groups come through its refresh flow; the view
     * then hides again, whatever the result.
     */
    fun defaultOffset(direction: RefreshDirection) {
        val helper = viewPagerHelper as PictorialDetailViewPagerHelper
        // Any earlier load is cancelled first, so at most one fetch started here runs at a time.
        loadPictorialsJob?.cancel(null)
        loadPictorialsJob = lifecycleScope.launch {
            val code = helper.notifyLoadPictorialsFromServer()
            Logger.d(TAG, "defaultOffset direction: $direction, load more code: $code")
            handleOnLoadMoreEnd()
        }
    }

    /** The pager helper's refresh (DispatchLambda 9): the sheet's detail list is shown again. */
    fun refresh() = refreshData()

    open fun onExtendAction() {}

    /**
     * Outside Collapsed, the animation view uses a quarter of the screen height, for example 1200
     * becomes 300.
     */
    fun updateAniViewHeight() {
        // Idle gives the full screenHeight, and every other state gets a quarter of it.
        binding.aniImageView.layoutParams.height =
            if (uiState == SheetState.Idle.instance) {
                screenHeight
            } else {
                (screenHeight * 0.25f).toInt()
            }
    }

    /** The detail page shows no guide of its own: no file inflates one for it. */
    override fun dismissGuide() {}

    /**
     * Finishes at once unless all of these hold: the sheet is Idle or HalfExpanded, the previous
     * tracked activity is not CollectActivity, the source is in FROM_PAGE_SET, and the pager sits
     * at its start index with scroll state 0. Transitions must also be enabled, no disinclination
     * clicked, and currentGroup must have a displayUrl. Only then is the picture loaded into
     * aniImageView and the method returns, and onImageReady later fades the sheet out over 100 ms.
     */
    override fun onBackPressed() {
        val activities = BrowserTracker.entries
        // The second-to-last tracked entry. With fewer than two entries the index is -1 or less,
        // so getOrNull returns null and isCollectActivity is false.
        val prevActivity = activities.getOrNull(activities.lastIndex - 1)
        val className = prevActivity?.componentName?.className
        val isCollectActivity = className == "com.dorbebex.pictorial.settings.ui.CollectActivity"
        val state = uiState
        if (state == SheetState.Idle.instance || state == SheetState.HalfExpanded.instance) {
            Logger.d(
                TAG,
                "onBackPressed detailViewHelper.clickedDisinclination:${detailViewHelper.clickedDisinclination}"
            )
            if (!isCollectActivity && FROM_PAGE_SET.contains(sourceActivity)) {
                val helper = viewPagerHelper as PictorialDetailViewPagerHelper
                val position = helper.currentPosition
                // The adapter data, or an empty list when there is none, is copied for
                // findStartIndex.
                val currentList = helper.adapter?.data?.toMutableList() ?: ArrayList()
                if (position == helper.findStartIndex(currentList) && helper.scrollState == 0) {
                    if (ConfigReader.isTransitionEnabled() && !detailViewHelper.clickedDisinclination) {
                        window.sharedElementsUseOverlay = true
                        // fades out the detail and shows the image used by the return transition
                        val onImageReady: () -> Unit = {
                            val viewBinding = binding
                            val id = binding.parentScrollView.id
                            val transition: Transition = Fade()
                            transition.addTarget(id)
                            transition.duration = 100L
                            transition.interpolator = createInterpolator()
                            TransitionManager.beginDelayedTransition(viewBinding.parentScrollView, transition)
                            binding.parentScrollView.visibility = View.GONE
                            val aniView = binding.aniImageView
                            aniView.viewTreeObserver.addOnGlobalLayoutListener(AniViewLayoutListener(aniView, this))
                            aniView.visibility = View.VISIBLE
                            updateAniViewHeight()
                            Logger.d(TAG, "onBackPressed updateAniViewHeight()")
                        }
                        val displayUrl = currentGroup?.displayUrl
                        if (displayUrl != null) {
                            // When the image arrives, onImageReady hides the scroll view and shows
                            // aniImageView for the return transition. If displayUrl is null, the
                            // page just calls finish.
                            Glide.with(this)
                                .load(displayUrl)
                                .override(Int.MIN_VALUE, Int.MIN_VALUE)
                                .addListener(BackTransitionImageListener(onImageReady))
                                .into(binding.aniImageView)
                            return
                        }
                    }
                }
            }
            finish()
        } else {
            finish()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.d(TAG, "onConfigurationChanged")
    }

    /**
     * Order matters here: onIntent must run before anything reads currentGroup or sourceActivity,
     * and initView must run before initViewsAction because initAdapter2 and initListeners read the
     * views it sizes. An invalid group exits early through ErrorExitCoroutine, except for sources "106"
     * and "117", which still open.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        Logger.d(TAG, "onCreate: PictorialDetailActivity")
        initWindowBackground()
        onIntent()
        Logger.d(TAG, "onCreate, metaData of metaIndex: ${currentGroup?.toString()}")
        val group = currentGroup
        // A null currentGroup passes this check, so the page is still built without a group.
        if (group != null && !group.isValid() && sourceActivity != "106" && sourceActivity != "117") {
            Logger.d(TAG, "errorExit() ")
            val string = getString(R.string.magazine_common_error_tip)
            ToastUtil.createToast(string, null).show()
            // The error exit runs on lifecycleScope after onCreate returns; initView and the view
            // setup are skipped.
            lifecycleScope.launch { ErrorExitCoroutine(this@PictorialDetailActivity) }
            return
        }
        initView()
        Logger.d(TAG, "sourceActivity: $sourceActivity")
        val contains = FROM_PAGE_SET.contains(sourceActivity)
        val initViews = initViewsAction
        if (contains) {
            if (ConfigReader.isTransitionEnabled()) {
                // The enter transition takes 200 ms and the exit 150 ms, both with the curve from
                // createInterpolator.
                window.sharedElementEnterTransition = createSharedElementTransition(200L)
                window.sharedElementExitTransition = createSharedElementTransition(150L)
                // Both directions map the shared name to aniImageView.
                setEnterSharedElementCallback(SharedImageCallback())
                setExitSharedElementCallback(SharedImageCallback())
                // postponeEnterTransition must come before the image load starts.
                // EnterTransitionImageListener then calls startPostponedEnterTransition. If
                // displayUrl is null, the transition is resumed at once.
                postponeEnterTransition()
                val startTransition: () -> Unit = {
                    startPostponedEnterTransition()
                }
                binding.backgroundView.setBackgroundColor(ColorResolver.getColor(this, R.color.magic_color_bg))
                // The sheet starts HalfExpanded, so updateAniViewHeight below uses a quarter of
                // the screen.
                setUiState(SheetState.HalfExpanded.instance)
                // On this path initViews is not run in onCreate; the listener on the enter
                // transition holds it.
                window.enterTransition.addListener(PictorialDetailEnterTransitionListener(this, initViews))
                updateAniViewHeight()
                val displayUrl = currentGroup?.displayUrl
                if (displayUrl != null) {
                    Logger.d(TAG, "enter transition image view URL:$displayUrl")
                    // Loaded at screen size with centre crop and IMMEDIATE priority, so Glide
                    // serves it ahead of lower-priority requests.
                    val size = ScreenUtil.getScreenSize()
                    Glide.with(this)
                        .load(displayUrl)
                        .override(size.width, size.height)
                        .skipMemoryCache(false)
                        .apply(RequestOptions().transform(CenterCrop()))
                        .priority(Priority.IMMEDIATE)
                        .listener(EnterTransitionImageListener(startTransition))
                        .into(binding.aniImageView)
                } else {
                    startTransition()
                }
                // Returns without hideRefreshView or initViews.
                return
            }
        }
        // On the path without a transition, the refresh view is hidden and the views are set up at
        // once.
        hideRefreshView()
        initViews.invoke()
    }

    /**
     * The view model is released on a new IO scope that is not tied to this activity, so the
     * release can run on after destruction. The state observer is removed here too, in case
     * onPause added it and no onResume followed.
     */
    override fun onDestroy() {
        CoroutineScope(Dispatchers.IO).launch {
            (viewModel as PictorialDetailViewModel2).release()
        }
        super.onDestroy()
        Logger.d(TAG, "onDestroy: PictorialDetailActivity")
        PictorialStateObservers.removeObserver(pictorialStateObserver)
    }

    /**
     * Registers the observer only when the page is paused and not finishing. onResume removes it
     * again, so updates arrive only while another screen is in front.
     */
    override fun onPause() {
        super.onPause()
        if (!isFinishing) {
            Logger.d(TAG, "onPause() addPictorialStateObserver ")
            PictorialStateObservers.addObserver(pictorialStateObserver)
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.d(TAG, "onResume(), removePictorialStateObserver")
        PictorialStateObservers.removeObserver(pictorialStateObserver)
    }

    /**
     * Reads the platform's status_bar_height dimen; a missing id makes the lookup throw, and the
     * height falls back to 0. The toolbar container and the mask get the toolbar height plus this
     * value, for example 168 + 72 = 240 px, and the container pads its top by the status bar
     * height.
     */
    override fun adjustStatusBar() {
        val statusBarHeight: Int = try {
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            resources.getDimensionPixelSize(resourceId)
        } catch (e: Exception) {
            0
        }
        val params = binding.toolbarLayout.layoutParams as? FrameLayout.LayoutParams
        params?.height = getToolbarHeightPx() + statusBarHeight
        binding.toolbarLayout.layoutParams = params
        binding.toolbarLayout.setPadding(0, statusBarHeight, 0, 0)
        val maskParams = binding.toolbarMask.layoutParams as? FrameLayout.LayoutParams
        maskParams?.height = getToolbarHeightPx() + statusBarHeight
        binding.toolbarMask.layoutParams = maskParams
    }

    /**
     * Adds one case to the base rule: source "107" with ads disabled loads no ads. Every other
     * source gets the base result.
     */
    override fun isNoNeedLoadAd(): Boolean {
        val adStatue = PictorialSettings.isAdEnabled(false)
        val isLock = sourceActivity == "107"
        val isNoNeedLoadAd = isLock && !adStatue
        Logger.d(TAG, "Enter isNoNeedLoadAd, isLock: $isLock, adStatue: $adStatue")
        return super.isNoNeedLoadAd() || isNoNeedLoadAd
    }

    /**
     * Refreshes the current page's button only when its holder is a PictorialViewHolder, and then
     * refreshes the activity-level carousel state.
     */
    override fun notifyAddToCarouselStateChanged() {
        Logger.d(TAG, "notifyAddToCarouselStateChanged")
        val currentItemViewHolder = binding.viewpager.getCurrentItemViewHolder()
        if (currentItemViewHolder is PictorialAdapter.PictorialViewHolder) {
            currentItemViewHolder.pictorialView.updateAddToCarouselState()
        }
        updateAddToCarouselState()
    }

    /**
     * Scrolls the detail list to its top and the sheet back to offset 0. When the scroll view then
     * reports Idle at 0, DetailScrollStateListener calls onPendingHook.
     */
    override fun onCloseClick() {
        Logger.d(TAG, "onCloseClick ")
        getDetailView()?.scrollToTop()
        startSmoothScroll(0)
        lifecycleScope.launch { SetMaskNotVisibleCoroutine(true, this@PictorialDetailActivity).invokeSuspend() }
    }

    /**
     * Every cast of viewModel to PictorialDetailViewModel2 in this class relies on this factory.
     */
    override fun createViewModel(): BaseViewModel {
        return PictorialDetailViewModel2()
    }

    /**
     * Calls the superclass back handling directly, skipping this class's onBackPressed and its
     * transition branch.
     */
    internal fun dispatchBackPress() {
        super.onBackPressed()
    }

    /**
     * Logs every transition callback. Subclasses can override only onTransitionEnd, because the
     * other callbacks are final.
     */
    abstract class TransitionListenerAdapter : Transition.TransitionListener {
        final override fun onTransitionCancel(transition: Transition) {
            Logger.d(TAG, "onTransitionCancel")
        }

        /**
         * The only open callback, so a subclass can act when the transition ends while cancel,
         * pause, resume and start only log.
         */
        override fun onTransitionEnd(transition: Transition) {
            Logger.d(TAG, "onTransitionEnd")
        }

        final override fun onTransitionPause(transition: Transition) {
            Logger.d(TAG, "onTransitionPause")
        }

        final override fun onTransitionResume(transition: Transition) {
            Logger.d(TAG, "onTransitionResume")
        }

        final override fun onTransitionStart(transition: Transition) {
            Logger.d(TAG, "onTransitionStart")
        }
    }

    /**
     * The sheet's scroll states: once it rests at the bottom (offset 0, as the close scrolls it),
     * [onPendingHook] runs (the deep link closes there). Touches pass through and the sheet is not
     * dragged by hand, as the scroll view does without a listener.
     */
    inner class DetailScrollStateListener : PictorialParentScrollView.ScrollStateListener {
        override fun onScrollStateChanged(scrollView: PictorialParentScrollView, sheetDragState: SheetDragState) {
            if (sheetDragState == SheetDragState.Idle.instance && scrollView.scrollY == 0) {
                onPendingHook()
            }
        }

        override fun isTouchPassThrough(): Boolean = true

        override fun isDragEnabled(): Boolean = false

        override fun onDragMove(startY: Float, lastY: Float, endY: Float, ev: MotionEvent?) {}

        override fun onDragUp() {}

        override fun onDragDown() {}
    }

    /**
     * Maps the openers' shared picture ("shared_iv": the list cards' image, see ItemClickWork and
     * MagazineItemClick) to the page's transition image, on the way in and back.
     */
    inner class SharedImageCallback : SharedElementCallback() {
        /**
         * Replaces the mapping only when the binding exists and the names include the shared name;
         * otherwise the platform's mapping stays.
         */
        override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
            if (bindingOrNull != null && names.contains(SHARED_IMAGE)) {
                sharedElements[SHARED_IMAGE] = binding.aniImageView
            }
        }
    }

    /**
     * Closes the page when the screen turns off.
     */
    inner class ScreenOffReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // equals with ignoreCase false is an exact, case-sensitive match, and a null action
            // never matches.
            if (intent.action.equals(Intent.ACTION_SCREEN_OFF, false)) {
                Logger.d(TAG, "ScreenOffBroadcastReceiver finish")
                // Followed by overridePendingTransition(0, 0), so the page closes without an
                // animation.
                finish()
                overridePendingTransition(0, 0)
            }
        }
    }

    companion object {
        private const val TAG = "PictorialDetailActivity_TAG"

        /** The transition name the openers give the shared picture. */
        const val SHARED_IMAGE = "shared_iv"

        /**
         * Bounds, transform, image-matrix and corner-radius changes all run together, with the
         * same curve and duration.
         */
        @JvmStatic
        fun createSharedElementTransition(duration: Long): TransitionSet {
            return TransitionSet().apply {
                ordering = TransitionSet.ORDERING_TOGETHER
                addTransition(ChangeBounds())
                addTransition(ChangeTransform())
                addTransition(ChangeImageTransform())
                addTransition(RadiusTransition())
                interpolator = createInterpolator()
                this.duration = duration
            }
        }

        /**
         * A cubic Bézier from (0,0) to (1,1) with control points (0.33,0) and (0.67,1). It starts
         * and ends slowly and is fastest in the middle. The curve is symmetric about its centre,
         * so at half the time the progress is 0.5.
         */
        @JvmStatic
        fun createInterpolator(): Interpolator {
            val path = Path()
            path.moveTo(0.0f, 0.0f)
            path.cubicTo(0.33f, 0.0f, 0.67f, 1.0f, 1.0f, 1.0f)
            return PathInterpolatorCompat.create(path)
        }
    }
}
