/*
 * Shows a topic's past issues in a vertical list below a header that holds the topic cover, name,
 * description and a subscribe control, which a bottom bar repeats. onCreate reads the topic from
 * the intent, draws the window edge to edge, sets up the adapter and list, asks the view model for
 * the first page, and starts three coroutines over the view model's flows. showTopics,
 * updateTopicTotal and updateLoadState keep topicIssues, canLoadMore and the list's empty view in
 * step, and the empty view is rebuilt from loadState only when that state changes.
 * applyScrollAlpha and setFooterAlpha fade the bars and an overlay by a 0 to 1 alpha. Pause and
 * resume report analytics with the time on screen, and a screen-off broadcast finishes the
 * activity.
 */
package com.dorbebex.pictorial.main.ui.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.annotation.LayoutRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import com.hihonor.magazine.R
import com.dorbebex.pictorial.common.vm.CursorConstants
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.entities.TopicInfoVo
import com.dorbebex.pictorial.main.adapter.PictorialHistoryIssueListAdapter
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import unnamed.Analytics
import unnamed.AppBarOffsetListener
import unnamed.BackPressedCallback
import unnamed.BaseActivity2
import unnamed.ActivityTopicHistoryIssuesBinding
import unnamed.ClickAction
import unnamed.ColorResolver
import unnamed.CoroutineLauncher
import unnamed.DividerDecoration
import unnamed.HistoryIssueEntity
import com.dorbebex.pictorial.network.logic.model.TopicIssueDto
import unnamed.PictorialDetailFooterView
import unnamed.ErrorLogger
import unnamed.PictorialEventListener
import unnamed.ImageLoader
import unnamed.ImageRequestListener
import unnamed.IssueLoadMoreView
import unnamed.TopicIssueClickListener
import unnamed.LogHelper
import unnamed.Logger
import unnamed.TopicHistoryIssuesObserver
import unnamed.TopicHistoryObserverCoroutine
import unnamed.topicHistoryObserveCoroutine
import unnamed.BuildersKt
import unnamed.ViewClickDispatcher
import unnamed.PageSourceHolder
import unnamed.PictorialEvent
import unnamed.ScreenUtils
import unnamed.StatusBarUtils
import unnamed.SettingsClickHandler
import unnamed.TopicListCallback
import unnamed.TopicHistoryIssuesViewModel
import unnamed.TopicUtils
import unnamed.ValueLogger
import unnamed.ViewClickListener
import unnamed.InsetsDispatcher

@NBSInstrumented
class TopicHistoryIssuesActivity : BaseActivity2<ActivityTopicHistoryIssuesBinding, TopicHistoryIssuesViewModel>(), PictorialEventListener {
    var topicInfo: TopicInfoVo? = null
    /**
     * Stays -1 when the intent carries no topic id, and onCreate treats that as a missing
     * parameter.
     */
    var topicId: Int = -1
    var subscribed = false
    /**
     * The source id sent with every analytics event: the mapped value for a known source page, or
     * else the raw sp_id extra, or else empty.
     */
    var spId: String = ""
    /**
     * Starts false, so while it stays false only a forced call to loadMoreTopicIssues fetches.
     * updateTopicTotal sets it back to false once every issue is loaded.
     */
    var canLoadMore = false
    var currentPage = 0
    /**
     * Used as the empty view's layout height. -1 is the value of MATCH_PARENT, so until a real
     * height is stored the empty view fills its parent.
     */
    var emptyViewHeight = -1

    /**
     * A full-size overlay in the topic background colour that onCreate adds above the cover image.
     * applyScrollAlpha sets its alpha.
     */
    var backgroundView: View? = null

    var screenOffReceiver: ScreenOffBroadcastReceiver? = null

    /**
     * The elapsedRealtime value taken on resume. reportEvent subtracts it on pause to get the
     * visible duration.
     */
    var pauseTimestamp = 0L

    val adapter: PictorialHistoryIssueListAdapter by lazy {
        PictorialHistoryIssueListAdapter(this)
    }

    var scope = MainScope()

    var issueScope = MainScope()

    val loadMoreView by lazy {
        IssueLoadMoreView()
    }

    val emptyView by lazy {
        PictorialDetailFooterView(this).apply {
            setOnRetryClick(TopicHistoryRefreshAction(this@TopicHistoryIssuesActivity))
        }
    }

