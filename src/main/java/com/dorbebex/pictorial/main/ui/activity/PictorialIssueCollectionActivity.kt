/*
 * Shows one issue collection of a pictorial topic: a header, a paged issue list, subscribe
 * buttons, and ad prompts that pick an option on their own when a timer runs out. onCreate reads
 * the topic and group ids from the intent's groupId query parameter, looks up cached topic data,
 * styles the window, and starts collecting the view model's flows; those flows feed the list
 * adapter and dealLoadMoreFlag. The adapter is created lazily on first use, so initRecyclerView
 * must run after the binding exists. A resume/pause pair of reportEvent calls measures visible
 * time, and the same pair adds and removes a state observer while the screen is paused.
 */
package com.dorbebex.pictorial.main.ui.activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.adsdk.base.api.BaseAd
import com.hihonor.magazine.R
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView
import com.dorbebex.pictorial.biz.widgets.FloatingWindow
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.datamanager.network.entities.fromTopicDto
import com.dorbebex.pictorial.entities.GameInfoVo
import com.dorbebex.pictorial.main.adapter.PictorialIssueCollectionListAdapter
import com.dorbebex.pictorial.network.logic.model.TopicDto
import com.dorbebex.pictorial.network.logic.model.TopicIssueDto
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.util.MissingFormatArgumentException
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.ViewClickListener
import unnamed.ActivityCallback
import unnamed.ActivityPictorialIssueCollectionBinding
import unnamed.ActivityUtil
import unnamed.AdReporter
import unnamed.AppContextHolder
import unnamed.BaseActivity2
import unnamed.Callback2
import unnamed.ClickDispatcher
import unnamed.ActivityClickListener
import unnamed.AdUpGlideHelper
import unnamed.openAd
import unnamed.EventReporter
import unnamed.InsetsDispatcher
import unnamed.IssueCollectionHeaderView
import unnamed.IssueCollectionLoadMoreView
import unnamed.IssueCollectionInitCollector
import unnamed.observeIssueCollection
import unnamed.IssueCollectionObserverContinuation
import com.dorbebex.pictorial.main.ui.widget.IssueDiffCallback
import unnamed.ItemClickHandler
import unnamed.AdLaterClickListener
import unnamed.ListenerDispatcher
import unnamed.LogUtil
import unnamed.TopicListCallback
import unnamed.PictorialGroupData
import unnamed.PictorialRefresher
import unnamed.PictorialStateObservers
import unnamed.ScrollBinderListener
import unnamed.PageSourceHolder
import unnamed.StatusBarUtils
import unnamed.StringUtils2
import unnamed.SubscribeCallback
import unnamed.ToolbarClickListener
import unnamed.TopicRepository
import unnamed.observeTopicStatus
import unnamed.TopicUtils
import unnamed.TopicVideoController
import unnamed.DetailFlowAdViewModel
import com.dorbebex.pictorial.common.utils.withCopyOnWrite

