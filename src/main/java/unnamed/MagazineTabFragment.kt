/*
 * Shows one magazine channel as a paged grid of picture groups and reports clicks and on-screen
 * exposures for it. onViewCreated reads the channel arguments, builds the list and subscribes to
 * the view model's loading, error, page and retry streams. The view model fills the adapter, and
 * each appended page restarts exposure tracking. reportExposures keeps a map of the items now on
 * screen; when one leaves, or every one on pause or tab change, it reports that item's display
 * time. While paused, a state observer watches for deleted groups so that onResume can clear and
 * refetch the list. onDestroyView detaches the long-lived adapter's load-more machinery by
 * reflection.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hihonor.magazine.R
import com.hihonor.magazine.databinding.FragmentMagazineTabBinding
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.dorbebex.pictorial.biz.detail.repository.net.response.MagazineChannelBean
import com.dorbebex.pictorial.biz.widgets.adapter.MagazineTabAdListAdapter
import com.dorbebex.pictorial.common.activity.FlowLimitAware
import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.entities.PictorialGroupTag
import com.dorbebex.pictorial.main.ui.fragment.MagazineTabFragmentOnPictorialItemPVEventClosure1x7
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@NBSInstrumented
class MagazineTabFragment :
    Fragment(),
    BaseQuickAdapter.OnItemClickListener {

    // ========== Views ==========
    internal var recyclerView: RecyclerView? = null
    @JvmField
    var errorView: View? = null
    @JvmField
    var loadingView: View? = null
    private var loadingAnimation: LottieAnimationView? = null
    private var blurPattern: HnBlurBasePattern? = null
    internal val isLoading = AtomicBoolean(false)

    // ========== Data ==========
    internal lateinit var blankView: View
    /**
     * Read from the arguments in onViewCreated. Its channelId keys every fetch and load-more
     * request, and both report builders send it as module_id, falling back to "0" when it is
     * absent.
     */
    internal var channelBean: MagazineChannelBean? = null
    /**
     * The tab index from the "type" argument, or -1 when absent. Only index 0 preloads the cached
     * list and passes true to the view model's fetch.
     */
    internal var position: Int = -1
    internal var remoteType: String = ""
    /**
     * Set by the deletion observer while the page is paused. onResume consumes it once and resets
     * it before refetching.
     */
    private var needReload = false

    // ========== ViewModel ==========
    val viewModel: MagazineTabViewModel by lazy {
        // Scoped to this fragment, so the same view model is kept when the view is recreated.
        ViewModelProvider(this).get(MagazineTabViewModel::class.java)
    }

    // ========== Adapter ==========
    val adapter: MagazineTabAdListAdapter by lazy {
        // Created on first access and held by the fragment rather than the view, so it outlives
        // onDestroyView. blankView must already be set when this first runs, which is why
        // onViewCreated builds it before touching the adapter.
        MagazineTabAdListAdapter(ActivityUtil.isPadDevice()).apply {
            addFooterView(blankView)
        }
    }

    private val loadMoreView by lazy { PictorialLoadMoreView() }

    // ========== Policy ==========
    private val policyId: String = ConfigReader.getAbTestConfigValue("policy_id_2")

    // ========== Exposure ==========

    /**
     * 曝光记录：位置 + 时间戳 + groupId + 数据
     */
    class ExposureRecord(
        val position: Int = 0,
        val timestamp: Long = 0L,
        val groupId: String? = null,
        val dto: PictorialGroupDto? = null
    )

    /**
     * Group ids whose exposure end was already reported since checkStartExposure last cleared the
     * set. Whether an id is here before it is added decides the is_showed field.
     */
    private val pvReportedIds = HashSet<String>()
    /**
     * Items on screen now, keyed by groupId. Each holds the position and time it was first seen,
     * and stays until the item leaves view, so its timestamp marks when the exposure started.
     */
    private val visibleExposures = HashMap<String, ExposureRecord>()
    @JvmField
    internal val mainHandler = Handler(Looper.getMainLooper())

    /** The navigation bar's height as the window insets last gave it (the list's blank footer). */
    @JvmField
    var navBarHeight = 0

    /** The blur padding taken again once the insets settled (MultiClickListener's insets listener). */
    @JvmField
    internal val refreshTask = Runnable { updatePattern() }

    // ========== Listeners ==========

    /**
     * 画册状态监听器
     */
    private val pictorialObserver = object : PictorialStateObservers.Observer {
        // Runs only while registered, which is from onPause until the next onResume or onDestroy.
        // It only flags the reload and leaves the list untouched until the page comes back.
        override fun onDeleted(t: String) {
            Logger.d(TAG, "pictorialDeletedObserver -> $t")
            val cur = adapter.data
            if (cur.isEmpty()) return
            if (cur.any { groupDto -> TextUtils.equals(t, groupDto.groupId) }) {
                needReload = true
            }
        }

        override fun onCollected(id: String, value: Boolean) {

        }
    }

    /**
     * 拉取画册列表数据
     */
    fun fetchPictureList() {
        val bean = channelBean
        // Without a channel bean or id nothing is fetched. Results arrive through the view model
        // streams collected in onViewCreated, not through this call, and only the first tab passes
        // true.
        val channelId = bean?.channelId ?: return
        lifecycleScope.launch { viewModel.fetchMagazinePictureInfoList(position == 0, channelId) }
    }


    internal fun refreshLayout(isPad:Boolean) {
        val listView = recyclerView ?: return
        // Every decoration is removed first so that repeated calls (on resume or configuration
        // change) never stack spacing. Afterwards exactly one DetailItemDecoration, built for the
        // current isPad, is present.
        while (listView.itemDecorationCount > 0) {
            listView.removeItemDecorationAt(0)
        }
        if (listView.itemDecorationCount <= 0) {
            listView.addItemDecoration(DetailItemDecoration(listView.context, isPad))
        }
        // Assigning the adapter again makes the list rebind its items under the new decoration.
        listView.adapter = adapter
    } /**
     * 根据终端类型切换加载动画资源
     */
    internal fun updateLoadingAnimation() {
        var terminal = TerminalTypeProvider.get()
        // Multi-window and freeform windows use the phone animation whatever the device reports.
        // For example, a pad in split screen gets loading1_list_dark and skips the margin block
        // below.
        if (ActivityUtil.isInMultiWindow(context) || ActivityUtil.isInFreeformWindow(context)) {
            terminal = TerminalType.Phone
        }
        loadingAnimation?.setAnimation(
            when (terminal) {
                TerminalType.Phone, TerminalType.FoldFolded ->
                    R.raw.loading1_list_dark

                TerminalType.FoldExpanded, TerminalType.Pad, TerminalType.FoldLandscape ->
                    R.raw.loading1_list4_3_dark

                TerminalType.PadLandscape ->
                    R.raw.loading1_list6_2_dark
            }
        )

        // Every non-phone layout gets the max start and end margins. Phone and folded layouts
        // leave the params as they are, and only FrameLayout params are changed.
        if (terminal != TerminalType.Phone && terminal != TerminalType.FoldFolded) {
            val layoutParams = loadingAnimation?.layoutParams
            if (layoutParams is FrameLayout.LayoutParams) {
                layoutParams.marginStart =
                    context?.resources?.getDimensionPixelSize(R.dimen.magic_dimens_max_start)
                        ?.toInt() ?: 0
                layoutParams.marginEnd =
                    context?.resources?.getDimensionPixelSize(R.dimen.magic_dimens_max_end)
                        ?.toInt() ?: 0
            }
        }
    }

    // ========== Fragment 生命周期 ==========
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The instrumentation begin and end calls bracket the whole view setup.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        val binding = FragmentMagazineTabBinding.inflate(inflater, container, false)
        val rootView = binding.root
        recyclerView = rootView.findViewById(R.id.rv_magazine_list)
        errorView = rootView.findViewById(R.id.ll_init_error)
        loadingView = rootView.findViewById(R.id.ll_init_loading)
        // A tap on the error view loads the page again (ViewClickDispatcher 9).
        errorView?.setOnClickListener(ViewClickDispatcher(9, this))
        loadingAnimation = rootView.findViewById(R.id.ll_init_loading_animation)
        updateLoadingAnimation()

        // A non-null container is required here. When the container's parent is the blur widget,
        // it is kept for updatePattern; otherwise blurPattern stays null and the blur calls do
        // nothing.
        val parentView = container!!.parent as View
        if (parentView is HnBlurBasePattern) {
            blurPattern = parentView
            updatePattern()
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // The arguments are read here rather than in onCreate, so position, bean and remote
            // type hold their values only from this point on.
            position = it.getInt("type", -1)
            channelBean = it.getParcelable(PARAM_BEAN)
            remoteType = it.getString(PARAM_REMOTE_TYPE, "")
        }
        Logger.d(
            TAG,
            "initView --- position:${position}, channelBean:${channelBean} ,   remoteType:${remoteType}"
        )

        // The footer view must exist before the first adapter access below, because the lazy
        // adapter adds it as a footer while it is created.
        blankView = View(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        // 列表 setup
        val isPad = ActivityUtil.isPadDevice()
        recyclerView?.adapter = adapter
        adapter.compactMode = isPad
        recyclerView?.let { listView ->
            val programLayoutManager = if (!isPad)
                StaggeredGridLayoutManager(
                    DisplayConfig.getSpanCount(listView.context),
                    StaggeredGridLayoutManager.VERTICAL
                )
            else
                GridLayoutManager(listView.context, DisplayConfig.getSpanCount(listView.context))
            listView.layoutManager = programLayoutManager
            adapter.openLoadAnimation()
            adapter.setLoadMoreView(loadMoreView)
            loadMoreView.textColor =
                listView.context.getColor(R.color.hn_pictorial_text_color_body2)
            adapter.setOnLoadMoreListener(
                BaseQuickAdapter.RequestLoadMoreListener {
                    // The next page from the view model's cursor, appended through its page requests.
                    channelBean?.channelId?.let { lifecycleScope.launch { MagazineLoadMoreTaskCoroutine(viewModel, it).run() } }
                },
                listView
            )
            adapter.setEnableLoadMore(true)
            adapter.setOnItemClickListener(this)
            listView.itemAnimator = null
        }
        recyclerView?.let { listView ->
            listView.setOnScrollChangeListener { _, _, _, _, _ ->
                ViewExposureHelper.instance.observe(listView) { views -> reportExposures(views) }
            }
        }
        // Attaches the single item decoration and sets the adapter once more.
        refreshLayout(isPad)

        if (activity is FlowLimitAware) {
            // Held weakly so the fragment does not keep the activity alive.
            flowLimitRef = WeakReference(activity as FlowLimitAware)
        }
        viewModel.loading.observe(viewLifecycleOwner) { showLoading ->
            loadingView?.visibility = if (showLoading) View.VISIBLE else View.GONE
        }
        // The page flags (1 more, -2 failed, -1 the end) drive the load-more row.
        lifecycleScope.launch {
            MagazineTabObserverContinuation2(this@MagazineTabFragment, viewModel.pageEventsState, this@MagazineTabFragment).invokeSuspend()
        }
        // The view model posts "200" for a page that came and the error code for one that failed.
        viewModel.errorMessage.observe(viewLifecycleOwner) { code ->
            if (code != "200") {
                loadingView?.visibility = View.GONE
                errorView?.visibility = View.VISIBLE
            }
        }
        // The pages after the first (the view model's page requests) are appended; the first page
        // (its list holder) replaces the list.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pageRequestsState.collect { list ->
                adapter.addData(list)
                // Each appended page restarts exposure tracking so that the new rows are seen.
                checkStartExposure()
            }
        }
        lifecycleScope.launch {
            // A holder with no items leaves the list as it is.
            viewModel.adListState.collect { holder -> holder?.items?.let { adapter.setNewData(it) } }
        }
        // A failed request (its retry event) checks the network again.
        lifecycleScope.launch {
            viewModel.retryEventsState.collect { available ->
                if (available) checkStatus()
            }
        }

        // 根据位置初始加载或显示 loading
        if (position == 0) {
            // Only the first tab loads the cached list off the main thread. The other tabs show
            // the loading view until their network page arrives.
            lifecycleScope.launch(Dispatchers.IO) { FetchCachedPictureInfoJob(viewModel)() }
        } else {
            loadingView?.visibility = View.VISIBLE
        }

        if (!isAdded) {
            Logger.e(TAG, "fragment is already detached from activity")
        } else if (BlurUtil.isBlurEnabled(requireActivity())) {
            getView()?.let {
                // With blur enabled, every insets change reapplies the blur padding, and the
                // insets are passed on unchanged.
                ViewCompat.setOnApplyWindowInsetsListener(it) { _, insets ->
                    updatePattern()
                    insets
                }
            }
        }

        // Every tab, the first included, then asks the network for its list.
        fetchPictureList()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }

    override fun onResume() {
        NBSFragmentSession.fragmentResumeBegin(this)
        Logger.d(TAG, "onResume --- position:${position}, needReload:${needReload}")
        super.onResume()
        // A shown group was deleted while the page was away, so the list is emptied, rebound,
        // shown as loading and fetched again.
        if (needReload) {
            needReload = false
            adapter.data.clear()
            refreshLayout(adapter.compactMode)
            loadingView?.visibility = View.VISIBLE
            fetchPictureList()
        }
        Logger.d(TAG, "onResume removePictorialStateObserver, position:${position}")
        // The deletion observer is only needed while the page is in the background, so it is
        // dropped on every resume.
        PictorialStateObservers.removeObserver(pictorialObserver)
        checkStartExposure()
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    override fun onStop() {
        Logger.d(TAG, "onStop --- position:${position}")
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
        val currentActivity = activity
        // A finishing activity skips registration, and onDestroy removes the observer in either
        // case.
        if (currentActivity != null && !currentActivity.isFinishing) {
            Logger.d(TAG, "onPause addPictorialStateObserver, position:${position}")
            PictorialStateObservers.addObserver(pictorialObserver)
        }
        // Leaving the page ends every on-screen exposure, so their durations are reported now.
        flushPendingExposures()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onDestroy() {
        Logger.d(TAG, "onDestroy --- position:${position}")
        super.onDestroy()
        PictorialStateObservers.removeObserver(pictorialObserver)
    }

    override fun onDestroyView() {
        Logger.d(TAG, "onDestroyView --- position:${position}")
        super.onDestroyView()
        loadMoreView.setLoadMoreStatus(1)
        try {
            val listAdapter = adapter
            // The adapter outlives the view, so its load-more flags, listener and list reference
            // are cleared by reflection. If a field name is missing, the fields after it are
            // skipped and only the error is logged.
            modifyAdapterField("mLoadMoreEnable") { it.setBoolean(listAdapter, false) }
            modifyAdapterField("mNextLoadEnable") { it.setBoolean(listAdapter, false) }
            modifyAdapterField("mRequestLoadMoreListener") { it.set(listAdapter, null) }
            modifyAdapterField("mRecyclerView") { it.set(listAdapter, null) }
            Logger.d(TAG, "disableLoadMore success")
        } catch (e: NoSuchFieldException) {
            Logger.e(TAG, "unable to disable load more, error: ${e.message}")
        }
    }

    /**
     * Set in onViewCreated only when the activity implements FlowLimitAware.
     */
    var flowLimitRef: WeakReference<FlowLimitAware>? = null
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        Logger.d(TAG, "onItemClick position $position")
        val viewId = view?.id ?: -1

        // 双击过滤逻辑
        val now = System.currentTimeMillis()
        val interval = abs((now - ClickUtil.lastClickTime).toDouble()).toLong()
        // A second click on the same view id within 700 ms is dropped. With the last click at 1000
        // ms and now at 1500 ms, the interval is 500, so the method returns. A click on a
        // different id passes, and two clicks with no view both count as id -1.
        if (ClickUtil.lastClickViewId == viewId &&
            ClickUtil.lastClickTime > 0 &&
            interval < 700
        ) {
            Logger.d("ClickUtil", "isFastDoubleClick")
            return
        }
        // Only accepted clicks update the shared last-click time and id.
        ClickUtil.lastClickTime = now
        ClickUtil.lastClickViewId = viewId

        // The clicked item must be a PictorialGroupDto.
        val groupDto = adapter?.getItem(position) as PictorialGroupDto

        try {
            // 上报点击事件
            reportItemClick(this, groupDto, position, policyId)

            Logger.d(TAG, "onItemClick item ${groupDto.groupId}")
            val intent = Intent()
            activity?.let {
                // The detail activity is addressed by class name. With no activity attached, the
                // intent has no target component.
                intent.setClassName(it, "com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity")
            }
            @Suppress("UNCHECKED_CAST")
            val dataList = this.adapter.data as ArrayList<PictorialGroupDto?>
            lifecycleScope.launch {
                openMagazineDetail(
                    this,
                    groupDto,
                    dataList as ArrayList<PictorialGroupDto>,
                    intent,
                    position,
                    this@MagazineTabFragment,
                    view
                )
            }
        } catch (e: Exception) {
            // Failures while reporting or preparing the intent are logged here. Errors inside the
            // launched coroutine are outside this catch.
            Logger.e(TAG, "onItemClick go to pictorial Detail failed:${e.message}")
        }
    }


    @SuppressLint("RestrictedApi")
    fun updatePattern() {
        // Padding and blur are enabled on every call. The blur is applied to the list only while
        // the fragment is visible and not being removed.
        blurPattern?.setPaddingForView(recyclerView)
        blurPattern?.setBlurEnabled(true)
        if (!isRemoving && isVisible) {
            BlurViewUtils.apply(recyclerView, blurPattern)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The adapter's cached item height is cleared before the layout manager is rebuilt for the
        // new configuration.
        adapter.itemHeight = 0
        updateLoadingAnimation()

        val isPad = ActivityUtil.isPadDevice()

        // 重新设置布局管理器
        recyclerView?.let { listView ->
            val programLayoutManager = if (!isPad)
                // A new layout manager is built because the span count is read again for the new
                // configuration.
                StaggeredGridLayoutManager(
                    DisplayConfig.getSpanCount(listView.context),
                    StaggeredGridLayoutManager.VERTICAL
                )
            else
                GridLayoutManager(listView.context, DisplayConfig.getSpanCount(listView.context))
            listView.layoutManager = programLayoutManager
            adapter.compactMode = isPad
            loadMoreView.loadMoreEnabled = false
            refreshLayout(isPad)
        }


    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Each menu visibility change reapplies padding and blur, and updatePattern applies blur
        // to the list only if the fragment is visible.
        updatePattern()
    }

    @NBSInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    @NBSInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    /**
     * 检测视图可见性，触发曝光开始
     */
    private fun checkStartExposure() {
        val cur = adapter.data
        // Only a non-empty list starts tracking. Clearing the shown-id set makes the next reported
        // ends count as first showings again. After 200 ms on the main thread, the list's visible
        // views are observed.
        if (cur.isNotEmpty()) {
            pvReportedIds.clear()
            // This runs in the view model's scope, so recyclerView is checked again after the
            // delay.
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                delay(200)
                recyclerView?.let {
                    ViewExposureHelper.instance.observe(it) { views -> reportExposures(views) }
                }
            }
        }
    }

    /**
     * 检查加载状态，触发重新加载或曝光检测
     */
    private fun checkStatus() {
        Logger.d(TAG, "checkStatus enter 1")
        // A visible error view means the last request failed, so a retry hides it, shows loading
        // and refetches. Otherwise only exposure tracking restarts.
        if (errorView?.visibility == View.VISIBLE) {
            // 当前显示错误页面，重新加载
            Logger.d(TAG, "checkStatus enter 2")
            errorView?.visibility = View.GONE
            loadingView?.visibility = View.VISIBLE
            fetchPictureList()
        } else {
            // 检查曝光状态
            checkStartExposure()
        }
    }

    /**
     * 记录当前可见项，并上报已离开屏幕项的曝光
     */
    fun reportExposures(visibleViews: List<View>) {
        // Each view's place is its adapter position.
        val positions = visibleViews.map { itemView -> recyclerView?.getChildAdapterPosition(itemView) ?: -1 }
        Logger.d(TAG, "doExposureItems enter is ${positions.map { "$it," }}")
        // Only views tagged with a PictorialGroupDto yield records. Each record takes the current
        // time, so its timestamp is when this call first saw the item.
        val exposures = visibleViews.mapIndexedNotNull { i, itemView ->
            val position = positions[i]
            Logger.d(TAG, "doExposureItems index is $position")
            val tag = itemView.tag
            val now = System.currentTimeMillis()
            when (tag) {
                is PictorialGroupDto -> {
                    Logger.d(
                        TAG,
                        "checkStatus recordVisibleViews2: $now ${tag.groupId}, ${tag.title}"
                    )
                    ExposureRecord(position, now, tag.groupId, tag)
                }

                else -> null
            }
        }

        val newExposures = ArrayList<ExposureRecord>()
        val visibleViewIds = ArrayList<String>()

        // 筛选出新增的曝光项
        exposures.forEach { exposure ->
            exposure.groupId?.let { groupId ->
                visibleViewIds.add(groupId)
                // An id that is already tracked keeps its older record and start time. Only first
                // sightings are added.
                if (!visibleExposures.containsKey(groupId)) {
                    newExposures.add(exposure)
                }
            }
        }

        // 收集离开屏幕的曝光项
        val exposuresToRemove = ArrayList<String>()
        // Any tracked id missing from this call's views has left the screen. An item first seen at
        // 1000 ms and missing at 4000 ms reports a duration of 3000. An empty visibleViews list
        // ends every tracked item.
        visibleExposures.forEach { (id, value) ->
            if (!visibleViewIds.contains(id)) {
                Logger.d(TAG, "exposureEndfor $id ")
                // The reported fields come from the adapter's item at the recorded position, not
                // from the stored dto.
                val dto = adapter.getItem(value.position)
                val exposureDuration = System.currentTimeMillis() - value.timestamp
                Logger.d(
                    TAG,
                    "doExposureItemPV_END ${id == dto?.groupId} ${value.position} ${value.dto?.title}  ${exposureDuration}"
                )
                // isShowed is true when this id already ended an exposure since the last
                // checkStartExposure. The id is marked before the report is built.
                val isShowed = pvReportedIds.contains(id)
                pvReportedIds.add(id)
                run {
                    val hashMap = LinkedHashMap<String, String>()

                    dto?.let {
                        Logger.d(
                            TAG,
                            "onGuessLikeItemPVEvent imageId: ${it.groupId} title: ${it.title}"
                        )
                        // An empty id or title skips the report, but the id is still removed from
                        // tracking below.
                        if (it.groupId.isEmpty() || (it.title?.isEmpty() == true)) {
                            Logger.d(
                                TAG,
                                "onGuessLikeItemPVEvent imageId or title is empty",
                            )
                            return@run
                        }

                        hashMap["res_id"] = it.groupId
                        hashMap["res_title"] = it.title.orEmpty()
                        hashMap["module_id"] = channelBean?.channelId ?: "0"
                        hashMap["report_event_type"] = "3"
                        hashMap["index"] = value.position.toString()
                        hashMap["event_stamp"] =
                            System.currentTimeMillis().toString()
                        hashMap["duration"] = exposureDuration.toString()
                        hashMap["is_showed"] = Analytics.toShowedValue(isShowed)
                        hashMap["is_refresh_ad"] = "0"
                        hashMap["res_type"] = "1"
                        // When there are no images, the null id becomes the text "null".
                        hashMap["image_id"] = it.imageList?.firstOrNull()?.imageId.toString()
                        hashMap["policy_id"] = policyId
                        hashMap["ab_event_type"] = "0"
                        it.algoId?.let { it1 -> hashMap["algoId"] = it1 }
                        it.algoTraceId?.let { it1 -> hashMap["algoTraceId"] = it1 }
                        it.mediaId?.let { it1 -> hashMap["media_id"] = it1 }
                        it.supplier?.let { it1 -> hashMap["supplier"] = it1 }
                        it.channelId?.let { it1 ->
                            hashMap["channel_id"] = it1
                        }
                        it.subChannelId?.let { it1 ->
                            hashMap["sub_channel_id"] = it1
                        }
                        // The tags are serialized to JSON with the type token taken from the
                        // closure class.
                        hashMap["tag_info"] =
                            GsonUtil.toJson(
                                PictorialGroupTag(
                                    it.contentTags,
                                    it.operationTags,
                                    it.sensitiveTags
                                ),
                                MagazineTabFragmentOnPictorialItemPVEventClosure1x7().type
                            )
                        Analytics.getInstance().report(
                            "883902010064",
                            hashMap
                        )
                    }
                }
                // Removals are collected and applied after the loop because the map is being
                // iterated.
                exposuresToRemove.add(id)
            }
        }

        // 清理已经离开屏幕的曝光记录
        exposuresToRemove.forEach {
            visibleExposures.remove(it)

        }
        // 记录新的曝光项
        newExposures.forEach { exposure ->
            exposure.groupId?.let { visibleExposures[it] = exposure }
        }

    }

    /**
     * 上报曝光结束事件（停止曝光）
     */
    /** Whether the page's views are there (the tab list's selection callbacks touch them). */
    fun isViewCreated() = view != null

    /** The page became the selected tab: its visible items start their exposures. */
    fun onTabSelected() = checkStartExposure()

    /** The page lost the selection: its pending exposures are reported. */
    fun onTabUnselected() = flushPendingExposures()

    fun flushPendingExposures() {
        // An empty view list makes every tracked item count as gone, so all of them are reported
        // and the map is emptied.
        if (visibleExposures.isNotEmpty()) reportExposures(arrayListOf<View>())
    }

    companion object {
        private const val TAG = "MagazineTabFragment"

        private const val PARAM_BEAN = "channel_bean_key"

        private const val PARAM_REMOTE_TYPE = "remote_type"

        /**
         * 通过反射取得 BaseQuickAdapter 的私有字段并交给 action 处理
         */
        @JvmStatic
        @Throws(NoSuchFieldException::class)
        fun modifyAdapterField(name: String, action: (Field) -> Unit) {
            // getDeclaredField looks only at BaseQuickAdapter's own fields, so a missing name
            // throws NoSuchFieldException to the caller. Access checks are turned off before the
            // action reads or writes the field.
            val declaredField = BaseQuickAdapter::class.java.getDeclaredField(name)
            declaredField.isAccessible = true
            action(declaredField)
        }

        /**
         * 上报画册点击事件
         */
        @JvmStatic
        fun reportItemClick(
            fragment: MagazineTabFragment,
            dto: PictorialGroupDto,
            index: Int,
            policyId: String
        ) {
            Logger.d(TAG, "onPictorialItemClickEvent itemType: ${dto.itemType}, $index")
            val hashMap = LinkedHashMap<String, String>()
            // Click reports use event type 2 and ab type 1, where exposure ends use 3 and 0. A
            // missing title is sent empty and a missing channel bean as module "0".
            hashMap["sp_id"] = "103"
            hashMap["tp_id"] = "104"
            hashMap["res_id"] = dto.groupId
            hashMap["res_title"] = dto.title ?: ""
            hashMap["module_id"] = fragment.channelBean?.channelId ?: "0"
            hashMap["report_event_type"] = "2"
            hashMap["index"] = index.toString()
            hashMap["is_refresh_ad"] = "0"
            hashMap["event_stamp"] = System.currentTimeMillis().toString()
            hashMap["res_type"] = "1"
            hashMap["image_id"] = dto.imageList?.firstOrNull()?.imageId.toString()
            hashMap["policy_id"] = policyId
            hashMap["ab_event_type"] = "1"
            dto.algoId?.let { hashMap["algoId"] = it }
            dto.algoTraceId?.let { hashMap["algoTraceId"] = it }
            dto.mediaId?.let { hashMap["media_id"] = it }
            dto.supplier?.let { hashMap["supplier"] = it }
            dto.channelId?.let { hashMap["channel_id"] = it }
            dto.subChannelId?.let { hashMap["sub_channel_id"] = it }
            Analytics.getInstance().report("883902010067", hashMap)
        }
    }
}