    /**
     * Holds only TopicIssueDto items, because showTopics filters to that type. The adapter's
     * entities are built from it in the same order, so a position in the list matches a position
     * here.
     */
    val topicIssues = mutableListOf<Any>()

    /**
     * The key used both to register and to unregister the subscription-change listener, so
     * onDestroy removes only this instance's listener.
     */
    val instanceTag = PictorialTopicManager.generateRandomId(TAG)
    /**
     * Each load state carries the layout that createEmptyView inflates for it. Being sealed, the
     * when there needs no else branch.
     */
    sealed class LoadState(
        @get:LayoutRes
        @param:LayoutRes
        val layoutRes: Int,
    ) {
        data object LOAD_INIT : LoadState(R.layout.issue_collection_loading)
        data object LOAD_FAIL : LoadState(R.layout.issue_collection_network_not_connected)
        data object LOAD_NULL : LoadState(R.layout.issue_collection_no_data)
    }

    var loadState: LoadState = LoadState.LOAD_INIT

    /**
     * Inflates the layout for the current loadState against the RecyclerView as parent without
     * attaching it, makes the state's inner container visible, and sizes the view to
     * emptyViewHeight. For an unattached view, rootView is the view itself. Any inflation error is
     * logged and gives null, which updateLoadState stores as the adapter's empty view.
     */
    fun createEmptyView(activity: TopicHistoryIssuesActivity): View? {
        val recyclerView = activity.binding.rvHistoryIssueList

        return activity.runCatching {
            when (loadState) {
                is LoadState.LOAD_INIT -> {
                    LayoutInflater.from(activity)
                        .inflate(LoadState.LOAD_INIT.layoutRes, recyclerView, false).apply {
                            findViewById<LinearLayout>(R.id.issue_collection_loading)?.visibility =
                                View.VISIBLE
                        }.rootView
                }

                is LoadState.LOAD_NULL -> {
                    LayoutInflater.from(activity)
                        .inflate(LoadState.LOAD_NULL.layoutRes, recyclerView, false).apply {
                            findViewById<LinearLayout>(R.id.ll_no_data)?.visibility = View.VISIBLE
                        }.rootView
                }

                is LoadState.LOAD_FAIL -> {
                    LayoutInflater.from(activity)
                        .inflate(LoadState.LOAD_FAIL.layoutRes, recyclerView, false).apply {
                            findViewById<LinearLayout>(R.id.ll_network_error)?.visibility =
                                View.VISIBLE
                            // Only the network-error layout is clickable, and the click is handed
                            // to the activity.
                            setOnClickListener(ClickAction(12, activity))
                        }.rootView
                }
            }
        }.onFailure {
            LogHelper.logFailure(it, StringBuilder("failed to create empty view: "), TAG)
        }.getOrNull()?.also {
            Logger.d(TAG, "measured empty view height: ${activity.emptyViewHeight}")
        }?.apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, activity.emptyViewHeight
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_topic_history_issues
    }

    /**
     * Turns an alpha from 0 to 1 into a colour with the same RGB and a scaled alpha byte. For
     * example, 0.5 gives (0.5 × 255).toInt() = 127 over the background colour. It paints the
     * status bar, app bar, toolbar and bottom bar with that colour and fades the overlay view to
     * the same alpha.
     */
    @Suppress("MagicNumber")
    fun applyScrollAlpha(alpha: Float) {
        Logger.verbose(TAG, "scroll range percent: $alpha")
        val colorClear = ColorResolver.Compat.getColor(this, R.color.magic_color_bg)
        val colorWithAlpha = Color.argb(
            (alpha * 255).toInt(), Color.red(colorClear), Color.green(
                colorClear
            ), Color.blue(colorClear)
        )
        window.statusBarColor = colorWithAlpha
        // 修改statusBar,appbar,toolbar,footerView的透明度
        this.binding.appBarTopicHistoryIssues.setBackgroundColor(
            colorWithAlpha
        )
        this.binding.toolbar.setBackgroundColor(colorWithAlpha)
        this.binding.bottomBar.root.setBackgroundColor(colorWithAlpha)
        this.backgroundView?.apply {
            setBackgroundColor(colorClear)
            this.alpha = alpha
        }
        // In night mode the status bar icons stay light at every alpha. In day mode they turn dark
        // once any colour shows, so at alpha 0 the icons stay light over the cover image.
        if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            setStatusBarLightMode(false)
        } else {
            setStatusBarLightMode(alpha > 0.0f)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
        private const val TAG = "TopicHistoryIssuesActivity_TAG"
    }