@NBSInstrumented
class PictorialIssueCollectionActivity : BaseActivity2<ActivityPictorialIssueCollectionBinding, DetailFlowAdViewModel>(),
    ActivityCallback {
    companion object {
        private const val TAG = "PictorialIssueCollectionActivity2"

        /**
         * Turns a load result code into list and placeholder state: -3 and -2 show the no-data
         * layout when the list is empty and otherwise fail the load-more row, 0 re-enables paging,
         * and -1 ends paging. Any other code only hides the loading layout and the no-data layout.
         */
        @JvmStatic
        fun dealLoadMoreFlag(activity: PictorialIssueCollectionActivity, flag: Int) {
            LogUtil.d(TAG, "dealLoadMoreFlag flag: $flag")
            if (activity.binding.layoutLoading.root.visibility == View.VISIBLE) {
                activity.binding.layoutLoading.root.visibility = View.GONE
            }
            // Codes -2 and -3 leave the no-data layout as it is, because both may need to keep
            // showing it.
            if (activity.binding.layoutNoData.root.visibility == View.VISIBLE && flag > -2) { //网络错误需要显示
                activity.binding.layoutNoData.root.visibility = View.GONE
            }
            when (flag) {
                -3 -> {
                    if (activity.getIssueAdapter().data.isEmpty()) {
                        activity.binding.layoutNoData.root.visibility = View.VISIBLE
                        // Only -3 also hides the list itself; -2 swaps in the "loading failed"
                        // text and leaves the list visible.
                        activity.binding.rvIssueCollectionList.visibility = View.GONE
                        activity.getIssueAdapter().loadMoreComplete()
                    } else {
                        activity.getIssueAdapter().loadMoreFail()
                    }
                }

                -2 -> {
                    if (activity.getIssueAdapter().data.isEmpty()) {
                        activity.binding.layoutNoData.tvNoDataTip.setText(R.string.loading_resource_failed)
                        activity.binding.layoutNoData.root.visibility = View.VISIBLE
                        activity.getIssueAdapter().loadMoreComplete()
                    } else {
                        activity.getIssueAdapter().loadMoreFail()
                    }
                }

                0 -> {
                    activity.getIssueAdapter().setEnableLoadMore(true)
                    activity.getIssueAdapter().loadMoreComplete()
                }

                -1 -> {
                    activity.getIssueAdapter().loadMoreEnd(false)
                }
            }
        }
    }

    /**
     * Elapsed-realtime mark set by reportEvent("1") and read by reportEvent("3") to work out the
     * stay duration.
     */
    var reportStartTime: Long = 0
    /**
     * Read once, when the adapter is first built; a value above 0 scrolls the list to that
     * position.
     */
    var pendingScrollPosition: Int = 0
    var topic: TopicDto? = null
    var topicIssue: TopicIssueDto? = null
    var topicEntity: PictorialGroupData? = null
    var topicSubscribed: Boolean = false

    /**
     * The ad prompt currently on screen, if any; showAdDialog uses it to spot a repeat tap on the
     * same ad.
     */
    @Volatile
    var adDialog: AlertDialog? = null

    var adInfo: BaseAd? = null
    var adPosition: Int = 0
    var adSource: String = "0"
    var adWidgetHelper: FloatingWindow? = null

    /**
     * Five-second countdown for the ad prompt; it is cancelled when a different ad replaces the
     * prompt.
     */
    @Volatile
    var autoChooseTimer: CountDownTimer? = null
    /**
     * Both ids stay -1 unless the intent's groupId parses; subscribeTopic refuses to run while
     * topicId is -1.
     */
    var topicId: Int = -1
    var groupId: Int = -1
    var mainScope: CoroutineScope = MainScope()

    var sourceId: String = ""
    /**
     * Ad prompts in the order they were shown; the timer's auto-open dismisses the entry at index
     * 0.
     */
    val pendingDialogs: CopyOnWriteArrayList<Dialog> by lazy {
        CopyOnWriteArrayList()
    }

    var pendingIndex: Int = -1
    var topicInfo = ""
    val scrollTracker: ScrollTracker = ScrollTracker()
    /**
     * Key for the subscription-change listener, so onDestroy can unregister the same registration
     * onCreate made.
     */
    val listenerId = PictorialTopicManager.generateRandomId("PictorialIssueCollectionActivity2")

    override fun getLayoutId(): Int {
        return R.layout.activity_pictorial_issue_collection
    }

    override fun createViewModel(): DetailFlowAdViewModel = DetailFlowAdViewModel()

    private val loadMoreView: IssueCollectionLoadMoreView by lazy {
        IssueCollectionLoadMoreView()
    }

    fun getIssueAdapter() = issueListAdapter

    /**
     * Built on the first getIssueAdapter call, which also attaches the header and the load-more
     * row; it touches the binding, so it must not be first used before the binding is ready.
     */
    private val issueListAdapter: PictorialIssueCollectionListAdapter by lazy {
        PictorialIssueCollectionListAdapter(
            IssueCollectionAdRemover(this),
            TopicAdMuteToggler(this),
            this@PictorialIssueCollectionActivity
        ).apply {
            addHeaderView(headerView)
            openLoadAnimation()
            setLoadMoreView(loadMoreView)
            if (pendingScrollPosition > 0) {
                binding.rvIssueCollectionList.scrollToPosition(pendingScrollPosition)
            }
        }
    }

    val headerView: IssueCollectionHeaderView by lazy {
        IssueCollectionHeaderView(this).apply {
            setOnEmptyHeaderClickListener(FinishEmptyAction)
        }
    }

    val finishListener: PictorialStateObserver = PictorialStateObserver()

    /**
     * Each lambda reads the adapter, list or layout manager only when the controller calls it, so
     * building this field does not force the lazy adapter or the binding.
     */
    val helper: TopicVideoController =
        TopicVideoController(
            {
                getIssueAdapter().data
            }, {
                // Replaces the adapter data through a diff, so only changed rows are rebound.
                getIssueAdapter().setNewDiffData(IssueDiffCallback(it.toMutableList()))
            }, {
                binding.rvIssueCollectionList.layoutManager as? LinearLayoutManager
            }, {
                binding.rvIssueCollectionList
            }
        )

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Rebinds the list so its items lay out again for the new configuration
        getIssueAdapter()
        initRecyclerView()
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Any failure while reading the intent is kept rather than thrown; the screen still opens
        // with topicId and groupId at -1 and an empty topicInfo.
        var getIntentError: Exception? = null
        try {
            val data = intent?.data
            val groupId = data?.getQueryParameter("groupId")
            // The query value is split into a pair whose first part is the topic id and whose
            // second part is the group id; the local groupId here shadows the field, which is set
            // through this.
            val divideGripId = groupId?.let { PictorialTopicManager.divideGroupId(it) }
            if (divideGripId != null) {
                try {
                    this.topicId = divideGripId.first.toInt()
                    this.groupId = divideGripId.second.toInt()

                    topic = TopicRepository.getInstance().findTopicById(divideGripId.first.toInt())
                    topicIssue = TopicRepository.getInstance().findTopicIssueById(divideGripId.first.toInt(), divideGripId.second.toInt())

                    val topicDto = topic
                    topicEntity = if (topicDto != null) {
                        LogUtil.d(
                            TAG,
                            "lookup cached topic by topicId:" + divideGripId.first.toInt() + ", group id is " + topicDto.id
                        )
                        fromTopicDto(topicDto).toEntity()
                    } else {
                        null
                    }
                    // When no cached issue is found, version 0 is used in the combined key.
                    topicInfo = PictorialTopicManager.combineGroupId(
                        divideGripId.first.toInt(), divideGripId.second.toInt(),
                        topicIssue?.version ?: 0
                    )
                } catch (e: Exception) {
                    getIntentError = e
                }
            }
        } catch (e: Exception) {
            getIntentError = e
        }
        // Source lookup runs only after a clean parse, so a bad intent leaves sourceId empty.
        if (getIntentError == null) {
            try {
                LogUtil.d(TAG, "onIntent, topicId: $topicId, topicInfo: $topicInfo")
                initSourceFromIntent()
            } catch (e: Exception) {
                getIntentError = e
            }
        }
        if (getIntentError != null) {
            LogUtil.d(TAG, "getIntent error: ${getIntentError.message}")
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.layoutRoot, InsetsDispatcher(5, this))
        // Large screens follow the user's rotation setting; all other screens are locked to
        // portrait.
        if (ActivityUtil.isLargeScreen()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        ActivityUtil.adaptScreen(this)
        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Lets content draw under the transparent status bar; the insets dispatcher on
            // layoutRoot then gives the padding back.
            decorView.systemUiVisibility = decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            statusBarColor = Color.TRANSPARENT
        }
        if (StatusBarUtils.isDarkTheme(this)) {
            StatusBarUtils.setBarColor(this, ContextCompat.getColor(this, R.color.webview_mask_end_color))
        } else {
            StatusBarUtils.setBarColor(this, ContextCompat.getColor(this, R.color.magic_mask_regular))
        }
        setActionBar(binding.toolbar)
        binding.toolbar.navigationIcon?.setTint(ContextCompat.getColor(this, R.color.hn_pictorial_back_nav_color2))
        binding.toolbar.setNavigationOnClickListener(ToolbarClickListener(this, 1))
        val darkModeStatus = (resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        window.decorView.systemUiVisibility = if (!darkModeStatus) {
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // Clears only the light-status-bar bit: if it is set, x and FLAG equals FLAG and the
            // xor removes it; if it is clear, the xor is with 0 and nothing changes.
            window.decorView.systemUiVisibility xor (window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        }
        initRecyclerView()
        var fontRatio = resources.configuration.fontScale
        var textSize =
            resources.getDimension(R.dimen.magic_text_size_headline7) / resources.displayMetrics.scaledDensity
        binding.topicHeader.tvTopicName.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize / fontRatio)
        binding.titleBar.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize / fontRatio)
        // Reads the same font scale again, so the body sizes below get the same fixed-size
        // treatment.
        fontRatio = resources.configuration.fontScale
        textSize =
            resources.getDimension(R.dimen.magic_text_size_body2) / resources.displayMetrics.scaledDensity
        binding.topicHeader.tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize / fontRatio)
        binding.topicHeader.tvIssueDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize / fontRatio)
        binding.topicHeader.tvSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize / fontRatio)
        binding.topicHeader.tvSubscribe.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize / fontRatio)
        binding.titleBar.tvSubscribe.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize / fontRatio)

        // Mirrors the arrow in right-to-left layouts so it points the way the text reads.
        if (PictorialRefresher.isRtl(this)) {
            binding.topicHeader.ivArrow.scaleX = -1f
        } else {
            binding.topicHeader.ivArrow.scaleX = 1f
        }
        binding.appBarLayout.addOnOffsetChangedListener(ScrollBinderListener(this))
        binding.topicHeader.layoutEnter.setOnClickListener(ViewClickListener(13, this))
        // One listener instance serves both subscribe buttons, the one in the header and the one
        // in the collapsed title bar.
        val subscribeAction1 = ClickDispatcher(11, this)
        binding.topicHeader.llSubscribe.setOnClickListener(subscribeAction1)
        binding.titleBar.llSubscribe.setOnClickListener(subscribeAction1)
        binding.layoutNoData.btnReload.setOnClickListener(ToolbarClickListener(this, 0))
        // The four flow collectors run in lifecycleScope, so they are cancelled when the activity
        // is destroyed.
        lifecycleScope.launch { IssueCollectionObserverContinuation(this@PictorialIssueCollectionActivity, viewModel.issueListFlow, this@PictorialIssueCollectionActivity).invokeSuspend() }
        lifecycleScope.launch { observeIssueCollection(viewModel.issueItemsFlow) }
        lifecycleScope.launch { observeIssueCollection(viewModel.topicIssueFlow, this@PictorialIssueCollectionActivity) }
        lifecycleScope.launch { observeTopicStatus(viewModel.topicStatusFlow) }
        PictorialTopicManager.registerOnUserSubscriptionChangeListener(listenerId,
            TopicListCallback(
                this,
                0
            )
        )
        // Seeds the subscribe state from the local manager before any server reply, so both
        // buttons are drawn correctly from the start.
        topicSubscribed = PictorialTopicManager.isTopicSubscribed(topicId)
        updateSubscribeButtons()
        // The loading layout stays up until dealLoadMoreFlag hides it for the first result.
        binding.layoutLoading.llLoading.visibility = View.VISIBLE
        viewModel.loadIssueCollection(groupId)
        val topicDto = topic
        binding.topicHeader.apply {
            if (topicDto != null) {
                tvTopicName.text = topicDto.name
                tvDescription.text = topicDto.description
            }
        }
        val topicIssueDto = topicIssue
        if (topicIssueDto != null) {
            val context = AppContextHolder.getContext()
            // A format string that does not match its arguments throws
            // MissingFormatArgumentException; the date then falls back to an empty string instead
            // of crashing onCreate.
            binding.topicHeader.tvIssueDate.text = try {
                context.getString(
                    R.string.hn_pictorial_topics_time_period,
                    topicIssueDto.issueDate
                )
            } catch (e: MissingFormatArgumentException) {
                LogUtil.e("ResourceUtil", "getString error " + e.message)
                ""
            }
        }
        val topicDto1 = topic
        if (topicDto1 != null) {
            binding.titleBar.tvTitle.text = topicDto1.name
        }
        // Collects ad data for the topic; it is launched last, after the header and list are set
        // up.
        lifecycleScope.launch { IssueCollectionInitCollector(this@PictorialIssueCollectionActivity, viewModel.topicAdFlow, this@PictorialIssueCollectionActivity).collect() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the observer here as well, in case the activity is destroyed while paused with
        // it still registered.
        PictorialStateObservers.removeObserver(finishListener)
        PictorialTopicManager.unregisterOnUserSubscriptionChangeListener(listenerId)
    }

    /**
     * Sends the "3" event with the time spent since the last resume, then watches pictorial state
     * while hidden unless the activity is already finishing.
     */
    override fun onPause() {
        super.onPause()
        reportEvent("3")
        if (!isFinishing) {
            LogUtil.d(TAG, "onPause, addPictorialStateObserver ")
            PictorialStateObservers.addObserver(finishListener)
        }
    }

    /**
     * Restarts the stay timer and stops watching state while the screen is in front.
     */
    override fun onResume() {
        super.onResume()
        reportEvent("1")
        PictorialStateObservers.removeObserver(finishListener)
    }

    /**
     * Runs from onCreate and again on every configuration change, so every step here must be safe
     * to repeat.
     */
    fun initRecyclerView() {
        val binding: ActivityPictorialIssueCollectionBinding =
            binding
        LogUtil.d(TAG, "initRecyclerView")
        binding.rvIssueCollectionList.apply {
            getIssueAdapter().setOnItemClickListener(ItemClickHandler(this@PictorialIssueCollectionActivity, binding.rvIssueCollectionList))
            getIssueAdapter().setOnLoadMoreListener(ListenerDispatcher(4, this@PictorialIssueCollectionActivity), this)
            // Removing before adding keeps a single ScrollTracker registration across repeat
            // calls; adding twice would count each dy twice.
            removeOnScrollListener(scrollTracker)
            addOnScrollListener(scrollTracker)
            setHasFixedSize(true)
            // A new layout manager and a reassigned adapter make the list lay out again from
            // scratch.
            this.layoutManager = LinearLayoutManager(this@PictorialIssueCollectionActivity, RecyclerView.VERTICAL, false)
            this.adapter = getIssueAdapter()
        }
    }

    /**
     * Picks the report source: a mapped value for the calling page when PageSourceHolder knows it,
     * else the sp_id extra, else "107" when both are empty.
     */
    fun initSourceFromIntent() {
        // sourceActivity
        var magazineCpId = intent.getStringExtra("magazine_link_from_page")
        sourceId = if (PageSourceHolder.sources.keys.contains(magazineCpId)) {
            PageSourceHolder.sources[magazineCpId]!!
        } else {
            intent.getStringExtra("sp_id") ?: ""
        }
        if (StringUtils2.isEmpty(sourceId)) {
            sourceId = "107"
        }
        LogUtil.d(TAG, "onCreate: onIntent sourceActivity:$sourceId")
    }

    /**
     * Sends one visit event: "1" marks the start and reports duration 0, while "3" reports the
     * time since that mark. For example, a resume at elapsed 10000 and a pause at 25000 report
     * 15000.
     */
    fun reportEvent(reportEventType: String) {
        var duration: Long = 0
        if ("3" == reportEventType) {
            duration = SystemClock.elapsedRealtime() - reportStartTime
        } else {
            reportStartTime = SystemClock.elapsedRealtime()
        }
        val reportMap = mutableMapOf<String, String>()
        reportMap.apply {
            put("sp_id", sourceId)
            put("tp_id", "118")
            put("topic_id", topicId.toString())
            put("topic_subscribed", topicSubscribed.toString())
            put("report_event_type", reportEventType)
            put("event_stamp", System.currentTimeMillis().toString())
            put("duration", duration.toString())
        }.also {
            it.let {
                // The same event id and map are passed to both onEvent and onReport.
                EventReporter.onEvent(EventReporter.getInstance(), "883902010088", it)
                EventReporter.onReport(EventReporter.getInstance(), "883902010088", it)
            }
        }
    }

    /**
     * Hands the topic id and a SubscribeCallback to the caller's request function; the callback
     * carries the result back to this activity.
     */
    fun subscribeTopic(requestService: (topicId: Int, callback: Callback2<Boolean>) -> Unit) {
        if (topicId == -1) {
            LogUtil.d(TAG, "unable to handleSubscribeTopic, because topicId is -1")
            return
        }
        LogUtil.d(TAG, "topicId $topicId")
        requestService(topicId, SubscribeCallback(this, topicId))
    }

    /**
     * Keeps the header and title-bar subscribe buttons in step; each branch sets text, background
     * and icon on both copies.
     */
    fun updateSubscribeButtons() {
        if (topicSubscribed) {
            binding.topicHeader.apply {
                tvSubscribe.text = root.context.resources.getString(R.string.hn_pictorial_topics_subscribed)
                tvSubscribe.setTextColor(root.context.resources.getColor(R.color.magic_white))
                TopicUtils.setRoundedCornerBackground(getColor(R.color.magic_color_12), llSubscribe)
                ivSubscribeState.setBackgroundResource(R.drawable.icsvg_topic_subscribe_confirm)
            }

            binding.titleBar.apply {
                TopicUtils.setRoundedCornerBackground(getColor(R.color.magic_color_12), llSubscribe)
                tvSubscribe.text = root.context.resources.getString(R.string.hn_pictorial_topics_subscribed)
                tvSubscribe.setTextColor(root.context.resources.getColor(R.color.magic_white))
                ivSubscribeState.setBackgroundResource(R.drawable.icsvg_topic_subscribe_confirm)
            }
        } else {
            binding.titleBar.apply {
                tvSubscribe.text = root.context.resources.getString(R.string.hn_pictorial_topics_subscribe)
                TopicUtils.setRoundedCornerBackground(getColor(R.color.hn_pictorial_topic_subscribe_button_bg_color), llSubscribe)
                ivSubscribeState.setBackgroundResource(R.drawable.icsvg_topic_subscribe_add)
            }

            binding.topicHeader.apply {
                tvSubscribe.text = root.context.resources.getString(R.string.hn_pictorial_topics_subscribe)
                TopicUtils.setRoundedCornerBackground(getColor(R.color.hn_pictorial_topic_subscribe_button_bg_color), llSubscribe)
                ivSubscribeState.setBackgroundResource(R.drawable.icsvg_topic_subscribe_add)
            }
        }
    }

    fun showSubscribeViews() {
        binding.topicHeader.tvDescription.visibility = View.VISIBLE
        binding.topicHeader.viewDescriptionExtra.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE keeps the title and button's space in the bar, so the layout does not shift as
     * they toggle.
     */
    fun setBottomBarVisible(visible: Boolean) {
        binding.titleBar.tvTitle.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        binding.titleBar.llSubscribe.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun onSubscribeChanged() {
    }

    /**
     * Shows the bottom ad prompt. Tapping the ad already shown is ignored; a different ad first
     * opens and reports the previous one with code "0", then dismisses it. A five-second timer
     * then chooses for the user if nothing is tapped.
     */
    override fun showAdDialog(
        ad: BaseAd?, position: Int, force: Boolean, gameVo: GameInfoVo?, adSource: String,
        channelType: Int?, onOpen: () -> Unit, onLater: () -> Unit
    ) {
        if (adDialog?.isShowing == true) {
            if (adInfo == ad) {
                LogUtil.d(TAG, "clickOpenPendingDialog showing repeat click")
                return
            }
            openAd(adInfo, adPosition, channelType = channelType)
            adInfo?.let {
                AdReporter.reportDialogClick(adPosition, it, "0")
            }
            adDialog!!.dismiss()
            autoChooseTimer?.cancel()
        }
        adInfo = ad
        adPosition = position
        this.adSource = adSource
        val displayName =
            binding.layoutRoot.context.getString(
                R.string.ad_up_glide_title_unlock,
                if (ad != null) (ad.brand ?: "").ifEmpty { ad.title ?: "" } else ""
            )
        val view = LayoutInflater.from(this).inflate(R.layout.ad_up_dialog, null)
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(this, R.style.BottomRoundedDialog).setView(view).setCancelable(false)
        val dialog = builder.create()
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setDimAmount(0.0F)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.apply {
            val windowParams = attributes
            // No dim, pinned to the bottom, raised 16dp above the edge.
            windowParams.y = ActivityUtil.dp2px(16.0F)
            decorView.setPadding(0, 0, 0, 0)
            attributes = windowParams
        }
        view.findViewById<HwTextView>(R.id.tv_message)!!.text = displayName
        val tvOpenLater = view.findViewById<HwTextView>(R.id.tv_open_now)!!
        val tvLaterOpen = view.findViewById<HwTextView>(R.id.tv_later_now)!!
        tvOpenLater.setOnClickListener(ActivityClickListener(this, dialog, onOpen))
        tvLaterOpen.setOnClickListener(AdLaterClickListener(this, ad, position, gameVo, onLater, dialog, channelType))
        // Ticks every second for five seconds; onTick only logs the seconds left, rounded up, so
        // 4200ms shows as 5.
        autoChooseTimer = object : CountDownTimer(5000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = ceil(millisUntilFinished / 1000f).toInt()
                LogUtil.d(TAG, "$seconds seconds auto choose")
            }

            override fun onFinish() {
                // The timer can outlive the activity, so it does nothing once the activity is
                // finishing or destroyed.
                if (isFinishing || isDestroyed) {
                    LogUtil.d(TAG, "activity is gone when time is up")
                    return
                }
                LogUtil.d(TAG, "adDialogCountDownTimer auto onFinish")
                val isNormal =
                    ad == null || ad.promotionPurpose == 0
                            || ad.promotionPurpose == 4
                val isAutoJump = AdSlotManager.getOpenLaterDefaultByAdType(adPosition, isNormal)
                // A null setting or 2 means the prompt opens the ad on its own and reports it with
                // click code "5"; any other value only closes the prompt and reports a show with
                // code "11".
                if (isAutoJump == null || isAutoJump == 2) {
                    if (adDialog != null && adDialog!!.isShowing) {
                        if (pendingDialogs.isNotEmpty()) {
                            LogUtil.d(
                                TAG,
                                "adDialogCountDownTimer onFinish clickOpenPendingDialog size ${pendingDialogs.size}"
                            )
                            (pendingDialogs[0]).dismiss()
                            // onOpen and position come from this showAdDialog call, while adDialog
                            // and adPosition are read from the fields when the timer fires.
                            onOpen.invoke()
                            pendingDialogs.withCopyOnWrite {
                                removeAt(0)
                            }
                        } else {
                            LogUtil.d(TAG, "adDialogCountDownTimer onFinish clickOpenPendingDialog")
                            pendingDialogs[0].dismiss()
                            onOpen.invoke()
                        }
                        ad?.let {
                            AdReporter.reportDialogClick(
                                position,
                                it, "5"
                            )
                        }
                        adDialog!!.dismiss()
                    }
                } else {
                    adDialog?.dismiss()
                    LogUtil.d(TAG, "isAdGlideAutoOpenLater is false")
                    ad?.let {
                        AdReporter.reportDialogShow(
                            position, it,
                            "11"
                        )
                    }
                }
            }
        }
        autoChooseTimer?.start()
        adDialog = dialog
        // FLAG_NOT_TOUCH_MODAL lets touches outside the prompt reach the activity, so the list can
        // still be scrolled while it is shown.
        if (adDialog != null) {
            adDialog?.window?.apply {
                val windowParams = attributes
                windowParams.flags = windowParams.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                attributes = windowParams
            }
            adInfo?.let { AdReporter.reportDialogShow(adPosition, it, this.adSource) }
            adDialog?.let { AdUpGlideHelper.adjustDialog(it) }
            // Added to pendingDialogs before show, so the timer's auto-open can find it at index
            // 0.
            adDialog?.let { pendingDialogs.add(it) }
            adDialog?.show()
        }
    }

    override fun showAdWidget(
        ad: BaseAd?, position: Int, identify: Boolean, adSource: String?,
        gameVo: GameInfoVo?, channelType: Int?
    ) {
        // Creates the floating ad widget when none is enabled, and otherwise moves the new ad into
        // the existing helper.
        if (!FloatingWindow.isEnabled) {
            adWidgetHelper = FloatingWindow.create(this, ad, position, identify,
                adSource, gameVo, channelType)
        } else {
            adWidgetHelper?.update(ad, position, adSource, gameVo, channelType)
        }
    }

    override fun finish() {
        super.finish()
        // No enter animation for the screen underneath; this screen leaves with the collection
        // close animation.
        overridePendingTransition(0, R.anim.issue_collection_close)

    }

    /**
     * Adds up vertical scroll between idle states and, on each stop, tells the video controller
     * the net direction. For example, dy +30 then +40 gives 70, which is not toward the top; a net
     * -50 is toward the top. A net of 0 reports nothing.
     */
    inner class ScrollTracker : RecyclerView.OnScrollListener() {
        var scrollY = 0
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LogUtil.d(TAG, "ScrollY $scrollY")
                if (scrollY != 0) {
                    val isScrollToTop = scrollY < 0
                    LogUtil.d(TAG, "onScrollStateChangedInParentView isScrollToTop:$isScrollToTop")
                    helper.onScrollStateChangedInParentView(isScrollToTop)
                    // Reset after each report, so the next gesture starts counting from zero.
                    scrollY = 0
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            scrollY += dy
        }
    }
}

/** The issue list header's own click: it takes the tap, so it does not fall through to the list. */
internal object FinishEmptyAction : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
