package com.dorbebex.pictorial.main.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.hihonor.magazine.R
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView
import com.dorbebex.pictorial.biz.detail.view.PictorialChildDetailView
import com.dorbebex.pictorial.common.widget.SheetState
import com.dorbebex.pictorial.entities.TopicInfoVo
import com.dorbebex.pictorial.main.ui.view.PictorialViewPagerHelper
import com.dorbebex.pictorial.main.ui.widget.PictorialChildIssueCollectionView
import com.dorbebex.pictorial.network.logic.model.TopicIssueDto
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.launch
import unnamed.BasePictorialActivity
import unnamed.LayoutPictorialTopicIssueCollectionViewBinding
import unnamed.Logger2
import unnamed.StatusBarUtils
import unnamed.PictorialAdViewModel
import unnamed.ActivityPictorialBinding
import unnamed.PictorialEvent
import unnamed.PictorialPictureData
import unnamed.TopicHistoryIntentLoader
import unnamed.ViewClickDispatcher

/**
 * The articles of a topic's past issues (opened from the topic's history with page "115"): the
 * viewer over the topic's issue collection, opened on the issue that was tapped. The issues come
 * in the intent, or from the stored topic history when the list was too long for it
 * (TopicHistoryIntentLoader).
 */
@NBSInstrumented
class TopicHistoryArticleActivity :
    BasePictorialActivity<PictorialViewPagerHelper, ActivityPictorialBinding, PictorialAdViewModel>(
        R.layout.activity_pictorial
    ) {

    companion object {
        const val TAG = "TopicHistoryArticleActivity_TAG"

        const val DEFAULT_INDEX = 0
    }

    var sourceId = ""
    var topicIssues: List<TopicIssueDto>? = null
    var topicKey: String? = null
    var topicInfo: TopicInfoVo? = null
    var initialIndex = DEFAULT_INDEX

    /** The topic's issue collection that the screen shows (the base's collection view binding). */
    val topicIssueBinding
        get() = mLayoutPictorialTopicIssueCollectionViewBinding

    override fun getLayoutId(): Int = R.layout.activity_pictorial

    override fun createViewModel(): PictorialAdViewModel = PictorialAdViewModel()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        lifecycleScope.launch {
            TopicHistoryIntentLoader(this@TopicHistoryArticleActivity).execute()
            // the topic's name, once the intent is read
            actionBar?.title = topicInfo?.name ?: ""
            Logger2.d(TAG, "topic ${topicKey}: ${topicIssues?.size} issues from $sourceId, at $initialIndex")
            refreshData()
        }
    }

    override fun createViewPagerHelper(): PictorialViewPagerHelper =
        PictorialActivity.createHelper(this, null, getSpId(), topicKey)

    override fun initViews() {
        setActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.toolbar_back_icon)
        binding.toolbar.setNavigationOnClickListener(ViewClickDispatcher(18, this))
        // as the main viewer's: below the status bar (out of the top shield of dispatchTouchEvent), taking touches by the sheet's state
        (binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = StatusBarUtils.getStatusBarHeight(this)
        binding.toolbar.touchPolicy = { uiState }
        binding.containerLayout.layoutParams.height = screenHeight
    }

    override fun initObservers() {}

    /**
     * The tapped issue's articles in the topic's issue collection (the second title stub), loaded
     * by the detail view helper's topic mode from the issue's group id.
     */
    override fun refreshData() {
        val detailViewHelper = viewPagerHelper.detailViewHelper
        if (!binding.secondTitle.isInflated) {
            binding.secondTitle.viewStub?.inflate()
            mLayoutPictorialTopicIssueCollectionViewBinding =
                LayoutPictorialTopicIssueCollectionViewBinding.bind(binding.secondTitle.root)
            detailViewHelper.isTopic = true
            detailViewHelper.initChildCollectionView(topicIssueBinding.collectionView as PictorialChildIssueCollectionView)
        }
        detailViewHelper.loadGuessLikeData2(topicKey.orEmpty(), null, null, true)
    }

    override fun openDetail(event: PictorialEvent) {
        event.data ?: return
        setUiState(SheetState.HalfExpanded.instance)
        scrollContentTo(getHalfExpandedScrollY())
    }

    override fun reportClickEvent(event: PictorialEvent) {
        reportPictorialClick(event, getSpId(), Pair(initialIndex, 0), false)
    }

    override fun interceptClick(): Boolean = uiState != SheetState.Idle.instance

    override fun removeFromCarousel(image: PictorialPictureData?) {}

    override fun setToLockscreen(image: PictorialPictureData?, isPreset: Boolean?) {}

    override fun saveToGallery(image: PictorialPictureData?, isPreset: Boolean?, isMagazine: Boolean?, supplier: String?) {}

    override fun changeFavorState(id: String, favor: Boolean) {}

    override fun updateById(id: String) {}

    override fun onScreenSizeChanged() {
        binding.root.requestLayout()
    }

    override fun onOffsetChanged(offset: Int) {}

    override fun scrollContentTo(y: Int) {
        binding.scrollView.smoothScrollTo(0, y)
    }

    override fun releaseResources() {}

    override fun getTitleTextView(): HwTextView = binding.textView

    override fun getChildDetailView(): PictorialChildDetailView = PictorialActivity.childDetailView(binding)

    override fun getPageType(): String = "115"

    override fun getSpId(): String = sourceId

    override fun getContentRootView(): View = binding.root

    override fun onSheetExpanded() {}

    override fun onLoadPictorialsFinished() {}

    override fun relayoutViews() {
        binding.root.requestLayout()
    }

    override fun resetSheetState() {
        scrollContentTo(0)
        setUiState(SheetState.Idle.instance)
    }
}