    /**
     * Referring to the object runs its initializer before the activity uses it.
     */
    init {
        // Loads the CursorConstants object
        CursorConstants
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // On a configuration change the footer empty view restarts its animation and recomputes
        // its stub height for the new size.
        emptyView.run {
            Logger.d("PictorialDetailFooterView", "onConfigChanged")
            resetContentPlayAnimation()
            updateEmptyStubHeight()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the extras is wrapped so that a bad parcel is logged instead of crashing. The
        // check below then sees the fields still at their defaults.
        runCatching {
            intent?.run {
                topicId = getIntExtra(
                    "extra_topic_id", -1
                )
                topicInfo = getParcelableExtra<TopicInfoVo>(
                    "magazine_link_topic_info_data"
                )
            }
        }.onFailure {
            ErrorLogger.logFailure(it, StringBuilder("unable to get intent param, error: "), TAG)
        }

        if (intent == null || topicId == -1 || topicInfo == null) {
            Logger.error(TAG, "no parameter attached, stop initializing")
            finish()
        }

        // getStringExtra can return null. A null or unknown source page falls back to the sp_id
        // extra, and then to an empty string.
        intent.getStringExtra(
            "magazine_link_from_page"
        ).let { fromPage ->
            spId = if (fromPage in PageSourceHolder.sources.keys) {
                PageSourceHolder.sources[fromPage]!!
            } else {
                intent.getStringExtra("sp_id") ?: ""
            }
        }

        Logger.d(TAG, "onIntent, topicId: $topicId, topicInfo: $topicInfo")

        // Clears translucent status, lets the window draw the bar background, and lays content out
        // under the status bar (fullscreen and stable), so the cover image extends behind a
        // transparent status bar.
        window.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decorView.systemUiVisibility =
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            statusBarColor = Color.TRANSPARENT
        }

        if (StatusBarUtils.isDarkMode(
                this
            )
        ) {
            StatusBarUtils.setMaskColor(
                this,
                ColorResolver.Compat.getColor(this, R.color.webview_mask_end_color)
            )
        } else {
            StatusBarUtils.setMaskColor(
                this,
                ColorResolver.Compat.getColor(this, R.color.magic_mask_regular)
            )
        }
        this@TopicHistoryIssuesActivity.window.statusBarColor =
            ColorResolver.Compat.getColor(this, R.color.transparent)
        setStatusBarLightMode(false)

        // Window insets go to the dispatcher because the root now draws under the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            InsetsDispatcher(9, this)
        )

        // Build transparent background view as the size of screen.
        val topicBackground = binding.ivTopicInfoBackground
        // The overlay starts fully transparent and is placed at the index right after the cover
        // image in the same parent, so it covers the image but stays under the later siblings. If
        // the image has no ViewGroup parent, it is never added.
        val blendBackground = View(this).apply {
            layoutParams = CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(ColorResolver.Compat.getColor(this@TopicHistoryIssuesActivity, R.color.magic_color_bg))
            alpha = 0f
        }.apply {
            if (topicBackground.parent is ViewGroup) {
                val parent = topicBackground.parent as ViewGroup
                parent.addView(this, parent.indexOfChild(topicBackground) + 1)
            }
        }

        this.backgroundView = blendBackground

        // This local shadows the field. The subscribe handler gets the raw sp_id extra, which may
        // be null, and not the value mapped from the source page.
        val spId = intent.getStringExtra("sp_id")

        // The header and the bottom bar share one subscribe click handler. Both show the topic
        // name.
        binding.run {
            toolbar.setNavigationOnClickListener(
                ViewClickDispatcher(19, this@TopicHistoryIssuesActivity)
            )
            val checkedListener = SettingsClickHandler(6, this@TopicHistoryIssuesActivity, spId)
            bottomBar.run {
                tvTitle.text = topicInfo?.name
                llSubscribe.setOnClickListener(checkedListener)
            }
            header.rlSubscribe.setOnClickListener(
                ViewClickListener(
                    17, this@TopicHistoryIssuesActivity
                )
            )

            val listener = ImageRequestListener()

            header.run {
                tvTopicTitle.text = topicInfo?.name
                tvTopicDescription.text = topicInfo?.description

                llSubscribe.setOnClickListener(checkedListener)
            }

            // The cover is loaded at screen width by the 233dp header height. The collection
            // background is used as both placeholder and error image, and a null URL becomes an
            // empty string.
            CoroutineLauncher.getDrawable(this@TopicHistoryIssuesActivity, R.drawable.collection_bg)?.let { background ->
                ImageLoader.loadImage(
                    ivTopicInfoBackground,
                    topicInfo?.templateConfig?.historyTopicCoverImage ?: "",
                    ScreenUtils.getScreenSize(this@TopicHistoryIssuesActivity).width,
                    this@TopicHistoryIssuesActivity.resources.getDimensionPixelSize(R.dimen.dp_233),
                    background,
                    background,
                    listener
                )
            }
        }

