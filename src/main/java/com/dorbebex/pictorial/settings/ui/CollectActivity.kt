/*
 * Shows the user's favourite pictures in a staggered grid and opens a tapped one in
 * PictorialDetailActivity. onCreate wires the adapter, builds the grid, then observes two
 * view-model lists. collectedList replaces the adapter's whole data, and an empty pendingList
 * closes load-more. The first fetch passes null; load-more runs CollectSizeUpdater with the
 * adapter's current size. Returning from an activity started through activityResultLauncher clears
 * the grid and fetches from null again.
 */
package com.dorbebex.pictorial.settings.ui

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.hihonor.magazine.R
import com.dorbebex.pictorial.base.common.intent.SafeIntent
import com.dorbebex.pictorial.datamanager.db.entities.convertToFavoriteItemInfo
import com.dorbebex.pictorial.datamanager.db.entities.toFavoriteGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity
import com.dorbebex.pictorial.settings.adapter.CollectAdapter
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.launch
import unnamed.ActivityCollectBinding
import unnamed.ActivityUtil
import unnamed.BaseBindingActivity
import unnamed.CollectLoadMoreView
import unnamed.CollectViewModel
import unnamed.DetailItemDecoration
import unnamed.ErrorLogger2
import unnamed.CollectClickItemCoroutine
import unnamed.Logger2
import unnamed.ScreenUtil
import unnamed.StartFeedbackCoroutine
import unnamed.DisplayConfig
import unnamed.ToolbarHelper

@NBSInstrumented
class CollectActivity : BaseBindingActivity<ActivityCollectBinding>(ActivityCollectBinding::inflate)  {
    /**
     * Stays null until onCreate assigns binding.recycleView, so initRecyclerView's ?.apply does
     * nothing if called earlier.
     */
    var recyclerView: RecyclerView? = null
    /**
     * Assigned only in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityResultLauncher : ActivityResultLauncher<Intent>

    override fun getRootView(): View {
        return binding.recycleView
    }

    override fun initToolbar() {
        setActionBar(toolbarBinding.toolbar)
        getActionBar()?.setTitle(resources.getString(R.string.hn_pictorial_mine_collection_v2))
        toolbarBinding.toolbar.setNavigationOnClickListener {
            finish()
        }
        ToolbarHelper.setupToolbar(this, toolbarBinding.toolbar)
    }

    /**
     * Created on first access; ViewModelProvider returns the same CollectViewModel for this
     * activity across configuration changes.
     */
    val viewModel: CollectViewModel by lazy {
        ViewModelProvider(this).get(CollectViewModel::class.java)
    }
    val loadMoreView by lazy {
        CollectLoadMoreView()
    }
    /**
     * Starts empty and is filled only by replaceData from the collectedList observer.
     */
    val adapter: CollectAdapter by lazy {
        ActivityUtil.get()
        CollectAdapter(arrayListOf(), this)
    }

    fun initRecyclerView() {
        // Computed from the current configuration on each call, so a rotation can change the
        // column count.
        val spanCount = DisplayConfig.getSpanCount(this)
        ErrorLogger2.logValue(spanCount, "initRecyclerView, spanCount: ", "CollectActivity_TAG")
        recyclerView?.apply {
            // Clearing every decoration first keeps repeated calls from onConfigurationChanged
            // from stacking spacing decorations.
            while (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            if (itemDecorationCount <= 0) {
                addItemDecoration(DetailItemDecoration(this@CollectActivity, ScreenUtil.isTwoColumn()))
            }
            // No item animator, so replaceData swaps the grid without change animations.
            itemAnimator = null
            // GAP_HANDLING_NONE stops the grid from moving items between spans to close gaps.
            this.layoutManager = CollectLayoutManager(spanCount).apply { gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // cachedHeight is zeroed before the grid is rebuilt for the new configuration.
        adapter.apply { ActivityUtil.get() }.cachedHeight = 0
        initRecyclerView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recyclerView = binding.recycleView
        adapter.apply {
            // The index goes into the group list built from collectedList, which matches the
            // adapter only because the observer maps collectedList one item per row; with 3
            // favourites, tapping position 2 sends a 3-group list and index 2.
            setOnItemClickListener { _, _, position ->
                if (position >= 0 && position < this.data.size) {
                    // The favourites open in the detail viewer as one-picture groups (CollectClickItemCoroutine).
                    val groups = ArrayList<PictorialGroupDto?>(viewModel.collectedList.value.orEmpty().map { it.toFavoriteGroupDto() })
                    val intent = SafeIntent(Intent(this@CollectActivity, PictorialDetailActivity::class.java))
                    lifecycleScope.launch { CollectClickItemCoroutine(this@CollectActivity, position, groups, intent).invokeSuspend() }
                }
            }
            openLoadAnimation()
            setLoadMoreView(loadMoreView)
            setEnableLoadMore(true)
            // Each load-more trigger starts CollectSizeUpdater in lifecycleScope, so the work is
            // cancelled when the activity is destroyed.
            setOnLoadMoreListener({ lifecycleScope.launch(block = CollectSizeUpdater(this@CollectActivity)) }, recyclerView)
        }
        // The layout manager and decorations are set before the adapter is attached.
        initRecyclerView()
        recyclerView?.adapter = adapter
        Logger2.d("CollectActivity_TAG","onCreate: CollectActivity")
        viewModel.collectedList.observe(this) { data ->
            adapter.replaceData(data.map { it.convertToFavoriteItemInfo() })
        }
        // Load-more is closed when a fetch finds nothing more: the view model then posts an empty
        // pending list.
        viewModel.pendingList.observe(this) { pending ->
            if (pending.isEmpty()) {
                adapter.loadMoreEnd()
            }
        }
        // The null argument starts the list without an offset, unlike the item count
        // CollectSizeUpdater passes.
        lifecycleScope.launch {
            viewModel.fetchCollectedList(null)
        }
        // Registered in onCreate, before the activity is started, as the Activity Result API
        // requires; the callback ignores the result code and reloads from the start.
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            adapter.replaceData(mutableListOf())
            lifecycleScope.launch {
                viewModel.fetchCollectedList(null)
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        Logger2.d("CollectActivity_TAG", "onDestroy ")
    }

    override fun onResume() {
        super.onResume()
        Logger2.d("CollectActivity_TAG", "onResume ")
    }

    class CollectLayoutManager(spanCount: Int) :
        StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL) {
        // Item updates are deliberately not passed on to the default handling.
        override fun onItemsUpdated(recyclerView: RecyclerView, positionStart: Int, itemCount: Int, payload: Any?) {
        }
    }

    companion object {
        /** Read by DispatchRunnable4 2 and ViewClickDispatcher (R8's companion reads). */
        const val INITIAL_INDEX = 0

        /** A favourite opened in the detail posts the click feedback (StartFeedbackCoroutine). */
        suspend fun startFeedbackCoroutine(id: String) {
            StartFeedbackCoroutine(id).invokeSuspend()
        }
    }
}