        // Automatic load-more is turned off here, and the listener is attached further down.
        // Header and footer stay visible while the list is empty, and the footer is the
        // retry-capable empty view.
        adapter.apply {
            this.setEnableLoadMore(false)
            setOnItemClickListener(TopicIssueClickListener(0, this, this@TopicHistoryIssuesActivity))
            openLoadAnimation()
            setHeaderFooterEmpty(true, true)
            addFooterView(this@TopicHistoryIssuesActivity.emptyView)
            setLoadMoreView(loadMoreView)
        }

        // Fixed size and no item animator, so the whole list can be swapped by setNewData without
        // animated moves.
        binding.rvHistoryIssueList.apply {
            setHasFixedSize(true)
            itemAnimator = null
            layoutManager = LinearLayoutManager(this@TopicHistoryIssuesActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            adapter = this@TopicHistoryIssuesActivity.adapter
        }.also {
            BuildersKt.launch(lifecycleScope, Dispatchers.Main, null,
                InitRecyclerViewCoroutine(this@TopicHistoryIssuesActivity, null), 2)

            // Scrolling to the end calls a non-forced load, so it fetches only while canLoadMore
            // is true.
            adapter.setOnLoadMoreListener({ loadMoreTopicIssues(false) }, it)

            val dividerWidth = it.resources.getDimensionPixelSize(R.dimen.cs_90dp)
            val dividerPadding = it.resources.getDimensionPixelSize(R.dimen.cs_24dp)
            it.resources.getDimensionPixelSize(R.dimen.cs_025dp)
            val dividerHeight = it.resources.getDimension(R.dimen.cs_025dp)
            // 添加自定义分割线
            it.addItemDecoration(DividerDecoration(dividerWidth, dividerHeight, dividerPadding,
                it.context.getColor(R.color.magic_color_divider_horizontal)
            ))
        }

        binding.appBarTopicHistoryIssues.addOnOffsetChangedListener(
            AppBarOffsetListener(this@TopicHistoryIssuesActivity))

        ValueLogger.logInt(StringBuilder("initData, mTopicId: "), topicId, TAG)
        // Ids of 0 or below are not looked up and count as not subscribed.
        subscribed = if (topicId > 0) {
            PictorialTopicManager.isTopicSubscribed(topicId)
        } else {
            Logger.error(TAG, "invalid topicId $topicId")
            false
        }
        updateSubscribeButtons()

        // A forced first load runs even though canLoadMore is still false.
        loadMoreTopicIssues(true)

        // 注册screenOff消息
        Logger.d(TAG, "registerReceiver")
        // The receiver is kept in a field so that onDestroy can unregister it. From API 33 the
        // registration takes an export flag, and earlier versions use the two-argument overload.
        val receiver = ScreenOffBroadcastReceiver()
        screenOffReceiver = receiver
        val screenOffFilter = IntentFilter("android.intent.action.SCREEN_OFF")
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, screenOffFilter, Context.RECEIVER_EXPORTED)
            } else {
                registerReceiver(receiver, screenOffFilter)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e, StringBuilder("registerReceiver ex "), "BroadcastUtils")
        }

        // Collect the view model's flows in the lifecycle scope
        viewModel.run {
            lifecycleScope.launch {
                topicHistoryObserveCoroutine(this@TopicHistoryIssuesActivity, topicIssues, this@TopicHistoryIssuesActivity)
            }
            lifecycleScope.launch {
                TopicHistoryObserverCoroutine(this@TopicHistoryIssuesActivity, issueCountFlow, this@TopicHistoryIssuesActivity).observe()
            }
            lifecycleScope.launch {
                TopicHistoryIssuesObserver(this@TopicHistoryIssuesActivity, refreshFlow, this@TopicHistoryIssuesActivity).run()
            }
        }

        PictorialTopicManager.registerOnUserSubscriptionChangeListener(
            instanceTag,
            TopicListCallback(this, 1)
        )

        // Back presses go through the dispatcher callback tied to this activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this))
    }

    /**
     * Redraws both subscribe controls from subscribed. The header also changes the text colour,
     * white when subscribed and the accent colour otherwise. The bottom bar changes only its text,
     * background and icon, and it uses different icons from the header.
     */
    fun updateSubscribeButtons() {
        with(binding) {
            header.run {
                if (subscribed) {
                    tvSubscribe.text = root.context.resources.getString(R.string.hn_pictorial_topics_subscribed)
                    val textColor = root.context.resources.getColor(R.color.magic_white)
                    tvSubscribe.setTextColor(textColor)
                    TopicUtils.setRoundedCornerBackground(
                        getColor(R.color.magic_color_12),
                        llSubscribe
                    )

                    ivSubscribeImage.setImageResource(R.drawable.icsvg_topic_subscribe_confirm)
                } else {
                    tvSubscribe.text = root.context.resources.getString(R.string.hn_pictorial_topics_subscribe)

                    val textColor = root.context.resources.getColor(R.color.magic_accent)
                    tvSubscribe.setTextColor(textColor)

                    TopicUtils.setRoundedCornerBackground(
                        getColor(R.color.btn_bg_white),
                        llSubscribe
                    )

                    ivSubscribeImage.setImageResource(R.drawable.historyissue_add_icon)
                }
            }

        }

        with(binding) {
            bottomBar.run {
                if (subscribed) {
                    tvSubscribe.text = root.context.resources.getString(R.string.hn_pictorial_topics_subscribed)
                    TopicUtils.setRoundedCornerBackground(
                        getColor(com.hihonor.magazine.R.color.magic_color_12),
                        llSubscribe
                    )

                    ivSubscribe.setImageResource(com.hihonor.magazine.R.drawable.icsvg_topic_subscribe_confirm)
                } else {
                    tvSubscribe.text = root.context.resources.getString(R.string.hn_pictorial_topics_subscribe)
                    TopicUtils.setRoundedCornerBackground(
                        getColor(com.hihonor.magazine.R.color.hn_pictorial_topic_subscribe_button_bg_color),
                        llSubscribe
                    )

                    ivSubscribe.setImageResource(com.hihonor.magazine.R.drawable.icsvg_topic_subscribe_add)
                }
            }
        }
    }

    /**
     * Fetches when more pages are allowed or when forced. The forced flag is also passed to the
     * view model, so a forced call is told apart from scroll-triggered paging.
     */
    fun loadMoreTopicIssues(alwaysLoadMore: Boolean) {
        LogHelper.logBoolean(StringBuilder("loadMoreTopicIssues, canLoadMore: "), canLoadMore, TAG)
        if (canLoadMore || alwaysLoadMore) {
            viewModel.fetchTopicHistoryIssues(topicId, alwaysLoadMore)
        }
    }

    override fun createViewModel(): TopicHistoryIssuesViewModel {
        return TopicHistoryIssuesViewModel()
    }

    /**
     * Shows the bottom bar's title and subscribe control at the given alpha. Views that were
     * hidden become visible even at alpha 0.
     */
    fun setFooterAlpha(alpha: Float) {
        binding.bottomBar.run {
            tvTitle.visibility = View.VISIBLE
            tvTitle.alpha = alpha

            llSubscribe.visibility = View.VISIBLE
            llSubscribe.alpha = alpha
        }
    }

    inner class ScreenOffBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // On screen off the activity finishes with a left-out exit animation. Any other action
            // is ignored.
            if (intent.action.equals(Intent.ACTION_SCREEN_OFF, false)) {
                Logger.d(TAG, "ScreenOffBroadcastReceiver finish")
                val activity: Activity = this@TopicHistoryIssuesActivity
                activity.finish()
                activity.overridePendingTransition(0, R.anim.honor_pictorial_left_out)
            }
        }
    }

    /**
     * Rebuilds the empty view only when the state actually changes, so repeated calls keep the
     * current view. Then, if the adapter has no data and the empty view is not yet visible, it is
     * shown.
     */
    fun updateLoadState(newState: LoadState) {
        if (loadState != newState) {
            Logger.d(TAG, "load state changed, old: $loadState, new: $newState")
            loadState = newState
            this@TopicHistoryIssuesActivity.adapter.emptyView = createEmptyView(this@TopicHistoryIssuesActivity)
        }

        if (adapter.data.isEmpty() && adapter.emptyView.visibility != View.VISIBLE) {
            Logger.d(TAG, "show empty view, loadState: $loadState")
            adapter.emptyView.visibility = View.VISIBLE
        } else {
            Logger.d(TAG, "do not show empty view, loadState: $loadState")
        }
    }

    /** The issues that the view model loaded: kept in [topicIssues] (the click reads them by position) and listed. */
    fun showTopics(list: List<Any?>) {
        // Clearing first makes each emission replace the list rather than append to it. Nulls and
        // items of other types are dropped by the type filter.
        topicIssues.clear()
        topicIssues.addAll(list.filterIsInstance<TopicIssueDto>())
        adapter.setNewData(topicIssues.map { HistoryIssueEntity(it as TopicIssueDto) }.toMutableList<Any?>())
        updateEmptyViewIfNeed()
    }

    /** The topic's issue count from the server: once the list holds them all, it loads no more. */
    fun updateTopicTotal(total: Int) {
        // An empty list never ends paging. For example, 20 loaded issues with a total of 20 stop
        // it, and 20 with a total of 35 leave it unchanged.
        if (topicIssues.isNotEmpty() && topicIssues.size >= total) {
            canLoadMore = false
            adapter.loadMoreEnd()
        }
    }

    /**
     * With no issues, the no-data state is shown. Otherwise a visible empty view is hidden, and
     * the when does nothing if it is already hidden.
     */
    fun updateEmptyViewIfNeed() {
        val adapterData = adapter.data.size
        val topicData = topicIssues.size
        Logger.d(TAG, "updateEmptyViewIfNeed, data size: $adapterData, mTopicIssues: $topicData")
        when {
            topicIssues.isEmpty() -> updateLoadState(LoadState.LOAD_NULL)
            adapter.emptyView.visibility == View.VISIBLE -> adapter.emptyView.visibility = View.GONE
        }
    }

    /**
     * Type "3" (pause) reports the milliseconds since the last resume. Every other type stores a
     * new start time and reports 0. For example, a resume at 10 000 ms of elapsed time and a pause
     * at 25 000 ms give a duration of 15000.
     */
    fun reportEvent(eventType: String) {
        var duration = DEFAULT_VALUE.toLong()
        if ("3" == eventType) {
            duration = (SystemClock.elapsedRealtime() - pauseTimestamp).toLong()
        } else {
            pauseTimestamp = SystemClock.elapsedRealtime()
        }
        val params = mutableMapOf<String, String>()
        params["sp_id"] = spId
        params["tp_id"] = "115"
        params["topic_id"] = topicId.toString()
        params["topic_subscribed"] = subscribed.toString()
        params["report_event_type"] = eventType
        params["event_stamp"] = System.currentTimeMillis().toString()
        params["duration"] = duration.toString()

        // The same parameter map is passed first to onEvent and then to onReport under one event
        // id.
        Analytics.onEvent(
            Analytics.Holder.getInstance(), "883902010089", params
        )
        Analytics.onReport(
            Analytics.Holder.getInstance(), "883902010089", params
        )
    }

    fun setStatusBarLightMode(lightStatusBar: Boolean) {
        // The window's insets controller from API 30, the legacy flags before (androidx's compat).
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = lightStatusBar
    }

    /**
     * A user retry shows the loading state and forces the fetch. A preload keeps the current state
     * and asks without forcing.
     */
    fun retryLoadMore(isPreLoad: Boolean) {
        LogHelper.logWithFlag("Retry on load more ", TAG, isPreLoad)
        if (!isPreLoad) updateLoadState(LoadState.LOAD_INIT)
        viewModel.fetchTopicHistoryIssues(topicId, !isPreLoad)
    }

    override fun onPictorialEvent(event: PictorialEvent) {
    }

    override fun onPause() {
        super.onPause()
        reportEvent("3")
    }

    override fun onResume() {
        super.onResume()
        reportEvent("1")
    }

    /**
     * Removes this instance's subscription listener and the screen-off receiver, then clears the
     * field so the receiver is not unregistered a second time.
     */
    override fun onDestroy() {
        super.onDestroy()

        PictorialTopicManager.unregisterOnUserSubscriptionChangeListener(instanceTag)

        // 取消screenOff消息注册
        Logger.d(TAG, "unregisterReceiver")
        screenOffReceiver?.let { unregisterReceiver(it) }
        screenOffReceiver = null
    }
}
