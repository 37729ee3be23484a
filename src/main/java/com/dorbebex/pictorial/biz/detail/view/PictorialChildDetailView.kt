/*
 * Shows one pictorial detail page as a frame around a staggered list. The list's header layout
 * holds the title, the web-content header, an optional ad-3 picture ad and an ad-10 bar (text or
 * game), and its rows are guess-like groups mixed with ad-4 and game-4 items. A view stub shows
 * the failure state, and a bottom game bar can slide in. setOrUpdateData starts each page; the
 * owner then feeds the list through setGuessLikeData, addGuessLikeData and the load flags, and the
 * ad results through setAd3LoadedData, setAd10BarView and loadGameAds. reportVisibility collects
 * visible header indices and offset list positions, and reportExposure times each one and sends
 * its event once it leaves view. reportedPositions marks what was sent, with negative keys for
 * page-level events (-1 page, -2 full text, -3 ad-3, -4 ad-10, -5 and -6 guess-like visibility
 * changes).
 */
package com.dorbebex.pictorial.biz.detail.view

import unnamed.AppContextHolder

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.hihonor.adsdk.base.api.BaseAd
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW
import com.hihonor.magazine.R
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.dorbebex.pictorial.base.common.views.RoundAdGameImageView
import com.dorbebex.pictorial.biz.detail.hianalytices.DetailHiAnalyticsOnGuessLikeItemPVEventClosure2x7
import com.dorbebex.pictorial.biz.widgets.AdPrivacyStatementView
import com.dorbebex.pictorial.biz.widgets.DetailAd10BarView
import com.dorbebex.pictorial.biz.widgets.DetailAd10GameBarView
import com.dorbebex.pictorial.biz.widgets.DetailAd10GameBottomView
import com.dorbebex.pictorial.biz.widgets.GameAdDownloadButton
import com.dorbebex.pictorial.biz.widgets.adapter.PictorialDetailListAdapter
import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo
import com.dorbebex.pictorial.entities.GameInfoVo
import com.dorbebex.pictorial.entities.PictorialGroupTag
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.DispatchClickListener
import unnamed.ClickAction2
import unnamed.SettingsClickHandler
import unnamed.AdBarGlobalLayoutListener
import unnamed.AdData
import unnamed.AdManager
import unnamed.AdEventReporter
import unnamed.ChildIssueListener
import com.chad.library.adapter.base.BaseQuickAdapter
import unnamed.ChildDetailInvoker
import unnamed.ChildDetailViewAction
import unnamed.ConfigReader
import unnamed.ContextUtil
import unnamed.DetailAd3PictureView
import unnamed.DetailAdBarView
import unnamed.PictorialDetailAdapterFactory
import unnamed.DetailAnalytics
import unnamed.DetailData
import unnamed.PictorialGroupData
import unnamed.DisplayConfig
import unnamed.DetailItemDecoration
import unnamed.Analytics
import unnamed.ImageLoader
import com.chad.library.adapter.base.loadmore.LoadMoreView
import unnamed.PictorialLoadMoreView
import unnamed.LogUtil
import unnamed.PictorialChildDetailViewBinding
import unnamed.PictorialDetailFooterView
import unnamed.PictorialDetailHeaderView
import unnamed.PictorialDetailTitleView
import unnamed.PictorialDetailViewModel
import unnamed.ReportIndex
import unnamed.GameAdHost
import unnamed.ScreenUtil
import unnamed.LogUtils
import unnamed.ViewFactoryLambda
import unnamed.MultipleVideosController
import unnamed.ViewBindingUtils
import unnamed.ClickDispatcher

/**
 * Built from XML with attributes and no default style. The init block inflates the layout into
 * this frame and wires the list before any other call, so every method below can rely on binding
 * and adapter already existing.
 */
class PictorialChildDetailView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    /**
     * Holds the failure stub, the bottom game bar and the recycler view found in init. It is
     * assigned once and never replaced, so configuration changes reuse the same views.
     */
    private val binding: PictorialChildDetailViewBinding

    /**
     * Read once from the AB config at construction. reportVisibility puts it in the detail PV's
     * policy_id when the shared pageType is 3.
     */
    private val policyId1: String

    /**
     * Also read once at construction. It is the detail PV's policy_id when pageType is 4, and
     * every guess-like PV and the mute report carry it as well.
     */
    private val policyId2: String

    /**
     * 缓存刷新广告标志
     */
    private var cachedRefreshAdFlag: Int = -1

    /**
     * Each list part below is created lazily, on the first read through its getter. The adapter
     * comes from a factory given this view and the context, and initRecyclerView in init is its
     * first reader.
     */
    private val adapterDelegate = lazy(PictorialDetailAdapterFactory(this, context))

    /**
     * Title row of the header layout. setOrUpdateData fills it and shows it;
     * showEmptyViewWhenNoNetwork hides it.
     */
    private val titleDelegate = lazy { PictorialDetailTitleView(context) }

    private val footerDelegate = lazy { PictorialDetailFooterView(context) }

    private val headerDelegate = lazy {
        // The header's "view all" opens the full text (ViewClickListener 12): the Banner is expanded. A page that
        // finishes after the guess-like load has started gets its layout then.
        PictorialDetailHeaderView(context).apply {
            onViewAllClick = { setFullTextExpanded(true) }
            onPageLoaded = { updateWebViewLayout() }
        }
    }

    /**
     * Ad-3 header. setAd3LoadedData inserts it into the adapter's header layout, and removeAd3View
     * detaches it from whatever parent holds it.
     */
    private val ad3Delegate = lazy { DetailAd3PictureView(context) }

    /**
     * One bar view holds both the text ad-10 bar and the game bar in its binding. setAd10BarView
     * and loadGameAds each make their own sub-bar visible and hide the other, so reportExposure
     * can tell which one to report.
     */
    private val detailAdBarDelegate = lazy { DetailAdBarView(context) }

    /**
     * Footer for loading more rows. onConfigurationChanged puts it back to the default status.
     */
    private val mLoadMoreDelegate = lazy { PictorialLoadMoreView() }

    private val dividerDelegate = lazy { View(context) }

    /**
     * Sub-header shown above the guess-like rows. setSubViewPadding sets its top padding, and it
     * is hidden while loading starts, on failure and when there is no network.
     */
    private val subHeaderDelegate = lazy(ViewFactoryLambda(1, this, context))

    /**
     * Each getter reads its delegate's value, so the first read builds that part; the cast only
     * fixes the type that callers see.
     */
    internal val adapter: PictorialDetailListAdapter
        get() = adapterDelegate.value as PictorialDetailListAdapter

    internal val titleView: PictorialDetailTitleView
        get() = titleDelegate.value as PictorialDetailTitleView

    internal val headerView: PictorialDetailHeaderView
        get() = headerDelegate.value as PictorialDetailHeaderView

    internal val ad3HeaderView: DetailAd3PictureView
        get() = ad3Delegate.value as DetailAd3PictureView

    internal val footerView: PictorialDetailFooterView
        get() = footerDelegate.value as PictorialDetailFooterView

    internal val detailAdBarView: DetailAdBarView
        get() = detailAdBarDelegate.value as DetailAdBarView

    internal val mLoadMoreView: PictorialLoadMoreView
        get() = mLoadMoreDelegate.value

    internal val dividerView: View
        get() = dividerDelegate.value as View

    internal val subHeaderView: View
        get() = subHeaderDelegate.value as View

    /**
     * A single instance, so that initRecyclerView's remove-then-add leaves exactly one
     * registration even when it runs again on a configuration change.
     */
    private val scrollListener = ScrollListener()

    /** The policy id that this page's ad reports carry (the ad-3 header's mute report). */
    val pageSource: String
        get() = policyId2

    /**
     * Video autoplay for the list. It gets a way to reset the adapter data, the staggered layout
     * manager when there is one, and the recycler view. This view tells it when the list is hidden
     * or revealed, when an ad row is removed, and which way the user last scrolled.
     */
    private val autoPlayHelper =
            MultipleVideosController(
                    ChildDetailInvoker(this, 2),
                    { setAdapterData(it) },
                    ChildDetailViewAction(this, 2),
                    { binding.recyclerView.layoutManager as? StaggeredGridLayoutManager },
                    { binding.recyclerView }
            )

    /** The bottom panel's content, sized to the screen on a configuration change (no file sets it). */
    var bottomPanel: View? = null

    /**
     * Guards hasAudioFocus, which both the focus-change listener and the grant result in
     * requestVideoFocusAndPlay write.
     */
    private val videoLock = Any() // 音频焦点请求的同步锁

    /**
     * Set true when a request is granted. The listener sets it to whether the latest change was a
     * gain, so the next request either plays at once or asks the system again.
     */
    private var hasAudioFocus: Boolean = false // 是否已获得音频焦点，获得后可直接播放

    /**
     * Set by initGuessLikeDataStart and cleared when data, a failure or new content arrives. While
     * it is true, handleLoadError keeps the page unless the empty view is shown, and
     * reportVisibility checks only the two ad headers.
     */
    private var isLoading = false

    private var scope: CoroutineScope? = null

    /**
     * Cancelled and replaced on every setOrUpdateData, so only the newest content's load keeps
     * running.
     */
    private var loadJob: Job? = null // 详情数据加载任务

    /**
     * Cleared by setOrUpdateData. reportUnreportedAds sends an ad-3 request event from it when no
     * ad-3 PV was recorded.
     */
    private var ad3Data: AdData? = null // 广告3需要上报的详细信息

    /**
     * Cleared by setOrUpdateData and removeDetailAdBar. It is also the data behind the text bar's
     * PV and the ad-10 request event.
     */
    private var ad10Data: AdData? = null // 广告10需要上报的详细信息

    /**
     * Default for reportVisibility's visibility argument. Only its false-to-true and true-to-false
     * changes start the page timer or send the detail PV.
     */
    private var isPageVisible: Boolean = false // 页面是否处于可见状态

    /**
     * Set by showEmptyViewWhenNoNetwork and run at the end of onReloadClick.
     */
    private var onRetryClick: (() -> Unit)? = null

    /**
     * Read by the analytics reports and the reload click; a null content skips the detail PV and
     * the full-text event. setOrUpdateData compares its contentUrl with the new data's to decide
     * whether to keep the list.
     */
    var contentData: DetailData? = null

    /**
     * Written by loadGameAds before its checks, so a null or info-less ad still replaces the
     * previous one. setOrUpdateData clears it. The bottom game bar and the game PV use only this
     * value.
     */
    private var gameAd: PictorialGroupData? = null // 游戏广告需要上报的信息

    /**
     * Largest percentage ever passed to reportVisibility; the scroll listener passes the list's
     * vertical scroll offset. With a maximum of 300 and a header 1200 high, the full-text event
     * reports 300 * 100 / 1200 = "25%".
     */
    private var maxReadHeight: Int = 0 // 前Banner区内容阅读的最大高度

    var extraView: View? = null

    // Show-time marks that the view's deferred actions (ChildDetailViewAction, ChildDetailInvoker) keep.
    @JvmField
    var viewStartTime: Long = 0L

    @JvmField
    var hasShown: Boolean = false

    @JvmField
    var lastElapsed: Long = 0L

    @JvmField
    var initialized: Boolean = false

    /** The spacer below the list's footer (the adapter factory makes it). */
    @JvmField
    var footerSpaceView: View? = null

    /**
     * True after the header's "view all", false when updateWebViewLayout collapses the page. It
     * gates both the full-text event and the bottom game bar.
     */
    private var isTextExpanded: Boolean = false // 前Banner全文是否展开状态

    /**
     * Set when the page turns visible. Ad load delays and the detail PV duration are measured from
     * it.
     */
    private var visibleStartTime: Long = 0L // 页面开始可见的时间

    private var ad3LoadDelay: Long = 0L // 广告3从页面可见到加载完成的耗时

    private var ad10LoadDelay: Long = 0L // 广告10从页面可见到加载完成的耗时

    private var ad3ShowTime: Long = 0L // 广告3展示时刻

    private var ad10ShowTime: Long = 0L // 广告10&gameBar展示时刻

    /**
     * Gets group clicks, load-more requests (only when it also implements the adapter's load-more
     * listener) and the reload of the web page.
     */
    private var eventCallBack: ChildIssueListener? = null // 用于在组件中传递事件到详情页

    /**
     * The ad-3 header counts as visible only while this is true; removeAd3View clears it.
     */
    var isAd3Shown: Boolean = false // 是否展示过广告3

    /**
     * Recorded on a configuration change as the furthest visible adapter position.
     * scrollToLastPosition returns to it, and initGuessLikeDataStart resets it to 0.
     */
    private var lastVisiblePosition: Int = 0 // 当前可见item最后一个item的position

    /**
     * The ad-10 bar counts as visible only while this is true; removeDetailAdBar clears it.
     */
    var isAd10Shown: Boolean = false // 是否展示过广告10&gameBar

    /**
     * Set by setOrUpdateData. The close handlers write its ad visibility state, and
     * removeDetailAdBar clears its bar state.
     */
    internal var viewModel: PictorialDetailViewModel? = null

    // 曝光时间记录表
    private val exposeTimeMap = HashMap<Int, Long>()

    // 可见区域position集合
    private val visiblePositions = HashSet<Int>()

    // 上报位置集合
    private val reportedPositions = HashSet<Int>()

    /**
     * Static entry points that take the view as an argument. pageType and cur_adPosition are
     * shared by every instance, so the last value written applies to all open detail views.
     */
    companion object {

        private const val TAG = "PictorialChildDetailView"

        /** 当前详情页类型，用于选择上报的策略id */
        @JvmField
        var pageType: Int = 0

        /** The position of the picture-text ad last clicked on the detail page (its show report's). */
        @JvmField
        var cur_adPosition: Int = 0

        // Rebinds every row, then stops and restarts autoplay so it works against the newly bound
        // views. onConfigurationChanged posts it 500 ms after the layout change.
        @JvmStatic
        fun refreshGuessLikeList(view: PictorialChildDetailView) {
            view.adapter.notifyDataSetChanged()
            val helper = view.autoPlayHelper
            // The order matters: onHidden first clears any playing state, so that onReveal picks
            // players again from the current rows.
            helper.onHidden()
            helper.onReveal()
        }

        // Hides the whole bar and clears the first flag of the view model's ad state. It then
        // re-runs reportVisibility so exposure timing is updated after the change.
        @JvmStatic
        fun onGameAdBarCloseClick(view: PictorialChildDetailView, clickedView: View) {
            view.detailAdBarView.visibility = GONE
            // Only the first value of the pair changes. (true, true) becomes (false, true), so
            // updateHeaderHeight callers would then pick the shorter header.
            view.viewModel?.let { model ->
                model.adVisibilityState.value = Pair(false, model.adVisibilityState.value.second)
            }
            view.reportVisibility()
        }

        // Same steps as the game bar's close. setAd10BarView wires this one to the text ad-10 bar.
        @JvmStatic
        fun onAdBarCloseClick(view: PictorialChildDetailView, clickedView: View) {
            view.detailAdBarView.visibility = GONE
            view.viewModel?.let { model ->
                model.adVisibilityState.value = Pair(false, model.adVisibilityState.value.second)
            }
            view.reportVisibility()
        }

        // The detail list's parts as its adapter factory and item callbacks reach them.
        @JvmStatic
        fun getTitleViewOf(view: PictorialChildDetailView): View = view.titleView

        @JvmStatic
        fun getDetailAdBarViewOf(view: PictorialChildDetailView): View = view.detailAdBarView

        @JvmStatic
        fun getHeaderViewOf(view: PictorialChildDetailView): PictorialDetailHeaderView = view.headerView

        @JvmStatic
        fun getDividerViewOf(view: PictorialChildDetailView): View = view.dividerView

        @JvmStatic
        fun getSubHeaderViewOf(view: PictorialChildDetailView): View = view.subHeaderView

        @JvmStatic
        fun getFooterViewOf(view: PictorialChildDetailView): View = view.footerView

        @JvmStatic
        fun getLoadMoreViewOf(view: PictorialChildDetailView): LoadMoreView = view.mLoadMoreView

        @JvmStatic
        fun getAd3HeaderViewOf(view: PictorialChildDetailView): DetailAd3PictureView = view.ad3HeaderView

        @JvmStatic
        fun getAdapterOf(view: PictorialChildDetailView): PictorialDetailListAdapter = view.adapter

        @JvmStatic
        fun handleLoadError(view: PictorialChildDetailView) = view.handleLoadError()

        // The callers pass reportVisibility's default mask (15: every argument at its default).
        @JvmStatic
        fun reportDetailVisibility(view: PictorialChildDetailView, detach: Boolean, percentage: Int, mask: Int) =
                view.reportVisibility()

        @JvmStatic
        fun removeAd4Item(view: PictorialChildDetailView, ad: PictureItemInfo.DetailAd4ItemInfo) = view.removeAd4Item(ad)

        @JvmStatic
        fun removeGame4Item(view: PictorialChildDetailView, ad: PictureItemInfo.DetailGAME4ItemInfo) = view.removeGame4Item(ad)

        @JvmStatic
        fun updateMuteState(view: PictorialChildDetailView, ad: PictureItemInfo.DetailAd4ItemInfo) = view.updateMuteState(ad)

        // Asks the page to reload its web content, passing "" when there is no channel id. It then
        // reloads the header, sends the retry click event, and runs the retry action from
        // showEmptyViewWhenNoNetwork if one was set.
        @JvmStatic
        fun onReloadClick(view: PictorialChildDetailView, clickedView: View) {
            LogUtil.info(TAG, "initViewStub click to load web and list")
            view.eventCallBack?.let { callBack ->
                val data = view.contentData
                callBack.loadWebPage(data?.channelId ?: "", data?.resId, data?.gameAd)
            }
            view.headerView.reloadContent()
            DetailAnalytics.reportClickEvent(view.contentData, "883902010029", "")
            view.onRetryClick?.invoke()
        }
    }

    /**
     * Order in init: inflate, find the three required views, build the binding, read both policy
     * ids, set up the list, then attach listeners. A missing view throws before the binding
     * exists.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.pictorial_child_detail_view, this)
        // Builds the exception with the resource's name for the id, so the missing view can be
        // identified.
        fun missingView(id: Int) =
                NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        val contentViewStub =
                ViewBindingUtils.findChildViewById(R.id.content_view_stub, this) as ViewStub?
                        ?: throw missingView(R.id.content_view_stub)
        val detailAdBottomGame =
                ViewBindingUtils.findChildViewById(R.id.detail_ad_bottom_game, this) as DetailAd10GameBottomView?
                        ?: throw missingView(R.id.detail_ad_bottom_game)
        val recyclerView =
                ViewBindingUtils.findChildViewById(R.id.recycler_view, this) as RecyclerView?
                        ?: throw missingView(R.id.recycler_view)
        binding = PictorialChildDetailViewBinding(this, contentViewStub, detailAdBottomGame, recyclerView)
        policyId1 = ConfigReader.getAbTestConfigValue("policy_id_1")
        policyId2 = ConfigReader.getAbTestConfigValue("policy_id_2")
        // Runs before the listeners below so that the adapter is created and attached to the
        // recycler view that setOnLoadMoreListener receives.
        initRecyclerView()
        LogUtil.info(TAG, "initListener")
        // A guess-like group's click and the list's next page go to the page that shows this view
        // (its event callback): the page opens the group, and loads the next page when it can.
        adapter.setOnItemClickListener { _, view, position ->
            val item = adapter.getItem(position)
            // Only group rows open a page; ad-4 and game-4 rows are ignored by this listener.
            if (item is PictorialGroupDto) {
                eventCallBack?.onItemClick(item, position, view)
            }
        }
        // Forwards only when the event callback also implements the adapter's load-more listener;
        // otherwise the request does nothing.
        adapter.setOnLoadMoreListener({
            LogUtil.info(TAG, "onLoadMoreRequested")
            (eventCallBack as? BaseQuickAdapter.RequestLoadMoreListener)?.onLoadMoreRequested()
        }, recyclerView)
        LogUtil.info(TAG, "initViewStub")
        // A ViewStub inflates the first time it is made VISIBLE. Every failure path does that, and
        // this listener then puts the click dispatcher on the inflated failure view.
        contentViewStub.setOnInflateListener { _, inflated -> inflated.setOnClickListener(ClickDispatcher(8, this)) }
    }

    /**
     * remove ad dislike action, remove ad data from adapter
     *
     * @param ad
     */
    internal fun removeAd4Item(ad: PictureItemInfo.DetailAd4ItemInfo) {
        // Finds the row by a concatenated key of ad id, request id and unit id. Null parts become
        // the text "null" in the key, so an ad with no adInfo matches only rows whose parts print
        // the same way.
        val result =
                runCatching {
                    adapter
                            .data
                            .indexOfFirst {
                                if (it is PictureItemInfo.DetailAd4ItemInfo) {
                                    "${it.adInfo?.adId}${it.requestId}${it.adInfo?.adUnitId}" ==
                                            "${ad.adInfo?.adId}${ad.requestId}${it.adInfo?.adUnitId}"
                                } else {
                                    false
                                }
                            }
                }
        // A failed search is only logged; getOrNull then gives null, which becomes -1 below.
        result.exceptionOrNull()?.let {
            LogUtil.error(TAG, "feedback get indexOfFirst error:" + it.message)
        }
        val position = result.getOrNull() ?: -1
        LogUtil.info(TAG, "feedback position: $position, title: ${ad.adInfo?.title}")
        // When no row matches, nothing is removed and no feedback is sent.
        if (position == -1) {
            return
        }
        // The row is removed first. The "uninterested" feedback and the autoplay update run only
        // when the ad has adInfo.
        adapter.remove(position)
        ad.adInfo?.let {
            val reasonContent =
                    context.getString(R.string.hn_pictorial_close_reason_uninterested)
            AdManager.uploadFeedback(
                    4,
                    it,
                    reasonContent
            )
            autoPlayHelper.updateStatusAboutADVideoPlay(position + 1)
        }
    }

    /**
     * remove game ad dislike action, remove ad data from adapter
     *
     * @param ad
     */
    internal fun removeGame4Item(ad: PictureItemInfo.DetailGAME4ItemInfo) {
        // Game rows are matched by request id alone. A null request id matches the first game row
        // whose request id is also null.
        val uiId = ad.requestId
        val result =
                runCatching {
                    adapter
                            .data
                            .indexOfFirst {
                                it is PictureItemInfo.DetailGAME4ItemInfo &&
                                        it.requestId == uiId
                            }
                }
        result.exceptionOrNull()?.let {
            LogUtil.error(TAG, "\u83b7\u53d6\u4f4d\u7f6e\u5931\u8d25: " + it.localizedMessage)
        }
        // Null here means only that the search threw, since indexOfFirst itself returns -1 when
        // nothing matches.
        val position = result.getOrNull()
        if (position == null) {
            LogUtil.error(TAG, "\u672a\u627e\u5230\u5bf9\u5e94\u5e7f\u544a")
            return
        }
        // A not-found result of -1 ends here, with a warning, rather than at the null check.
        if (position < 0 || position >= adapter.itemCount) {
            LogUtil.warn(TAG, "\u65e0\u6548\u7684\u79fb\u9664\u4f4d\u7f6e: $position")
            return
        }
        // Unlike removeAd4Item, no dislike feedback is uploaded for game rows.
        adapter.remove(position)
        autoPlayHelper.updateStatusAboutADVideoPlay(position)
    }

    /**
     * Keeps the current page while loading or while rows exist, unless the footer already shows
     * its empty view. An idle empty list, or any state with the empty view shown, switches to the
     * failure stub.
     */
    internal fun handleLoadError() {
        LogUtil.info(TAG, "handleLoadError isLoading: $isLoading")
        if (isLoading || adapter.data.isNotEmpty()) {
            if (!footerView.isEmptyViewShown) {
                return
            }
        }
        LogUtil.info(TAG, "handleLoadError show load failure view")
        headerView.visibility = GONE
        footerView.hideAllViews()
        ad3HeaderView.visibility = GONE
        binding.contentViewStub.visibility = VISIBLE
    }

    /**
     * 更新广告4列表的静音状态-纯图或图文信息流的视频静音状态保持状态，切换其他状态时统一设置为静音状态
     *
     * @param targetItem 当前静音状态更改的目标项item
     */
    internal fun updateMuteState(targetItem: PictureItemInfo.DetailAd4ItemInfo) {
        // Looks the item up with indexOf, so the caller must pass an element equal to one in the
        // current list; otherwise nothing happens.
        val targetIndex = adapter.data.indexOf(targetItem)
        if (targetIndex == -1) {
            return
        }

        // Passes the state after the toggle. A muted ad being unmuted requests audio focus; an
        // unmuted ad being muted passes true and returns at once. The play callback is empty, so
        // only focus is taken.
        requestVideoFocusAndPlay(!targetItem.isMuted) {}
        LogUtil.info(
                TAG,
                "updateDataToToggleMute " +
                        "adapter.data.size:${adapter.data.size}, index:$targetIndex"
        )
        if (adapter.data.isNotEmpty() && adapter.data.size > targetIndex) {
            // Non-ad rows and unplayed ad-4 rows are kept as they are. Among played ad-4 rows the
            // target flips its mute state and every other one is muted. For example, with played
            // ads at 1, 3 and 5 and target 3 muted, row 3 ends up unmuted and rows 1 and 5 muted.
            val cloneList = adapter.data.mapIndexed { index, item ->
                if (item !is PictureItemInfo.DetailAd4ItemInfo) {
                    return@mapIndexed item
                }
                if (item.isPlayed) {
                    if (targetIndex == index) {
                        return@mapIndexed item.copy(isMuted = !item.isMuted)
                    }
                    return@mapIndexed item.copy(isMuted = true)
                }
                return@mapIndexed item
            }
            // The changed copies go through the diff path, so only the ad rows whose mute state
            // changed are rebound.
            setAdapterData(cloneList)
        }
        // The report is sent only for ads whose adInfo is a BaseAd.
        val info = targetItem.adInfo ?: return
        if (info !is BaseAd) {
            return
        }
        // The source-tagged ad event (source "16"), with no download status, view type or ab map.
        AdEventReporter.`reportAdWithSource$default`(
                4, info, "16", null, policyId2, null, null,
                android.util.Pair(ReportIndex.clickIndex, ReportIndex.clickOrderNum), 8 or 64 or 128
        )
    }

    /** 恢复subHeaderView的Padding,恢复到默认值 */
    internal fun restoreSubViewPadding() {

        // Passing true lets the AB switch decide: top padding 0 when it reads "1", otherwise the
        // 27dp value.
        setSubViewPadding(true)
    }

    /** 数据加载出错时的页面状态 */
    private fun setLoadFailureStatus(isLoadSuccess: Boolean) {
        // Always ends loading and hides the sub-header. If the header also failed, only the
        // failure stub remains. Otherwise the header stays and the footer shows its empty view,
        // unless isLoadSuccess says the load worked but returned no rows.
        LogUtil.info(TAG, "setLoadFailureStatus isLoadSuccess: $isLoadSuccess")
        isLoading = false
        subHeaderView.visibility = GONE
        if (headerView.isLoadFailed) {
            LogUtil.info(TAG, "setLoadFailureStatus web and content load failure")
            headerView.visibility = GONE
            footerView.hideAllViews()
            ad3HeaderView.visibility = GONE
            binding.contentViewStub.visibility = VISIBLE
        } else {
            LogUtil.info(TAG, "setLoadFailureStatus content load failure")
            headerView.visibility = VISIBLE
            binding.contentViewStub.visibility = GONE
            if (isLoadSuccess) {
                footerView.hideAllViews()
            } else {
                footerView.showEmptyView()
            }
        }
    }

    /**
     * 设置SubHeaderView的顶部Padding
     *
     * @param isCloseAd 是否为关闭广告后恢复，开关值为"1"时顶部不留间距
     */
    private fun setSubViewPadding(isCloseAd: Boolean) {
        // Example: setAd3LoadedData passes false and always gets the 27dp padding.
        // restoreSubViewPadding passes true and gets 0 only when the AB value is "1".
        val topPadding =
                if (isCloseAd) {
                    val showRefreshAd = ConfigReader.getAbTestConfigValue("1")
                    if (showRefreshAd == "1") {
                        0
                    } else {

                        resources.getDimensionPixelSize(R.dimen.cs_27dp)
                    }
                } else {

                    resources.getDimensionPixelSize(R.dimen.cs_27dp)
                }
        // Only the top padding changes; the start, end and bottom padding are kept.
        subHeaderView.setPadding(
                subHeaderView.paddingStart,
                topPadding,
                subHeaderView.paddingEnd,
                subHeaderView.paddingBottom
        )
    }

    /** 初始化适配器列表 */
    private fun initRecyclerView() {
        // Runs in init and again on every configuration change, so the span count, the decoration
        // and the layout manager follow the current screen.
        val spanCount = DisplayConfig.getSpanCount(context)
        LogUtil.info(TAG, "initRecyclerView, spanCount: $spanCount")
        with(binding.recyclerView) {
            // remove decoration to avoid duplicate addition
            while (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }

            // The loop above empties the list, so this branch always runs and adds one decoration
            // built with the current two-column flag.
            if (itemDecorationCount <= 0) {
                val twoColumn = ScreenUtil.isTwoColumn()
                addItemDecoration(
                        DetailItemDecoration(
                                context,
                                twoColumn
                        )
                )
            }
            // With no item animator, diff updates and mute toggles replace rows without change
            // animations.
            setHasFixedSize(true)
            itemAnimator = null
            // Gap handling is turned off, so the layout manager does not move items between spans
            // to fill gaps after scrolling.
            val layoutManager = FixedStaggeredLayoutManager(spanCount)
            layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            this.layoutManager = layoutManager
            adapter = this@PictorialChildDetailView.adapter
        }
        val recyclerView = binding.recyclerView
        // Removing first keeps repeated calls from registering the same listener twice.
        recyclerView.removeOnScrollListener(scrollListener)
        recyclerView.addOnScrollListener(scrollListener)
        if (recyclerView.layoutManager !is StaggeredGridLayoutManager) {
            LogUtil.info(TAG, "fixStaggeredGridDecoration layoutManager is not StaggeredGridLayoutManager")
        } else {
            recyclerView.itemAnimator = null
        }
    }

    /** 标记是否刷新广告,0非刷新,1刷新 */
    val refreshAdFlag: Int
        get() {
            // -1 means not read yet. The first read takes the stored "is_refresh_ad" value
            // (default 0) and caches it. setGuessLikeData overwrites the cache, and a flag of -1
            // there makes the next read go back to storage.
            if (cachedRefreshAdFlag == -1) {
                val value: Int =
                        ContextUtil.get(
                                AppContextHolder.getContext(),
                                "is_refresh_ad",
                                0
                        ) as
                        Int
                cachedRefreshAdFlag = value
            }
            return cachedRefreshAdFlag
        }

    /** 加载详情页广告10的游戏ad */
    fun loadGameAds(
            lifecycleOwner: LifecycleOwner,
            ad: PictorialGroupData?
    ) {
        // Logs the current content's game id next to the new ad's, before the new ad replaces
        // gameAd.
        LogUtil.info(
                TAG,
                "loadDetailgame10Ads: ${getGameInfo()?.impId}  ${ad?.gameInfo?.impId}"
        )
        // Stored before the checks, so a call with null or without gameInfo still drops the
        // previous game ad.
        gameAd = ad
        if (ad == null || ad.gameInfo == null) {
            return
        }
        // The slot manager decides whether the top game ad may show at all; if not, the bar stays
        // as it was.
        if (!AdSlotManager.isDetailTopGameAdDisplayed()) {
            return
        }
        detailAdBarView.visibility = VISIBLE
        // Marks the show time sent with the game PV. ad.isShown is what reportVisibility requires
        // before it offers the bottom game bar.
        ad10ShowTime = SystemClock.elapsedRealtime()
        ad.isShown = true
        val barView = detailAdBarView
        // The close path: this action is wrapped together with the bar view into the presenter
        // below, and a click on the value wrapper runs that presenter.
        val onAdClose = ClickAction2(2, { v: View -> onGameAdBarCloseClick(this, v) })
        // Only the game sub-bar is made visible and the text bar is hidden, so reportExposure
        // sends the game PV for this bar.
        val barBinding = barView.binding
        (barBinding.gameAdBarView as DetailAd10GameBarView).visibility = VISIBLE
        (barBinding.adBarView as DetailAd10BarView).visibility = GONE
        val closeWrapper = SettingsClickHandler(2, barView, onAdClose)
        val gameBarView = barBinding.gameAdBarView as DetailAd10GameBarView
        gameBarView.gameInfo = ad.gameInfo
        gameBarView.groupInfo = ad
        gameBarView.rowCount = 10
        gameBarView.presenter = closeWrapper
        LogUtil.info(
                "DetailAd10BarViewGame",
                "initView gameInfo: ${gameBarView.gameInfo?.gamePackageName}, adType: ${gameBarView.rowCount},  " +
                        "${gameBarView.gameInfo?.appName} ${gameBarView.gameInfo?.appDesc}"
        )
        val gameBarBinding = gameBarView.binding
        // A missing name or description shows as empty text rather than "null".
        ImageLoader.load(gameBarBinding.ivLogo, gameBarView.gameInfo?.logoUrl)
        gameBarBinding.tvAppName.text = gameBarView.gameInfo?.appName ?: ""
        gameBarBinding.tvAdIntro.text = gameBarView.gameInfo?.appDesc ?: ""
        val downloadButton = gameBarBinding.btnAdDownLoad
        downloadButton.bind(ad, lifecycleOwner, 10)
        // The bar's exposure is timed and reported by reportExposure (its game ad PV event).
        val privacyView = gameBarBinding.adPrivacyView
        privacyView.bindGameInfo(gameBarView.gameInfo, false)
        // Resets the privacy statement's scroll so it starts at the top each time it is bound.
        privacyView.scrollTo(0, 0)
        // The bar's close (its value wrapper, as on the bottom bar) runs the bar's presenter.
        gameBarBinding.tvAdValueWrapper.setOnClickListener(gameBarView.presenter)
        barView.viewTreeObserver.addOnGlobalLayoutListener(AdBarGlobalLayoutListener(barView))
    }

    /**
     * 重新设置当前适配器展示列表的数据，默认使用差分
     *
     * @param datas 需要重新设置的数据
     */
    fun setAdapterData(datas: List<MultiItemEntity>) {
        // Wraps a mutable copy of the new list in a diff callback. The adapter then applies only
        // the differences from its current rows instead of rebinding everything.
        @Suppress("UNCHECKED_CAST")
        adapter.setNewDiffData(
                ItemDiffCallback(datas.toMutableList()) as BaseQuickDiffCallback<MultiItemEntity>
        )
    }

    /**
     * Releases the ad-4 ads in the current rows and the ad-3 ad. setOrUpdateData calls it before
     * the previous content's rows are dropped. Game-4 rows are not released here.
     */
    fun releaseAds() {
        for (data in adapter.data) {
            if (data is PictureItemInfo.DetailAd4ItemInfo) {
                data.adInfo?.release()
            }
        }
        ad3Data?.ad?.release()
    }

    fun removeAd3View() {
        isAd3Shown = false
        val parent = ad3HeaderView.parent
        // Detaches the header only when it has a ViewGroup parent; otherwise only the flag
        // changes.
        if (parent is ViewGroup) {
            parent.removeView(ad3HeaderView)
            LogUtil.debug(TAG, "removeAd3View ")
        }
    }

    /** 隐藏详情页广告条 */
    fun removeDetailAdBar() {
        // Hides both sub-bars through the shared bar. Clearing ad10Data also keeps
        // reportUnreportedAds from sending an ad-10 request event for this page.
        LogUtil.info(TAG, "remove detailAdBarView ")
        // 隐藏广告布局，包括图文广告布局和游戏广告布局
        detailAdBarView.visibility = GONE
        isAd10Shown = false
        ad10Data = null
        viewModel?.detailBarAdState?.value = null
    }

    /**
     * 开启视频播放的音量焦点
     *
     * @param isMuted 当前是否静音，静音时不请求焦点
     * @param play 获得焦点后执行的播放回调
     */
    fun requestVideoFocusAndPlay(
            isMuted: Boolean,
            play: () -> Unit
    ) {
        // Three outcomes. When muted, nothing happens. When focus is already held, play runs at
        // once. Otherwise focus is requested and play runs only if the request is granted
        // immediately.
        LogUtil.info(TAG, "requestVideoFocusAndPlay isMuted:$isMuted,playbackNowAuthorized:$hasAudioFocus")
        if (isMuted) {
            return
        }

        // 已获得音量焦点时直接播放
        if (hasAudioFocus) {
            play.invoke()
            return
        }

        val audioManager =
                context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val audioAttributes =
                AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
        // Asks for lasting focus for music content and accepts a delayed grant. Focus changes are
        // delivered on this view's handler.
        val audioRequest =
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(audioAttributes)
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(
                                // A gain (positive change) lets the next call play at once; a loss asks again.
                                { focusChange -> synchronized(videoLock) { hasAudioFocus = focusChange > 0 } },
                                handler
                        )
                        .build()
        // A delayed result does not play. A later gain only sets the flag, so playback waits for
        // the next call to this method.
        val res = audioManager.requestAudioFocus(audioRequest)
        // The lock keeps the flag write and the play call together against a listener callback
        // that changes the flag at the same moment.
        synchronized(videoLock) {
            LogUtil.info(TAG, "requestVideoFocusAndPlay res:$res")
            if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                hasAudioFocus = true
                play.invoke()
            }
        }
    }

    /**
     * Unlike removeDetailAdBar, this keeps ad10Data and isAd10Shown; it only hides the bar and
     * clears the view model's bar state.
     */
    fun resetAdBar(viewModel: PictorialDetailViewModel) {
        detailAdBarView.visibility = GONE
        viewModel.detailBarAdState.value = null
    }

    /**
     * Both flags true gives the taller header (260); any other pair, such as (false, true), gives
     * 182.
     */
    fun updateHeaderHeight(adConfig: Pair<Boolean, Boolean>) {
        if (adConfig.first && adConfig.second) {
            headerView.setContentHeight(260f)
        } else {
            headerView.setContentHeight(182f)
        }
    }

    fun scrollToLastPosition() {
        LogUtil.info(TAG, "scrollToLastPosition lastVisiblePosition: $lastVisiblePosition")
        with(binding.recyclerView) {
            // Posted so the scroll runs after any pending layout, such as the relayout after a
            // configuration change.
            post { scrollToPosition(lastVisiblePosition) }
        }
    }

    fun scrollToTop() {
        LogUtil.info(TAG, "scrollToTop")
        with(binding.recyclerView) {
            // Stopping first keeps a running fling from carrying the list away from the top again.
            stopScroll()
            when (val manager = layoutManager) {
                is StaggeredGridLayoutManager -> {
                    LogUtil.info(TAG, "scrollToTop is StaggeredGridLayoutManager")
                    manager.scrollToPositionWithOffset(0, 0)
                }
                is GridLayoutManager -> {
                    LogUtil.info(TAG, "scrollToTop is GridLayoutManager")
                    manager.scrollToPositionWithOffset(0, 0)
                }
            }
        }
        LogUtil.info(TAG, "onHidden")
        // Autoplay is told the list is hidden once it has jumped to the top.
        autoPlayHelper.onHidden()
    }

    fun setGuessLikeData(
            flag: Int,
            guessLikeData: List<MultiItemEntity>
    ) {
        LogUtil.info(TAG, "setGuessLikeData1 list size: " + guessLikeData.size)
        // Replaces the rows through the diff path, then caches the caller's refresh flag so every
        // later report sends that value.
        setAdapterData(guessLikeData)
        cachedRefreshAdFlag = flag
        // Any rows show the success state. An empty result goes to setLoadFailureStatus(true),
        // which shows the footer's empty view, or the whole failure stub when the header failed as
        // well.
        if (guessLikeData.isNotEmpty()) {
            LogUtil.info(TAG, "setLoadSuccessStatus")
            isLoading = false
            headerView.visibility = VISIBLE
            subHeaderView.visibility = VISIBLE
            footerView.hideAllViews()
            binding.contentViewStub.visibility = GONE
        } else {
            setLoadFailureStatus(true)
        }
        LogUtil.info(TAG, "onReveal")
        // Revealed only after the data is set, so autoplay can find players among the new rows.
        autoPlayHelper.onReveal()
        // 猜你喜欢数据为空时，给广告3布局增加底部间距
        val isEmpty = guessLikeData.isEmpty()
        // The extra bottom margin is applied only when the ad-3 header has margin layout params;
        // it is 0 when there are rows.
        val params = ad3HeaderView.layoutParams as?
                ViewGroup.MarginLayoutParams
        if (params != null) {
            params.bottomMargin =
                    if (isEmpty) {
                        context.resources.getDimensionPixelSize(R.dimen.magic_dimens_max_start)
                    } else {
                        0
                    }
            ad3HeaderView.layoutParams = params
        }
    }

    /**
     * 上报打点信息
     */
    fun reportExposure() {
        // Sends one event for each key that has left view since the last round, with the time it
        // was visible. The keys come from reportVisibility: header children by index, and list
        // rows as adapter position plus header count.
        val currentMillis = SystemClock.elapsedRealtime() // 当前时间戳

        // 遍历 exposeTimeMap，上报所有移出可视区域的曝光项
        val exposeTimeMapIterator = exposeTimeMap.entries.iterator()
        while (exposeTimeMapIterator.hasNext()) {
            val entry = exposeTimeMapIterator.next()
            // 保留未移出（可能仍在可视区）的项
            if (visiblePositions.contains(entry.key)) {
                continue
            }
            // The entry is removed before any report. An early continue below therefore drops that
            // exposure for good.
            exposeTimeMapIterator.remove()
            // Keys up to the header child count are treated as header children and looked up by
            // index.
            if (adapter.headerLayout != null &&
                    entry.key <= adapter.headerLayout.childCount
            ) {
                val childView = adapter.headerLayout.getChildAt(entry.key)
                when (childView) {
                    is PictorialDetailHeaderView -> {
                        // 全文阅读事件上报(纯Banner形式)
                        if (isTextExpanded) {
                            val data = contentData
                            val duration = currentMillis - entry.value
                            val isShowed = reportedPositions.contains(-2)
                            reportedPositions.add(-2)
                            // Progress is the furthest scroll offset, capped at the header height,
                            // as a percentage of that height. An offset of 450 on a header 900
                            // high gives 50.
                            val readProgress =
                                    min(maxReadHeight, childView.height) * 100 / childView.height
                            val flag = refreshAdFlag
                            if (data == null) {
                                LogUtil.info("DetailHiAnalytics", "onFullTextPVEvent view data is null")
                                // Without content the event is not sent; the entry is already
                                // gone.
                                continue
                            }
                            val map = LinkedHashMap<String, String?>()
                            map["res_id"] = data.resId
                            map["res_type"] = "1"
                            map["image_id"] = data.imageId
                            map["res_title"] = data.title
                            map["module_id"] = "10202"
                            map["report_event_type"] = "1"
                            map["event_stamp"] = System.currentTimeMillis().toString()
                            map["duration"] = duration.toString()
                            map["is_showed"] = Analytics.toShowedValue(isShowed)
                            map["is_refresh_ad"] = flag.toString()
                            map["full_text_read_progress"] = "$readProgress%"
                            Analytics.onEvent(Analytics.Accessor.getContext(), "883902010005", map)
                        }
                    }
                    is DetailAd3PictureView -> {
                        // The ad-3 PV sends the load delay and show time captured in
                        // setAd3LoadedData; -3 records a repeat.
                        val duration = currentMillis - entry.value
                        val isShowed = reportedPositions.contains(-3)
                        reportedPositions.add(-3)
                        DetailAnalytics.reportAdPVEvent(
                                contentData,
                                AdManager.detailBarSlotId,
                                "3",
                                ad3Data,
                                duration,
                                ad3LoadDelay,
                                ad3ShowTime,
                                isShowed,
                                refreshAdFlag
                        )
                    }
                    is DetailAdBarView -> {
                        // The bar's PV follows whichever sub-bar is visible: the text bar sends
                        // the ad-10 PV and the game bar sends the game PV. When neither is
                        // visible, nothing is sent. Both use -4.
                        if ((childView.binding.adBarView as DetailAd10BarView).visibility == VISIBLE) {
                            // 广告10事件信息上报
                            val duration = currentMillis - entry.value
                            val isShowed = reportedPositions.contains(-4)
                            reportedPositions.add(-4)
                            DetailAnalytics.reportAdPVEvent(
                                    contentData,
                                    AdManager.detailSlotId,
                                    "10",
                                    ad10Data,
                                    duration,
                                    ad10LoadDelay,
                                    ad10ShowTime,
                                    isShowed,
                                    refreshAdFlag
                            )
                        } else if ((childView.binding.gameAdBarView as DetailAd10GameBarView).visibility == VISIBLE) {
                            // game广告10事件信息上报
                            val duration = currentMillis - entry.value
                            val isShowed = reportedPositions.contains(-4)
                            reportedPositions.add(-4)
                            val flag = refreshAdFlag
                            val ad = gameAd
                            // The ad's position comes from the hosting activity only when it is a
                            // GameAdHost; otherwise null is sent.
                            val adPosition: Int? =
                                    if (ad != null) {
                                        val host = ContextUtil.findActivity(context) as? GameAdHost
                                        host?.getAdPosition(ad)
                                    } else {
                                        null
                                    }
                            DetailAnalytics.reportGameAdPVEvent(
                                    contentData,
                                    "",
                                    "10",
                                    null,
                                    duration,
                                    ad10LoadDelay,
                                    ad10ShowTime,
                                    isShowed,
                                    flag,
                                    ad,
                                    adPosition
                            )
                            // After the report, loadGame runs for the game ad in a new IO scope
                            // that is not tied to the view model.
                            gameAd?.let { item ->
                                CoroutineScope(Dispatchers.IO).launch { loadGame(item) }
                            }
                        }
                    }
                }
            } else {
                // 猜你喜欢动态事件上报
                val position =
                        entry.key -
                                (adapter.headerLayout?.childCount ?: 0) - 1
                // Rows of other types, or no row at that index, still send the event with only the
                // shared fields.
                val item = adapter.getItem(position)
                val duration = currentMillis - entry.value
                val isShowed = reportedPositions.contains(position)
                reportedPositions.add(position)
                val flag = refreshAdFlag
                val policyId = policyId2
                val map = LinkedHashMap<String, String?>()
                map["module_id"] = "10201"
                map["report_event_type"] = "1"
                map["index"] = position.toString()
                map["event_stamp"] = System.currentTimeMillis().toString()
                map["duration"] = duration.toString()
                map["is_showed"] = Analytics.toShowedValue(isShowed)
                map["is_refresh_ad"] = flag.toString()
                map["policy_id"] = policyId
                map["ab_event_type"] = "0"
                when (item) {
                    is PictorialGroupDto -> {
                        LogUtil.info(
                                "DetailHiAnalytics",
                                "onGuessLikeItemPVEvent imageId: ${item.groupId} title: ${item.title}"
                        )
                        // Groups with an empty id, or a title that is present but empty, send
                        // nothing. A null title passes and is sent as "".
                        if (item.groupId.length == 0) {
                            LogUtil.info("DetailHiAnalytics", "onGuessLikeItemPVEvent imageId or title is empty")
                            continue
                        }
                        val title = item.title
                        if (title != null && title.length == 0) {
                            LogUtil.info("DetailHiAnalytics", "onGuessLikeItemPVEvent imageId or title is empty")
                            continue
                        }
                        map["res_id"] = item.groupId
                        map["res_title"] = item.title ?: ""
                        map["is_refresh_ad"] = item.isRefreshAd.toString()
                        map["res_type"] = "1"
                        // A missing first image becomes the text "null", since toString is called
                        // on the nullable id.
                        map["image_id"] = item.imageList?.firstOrNull()?.imageId.toString()
                        item.algoId?.let { map["algoId"] = it }
                        item.algoTraceId?.let { map["algoTraceId"] = it }
                        item.mediaId?.let { map["media_id"] = it }
                        item.supplier?.let { map["supplier"] = it }
                        item.channelId?.let { map["channel_id"] = it }
                        item.subChannelId?.let { map["sub_channel_id"] = it }
                        val tag = PictorialGroupTag(item.contentTags, item.operationTags, item.sensitiveTags)
                        val type = DetailHiAnalyticsOnGuessLikeItemPVEventClosure2x7().type
                        // The three tag lists are sent as one JSON string built with a Gson type
                        // token.
                        map["tag_info"] = GsonUtil.toJson(tag, type)
                    }
                    is PictureItemInfo.DetailAd4ItemInfo -> {
                        // The ad id fills both res_id and ad_id. A missing promotion purpose below
                        // is sent as "null".
                        item.adInfo?.adId?.let {
                            map["res_id"] = it
                            map["ad_id"] = it
                        }
                        item.adInfo?.title?.let { map["res_title"] = it }
                        map["ad_promotion_type"] = item.adInfo?.promotionPurpose.toString()
                        item.adInfo?.requestId?.let { map["ad_request_id"] = it }
                        item.requestId?.let { map["request_id"] = it }
                        map["ad_slot_id"] = AdManager.flowSlotId
                        item.adInfo?.appPackage?.let { map["app_pkg"] = it }
                        map["ad_type"] = "4"
                    }
                    is PictureItemInfo.DetailGAME4ItemInfo -> {
                        // Game rows send the game's apk id, app name and resource id. The
                        // promotion type is 4 for a reservable game and 0 otherwise. A game row
                        // without adInfo sends only the shared fields.
                        if (item.adInfo != null) {
                            val gw = item.adInfo as BaseGW
                            map["res_id"] = gw.apkId
                            map["ad_id"] = gw.apkId
                            map["res_title"] = gw.appName
                            var promotionType = 0
                            if (gw.isCanReserve) {
                                promotionType = 4
                            }
                            map["ad_promotion_type"] = promotionType.toString()
                            item.adInfo?.requestId?.let { map["ad_request_id"] = it }
                            item.requestId?.let { map["request_id"] = it }
                            map["ad_slot_id"] = gw.resourceId
                            item.adInfo?.appPackage?.let { map["app_pkg"] = it }
                            map["ad_type"] = "4"
                        }
                    }
                }
                // Every list row, of any type, shares this one event id.
                Analytics.onEvent(Analytics.Accessor.getContext(), "883902010004", map)
            }
        }

        // 遍历 visiblePositions，更新 exposeTimeMap
        visiblePositions.forEach { adViewPosition ->
            if (!exposeTimeMap.containsKey(adViewPosition)) {
                // Only newly seen keys get a start time; keys already in the map keep theirs, so
                // durations cover the whole visible stretch.
                exposeTimeMap[adViewPosition] = currentMillis
            }
        }

        // clear visiblePositions，准备下一轮上报
        visiblePositions.clear()
    }

    /** 设置或更新详情内容 */
    fun setOrUpdateData(
            data: DetailData,
            viewModel: PictorialDetailViewModel
    ) {
        // Order matters here. The same-URL check reads the old contentData before anything
        // changes. Ads are released and unsent request events reported before reportedPositions is
        // cleared, since that report reads it.
        LogUtil.info(
                TAG,
                "setOrUpdateData resId: ${data.resId} imageId: ${data.imageId}" +
                        "  title: ${LogUtils.anonymize(
                                data.title
                        )} contentUrl: ${data.contentUrl}"
        )
        val isSameContentUrl = contentData?.contentUrl == data.contentUrl
        releaseAds()
        reportUnreportedAds()
        reportedPositions.clear()
        titleView.visibility = VISIBLE
        titleView.setData(data)
        // Ad state from the previous content is dropped, so its reports and bars do not leak into
        // the new page.
        ad10Data = null
        gameAd = null
        ad3Data = null
        this.viewModel = viewModel
        // The previous load is cancelled before a new one starts, so two pages never load into the
        // same list.
        loadJob?.cancel(null)
        loadJob =
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    runSetOrUpdateData(data, isSameContentUrl)
                }
        scope = viewModel.viewModelScope
        // Rows are dropped only when the content URL changed; the same URL keeps the current rows.
        if (adapter.data.isNotEmpty() && !isSameContentUrl) {
            adapter.setNewData(ArrayList())
        }
        subHeaderView.visibility = GONE
        isLoading = false
        footerView.hideAllViews()
    }

    /** 无网络时，显示默认的填充状态，可点击重试 */
    fun showEmptyViewWhenNoNetwork(clickAction: (() -> Unit)?) {
        // Shows only the failure stub, with a retry action for onReloadClick. The footer is hidden
        // as a view as well as emptied.
        LogUtil.info(TAG, "showEmptyViewWhenNetWorkIsNotEnabled")
        onRetryClick = clickAction
        adapter.setNewData(ArrayList())
        subHeaderView.visibility = GONE
        footerView.hideAllViews()
        footerView.visibility = GONE
        titleView.visibility = GONE
        headerView.visibility = GONE
        binding.contentViewStub.visibility = VISIBLE
    }

    /**
     * Counts only rows whose itemType is 1; ad and other rows are not included.
     */
    internal fun getAdapterNormalDataSize(): Int {
        val normalDatas =
                adapter.data.filter { data ->
                    1 == data.itemType
                }
        val size = normalDatas.size
        LogUtil.info(TAG, "getAdapterNormalDataSize() $size")
        return size
    }

    /**
     * Reads the game ad of the current content, not the gameAd field that loadGameAds sets.
     */
    internal fun getGameInfo(): GameInfoVo? = contentData?.gameAd?.gameInfo

    fun getPictorialList(): List<MultiItemEntity> {
        LogUtil.info(TAG, "getPictorialList")
        return adapter.data
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onConfigurationChanged(newConfig: Configuration) {
        // The ad-3 header rebuilds itself for the new configuration, and the adapter's ad height
        // goes back to 0 before the list is set up again.
        ad3HeaderView.apply {
            LogUtil.info("DetailAd3PictureView", "onConfigurationChanged ")
            initView()
        }
        adapter.adHeight = 0
        // The recycler view gets a new span count, decoration and layout manager for the new
        // screen.
        initRecyclerView()
        super.onConfigurationChanged(newConfig)
        LogUtil.info(TAG, "onConfigurationChanged")
        headerView.apply {
            LogUtil.info("PictorialDetailHeaderView", "onConfigChanged")
            onConfigChanged()
        }
        footerView.apply {
            LogUtil.info("PictorialDetailFooterView", "onConfigChanged")
            updateEmptyStubHeight()
            resetContentPlayAnimation()
        }
        // The title and the text ad-10 bar refresh their layouts for the new screen.
        PictorialDetailTitleView.refreshLayout(titleView)
        detailAdBarView.binding.apply {
            (adBarView as DetailAd10BarView).refreshLayout()
            (gameAdBarView as DetailAd10GameBarView).gameInfo?.appName
        }
        val recyclerView = binding.recyclerView
        val layoutManager = recyclerView.layoutManager
        val position =
                when (layoutManager) {
                    is GridLayoutManager -> {
                        val position = layoutManager.findLastVisibleItemPosition()
                        LogUtil.info(TAG, "findLastVisiblePosition GridLayoutManager position: $position")
                        position
                    }
                    is StaggeredGridLayoutManager -> {
                        val position =
                                layoutManager.findLastVisibleItemPositions(null).max()
                        LogUtil.info(TAG, "findLastVisiblePosition StaggeredGridLayoutManager pos: $position")
                        position
                    }
                    else -> 0
                }
        lastVisiblePosition = position
        bottomPanel?.let {
            // The bottom panel, when one is set, becomes 70% of the screen height: 2400 px gives
            // 1680 px.
            val screenHeight = ScreenUtil.getScreenSize().height * 0.7
            it.layoutParams.height = screenHeight.toInt()
        }
        mLoadMoreView.loadMoreStatus = LoadMoreView.STATUS_DEFAULT
        // The full rebind and autoplay restart run 500 ms later, once the new layout has settled.
        recyclerView.postDelayed({ refreshGuessLikeList(this) }, 500L)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the video players of the ad-3 header and of every ad-4 row when the view leaves
        // the window.
        ad3HeaderView.ad?.adVideo?.releasePlayer()
        adapter.data.forEach {
            if (it is PictureItemInfo.DetailAd4ItemInfo) {
                it.adInfo?.adVideo?.releasePlayer()
            }
        }
    }

    fun reportUnreportedAds() {
        // Reports request events for ad-4 rows beyond the highest key recorded. With {-1, -3, 4}
        // the scan starts at 5; an empty set starts at 1.
        val lastIndex = reportedPositions.maxOrNull() ?: 0
        for (i in lastIndex + 1 until adapter.itemCount) {
            // Indexes past the end of the data return null and are skipped.
            val data = adapter.getItem(i) ?: continue
            if (data !is PictureItemInfo.DetailAd4ItemInfo) {
                continue
            }
            DetailAnalytics.reportAdRequestEvent(
                    adId = data.adInfo?.adId,
                    adType = 4,
                    position = i,
                    loadType = "1",
                    channelId = contentData?.channelId,
                    orderNum = i,
                    requestId = data.requestId,
                    contentData = contentData
            )
        }
        // The ad-3 request event is sent only when its PV (-3) was never sent; the ad-10 event
        // below likewise depends on -4.
        if (!reportedPositions.contains(-3)) {
            ad3Data?.let { data ->
                DetailAnalytics.reportAdRequestEvent(
                        adId = data.adId,
                        adType = 3,
                        position = null,
                        loadType = "1",
                        channelId = contentData?.channelId,
                        requestId = data.requestId,
                        loadDelay = ad3LoadDelay,
                        contentData = contentData
                )
            }
        }
        if (!reportedPositions.contains(-4)) {
            ad10Data?.let { data ->
                DetailAnalytics.reportAdRequestEvent(
                        adId = data.adId,
                        adType = 10,
                        position = null,
                        loadType = "1",
                        channelId = contentData?.channelId,
                        requestId = data.requestId,
                        loadDelay = ad10LoadDelay,
                        gameAd = gameAd,
                        contentData = contentData
                )
            }
        }
        // Clears the page-level ad and full-text marks. -1, -5, -6 and the row positions are kept;
        // setOrUpdateData clears the rest right after.
        reportedPositions.removeIf { it == -2 || it == -3 || it == -4 }
    }

    /**
     * 设置广告10数据
     *
     * @param adData
     */
    internal fun setAd10BarView(adData: AdData) {
        // The data is kept even when the bar stays hidden, so reportUnreportedAds can still report
        // the request.
        ad10Data = adData
        detailAdBarView.visibility = GONE
        val ad = adData.ad
        val promotionPurpose = ad?.promotionPurpose
        // Only these promotion purposes show the bar; any other value, or a null ad, leaves it
        // hidden.
        if (promotionPurpose == 0 || promotionPurpose == 1 ||
                promotionPurpose == 2 || promotionPurpose == 103
        ) {
            detailAdBarView.visibility = VISIBLE
            // Measured from when the page became visible: visible at 10000 ms and loaded at 10450
            // ms gives 450.
            ad10LoadDelay = SystemClock.elapsedRealtime() - visibleStartTime
            ad10ShowTime = SystemClock.elapsedRealtime()

            val barView = detailAdBarView
            val onAdClose = OnClickListener { onAdBarCloseClick(this, it) }
            val barBinding = barView.binding
            (barBinding.adBarView as DetailAd10BarView).visibility = VISIBLE
            (barBinding.gameAdBarView as DetailAd10GameBarView).visibility = GONE
            // The close dispatcher wraps the bar view and the close action, which hides the bar
            // and reports visibility again.
            val closeHandler = DispatchClickListener(4, barView, onAdClose)
            (barBinding.adBarView as DetailAd10BarView).initAdBarView(ad, 10, closeHandler)
            barView.viewTreeObserver.addOnGlobalLayoutListener(AdBarGlobalLayoutListener(barView))
        }
    }

    internal fun setAd3LoadedData(adData: AdData) {
        LogUtil.info(TAG, "showAd3View(), adapter.headerLayout.childCount: $childCount")
        // The header is removed before it is re-added, because adding a view that already has a
        // parent throws on Android.
        ad3Data = adData
        removeAd3View()
        // Passing false always gives the sub-header the 27dp top padding while ad-3 shows.
        setSubViewPadding(false)
        val childCount = adapter.headerLayout.childCount
        // Inserted before the last header child: with 4 children it goes to index 3.
        adapter.addHeaderView(
                ad3HeaderView,
                childCount - 1
        )
        ad3LoadDelay = SystemClock.elapsedRealtime() - visibleStartTime
        ad3ShowTime = SystemClock.elapsedRealtime()

        val ad3View = ad3HeaderView
        // The ad must be a PictureTextExpressAd; any other ad type throws a ClassCastException
        // here.
        val ad = adData.ad as PictureTextExpressAd
        val closeListener = ChildListener(this)
        val clickListener = DetailListener(this, adData)
        LogUtil.info("DetailAd3PictureView", "initData")
        ad3View.ad = ad
        ad3View.childListener = closeListener
        ad3View.detailListener = clickListener
        // initView runs after the ad and both listeners are assigned, so it builds with the
        // current values.
        ad3View.initView()
        ad3HeaderView.visibility = VISIBLE
        LogUtil.info(TAG, "onReveal")
        // Autoplay is told the list is shown, so the new ad-3 content is taken into account.
        autoPlayHelper.onReveal()
    }

    internal fun setEventCallBack(callBack: ChildIssueListener?) {
        LogUtil.info(TAG, "setEventCallBack callBack: $callBack")
        eventCallBack = callBack
        // Reading headerView builds the header, with its view-all and page-loaded callbacks, if
        // that has not happened yet.
        headerView
    }

    /** 展示\压缩前Banner */
    fun setFullTextExpanded(fullTextExpanded: Boolean) {
        // Only stores the flag; layout changes happen in updateWebViewLayout.
        isTextExpanded = fullTextExpanded
    }

    fun addGuessLikeData(guessLikeData: List<MultiItemEntity>) {
        // Appends a further page of rows, unlike setAdapterData, which replaces all rows through a
        // diff.
        adapter.addData(guessLikeData)
        val sb = StringBuilder("addGuessLikeData list size: ")
        sb.append(guessLikeData.size).append(",adapter.size:").append(adapter.data.size)
        LogUtil.info(
                TAG,
                sb.toString()
        )
    }

    fun dealLoadFlag(
            flag: Int,
            code: String?,
            message: String?
    ) {
        LogUtil.info(TAG, "dealLoadFlag flag: $flag errorCode: $code errorMsg: $message")
        // Only -2 is handled: the rows are cleared, the failure state is shown, and an error event
        // is sent with "" for a missing code or message. Other flags are only logged.
        when (flag) {
            -2 -> {
                LogUtil.info(TAG, "dealLoadFlag data load fail")
                setAdapterData(ArrayList())
                setLoadFailureStatus(false)
                DetailAnalytics.reportErrorEvent(
                        contentData,
                        "883902010027",
                        "10201",
                        code ?: "",
                        message ?: "",
                        null,
                        null
                )
            }
        }
    }

    fun dealLoadMoreFlag(flag: Int) {
        LogUtil.info(TAG, "dealLoadMoreFlag flag: $flag")
        // Forwards to the adapter extension at the end of this file.
        adapter.dealLoadMoreFlag(flag)
    }

    fun reportVisibility(
            percentage: Int = 0,
            visibility: Boolean = isPageVisible,
            detach: Boolean = false,
            showRFD: Boolean = true
    ) {
        // Callers that pass the default 0 never lower the recorded maximum.
        maxReadHeight = maxOf(maxReadHeight, percentage)
        // Page becomes visible: the timer starts. Page leaves, or is detached while visible: the
        // detail PV is sent.
        if (visibility && !isPageVisible) {
            visibleStartTime = SystemClock.elapsedRealtime()
        } else if (!visibility && isPageVisible || detach && isPageVisible) {
            isPageVisible = false
            val categoryId =
                    when (pageType) {
                        3 -> policyId1
                        4 -> policyId2
                        else -> ""
                    }
            val data = contentData
            val spIdDuration = SystemClock.elapsedRealtime() - visibleStartTime
            // -1 marks whether this page's detail PV was already sent, for the is_showed field.
            val isExposed = reportedPositions.contains(-1)
            reportedPositions.add(-1)
            val flag = refreshAdFlag
            // showRFD picks the auto index and order number pair; false picks the click pair.
            val tpInfo =
                    if (showRFD) {
                        Pair(ReportIndex.autoIndex, ReportIndex.autoOrderNum)
                    } else {
                        Pair(ReportIndex.clickIndex, ReportIndex.clickOrderNum)
                    }
            if (data == null) {
                LogUtil.info("DetailHiAnalytics", "onDetailPVEvent view data is null")
            } else {
                val map = LinkedHashMap<String, String?>()
                map["sp_id"] = data.spId
                map["index"] = tpInfo.first.toString()
                map["order_num"] = tpInfo.second.toString()
                map["tp_id"] = "102"
                map["res_type"] = "1"
                map["res_id"] = data.resId
                map["image_id"] = data.imageId
                map["report_event_type"] = "1"
                map["event_stamp"] = System.currentTimeMillis().toString()
                map["duration"] = spIdDuration.toString()
                map["is_showed"] = Analytics.toShowedValue(isExposed)
                map["is_refresh_ad"] = flag.toString()
                data.algoId?.let { map["algoId"] = it }
                data.algoTraceId?.let { map["algoTraceId"] = it }
                data.mediaId?.let { map["media_id"] = it }
                data.supplier?.let { map["supplier"] = it }
                data.channelId?.let { map["channel_id"] = it }
                map["policy_id"] = categoryId
                map["ab_event_type"] = "0"
                data.groupId?.let { groupId ->
                    val manager = PictorialTopicManager
                    // Topic and issue fields are sent only when the group id can be split into a
                    // pair.
                    manager.divideGroupId(groupId)?.let { pair ->
                        map["topic_id"] = pair.first.toString()
                        map["issue_id"] = pair.second.toString()
                        map["topic_subscribed"] = manager.isTopicSubscribed(pair.first).toString()
                    }
                }
                // The same map goes to both the event call and the report call.
                Analytics.onEvent(Analytics.Accessor.getContext(), "883902010003", map)
                Analytics.report(Analytics.Accessor.getContext(), "883902010003", map)
            }
        }
        // Updated only after the transition checks, which compare the new value with the old one.
        isPageVisible = visibility
        val rect = Rect()
        val recyclerView = binding.recyclerView
        val headerCount = adapter.headerLayout?.childCount ?: 0
        // On detach the visible set is emptied, so the reportExposure at the end sends every open
        // exposure.
        if (!detach) {
            // While loading, only the two ad headers are checked. The method then reports and
            // returns, skipping the bottom bar and the guess-like visibility events.
            if (isLoading) {
                if (detailAdBarView.getLocalVisibleRect(rect) &&
                                detailAdBarView.rootView.isShown && isAd10Shown
                ) {
                    visiblePositions.add(
                            adapter.headerLayout.indexOfChild(detailAdBarView)
                    )
                }
                if (ad3HeaderView.getLocalVisibleRect(rect) &&
                                ad3HeaderView.rootView.isShown &&
                                isAd3Shown
                ) {
                    visiblePositions.add(
                            adapter.headerLayout.indexOfChild(
                                    ad3HeaderView
                            )
                    )
                }
                footerView.getLocalVisibleRect(rect)
                reportExposure()
                return
            }
            // The set is rebuilt from scratch each call. Keys missing this time count as having
            // left view in reportExposure.
            visiblePositions.clear()
            // Header children are checked only while part of the header layout is on screen. Ad
            // headers count only when their shown flags are true.
            if (adapter.headerLayout.getLocalVisibleRect(rect)) {
                repeat(headerCount) { headerIndex ->
                    if (adapter.headerLayout.getChildAt(headerIndex)
                                    .getLocalVisibleRect(rect)
                    ) {
                        val childView = adapter.headerLayout.getChildAt(headerIndex)
                        when (childView) {
                            is DetailAd3PictureView -> {
                                if (childView.rootView.isShown &&
                                                isAd3Shown
                                ) {
                                    visiblePositions.add(
                                            adapter.headerLayout.indexOfChild(
                                                    childView
                                            )
                                    )
                                }
                            }
                            is DetailAdBarView -> {
                                if (childView.rootView.isShown && isAd10Shown
                                ) {
                                    visiblePositions.add(
                                            adapter.headerLayout
                                                    .indexOfChild(childView)
                                    )
                                }
                            }
                            else -> {
                                visiblePositions.add(
                                        adapter.headerLayout.indexOfChild(
                                                childView
                                        )
                                )
                            }
                        }
                    }
                }
            }
            // The scan starts at child 0, skips the header layout, and stops at the footer or at
            // the first child with no visible rect, so only a run of visible items is collected.
            for (i in 0 until recyclerView.childCount) {
                val child = recyclerView.getChildAt(i)
                if (adapter.headerLayout == child) {
                    continue
                }
                if (adapter.footerLayout == child) {
                    break
                }
                if (child.getLocalVisibleRect(rect)) {
                    // Header count is added so list keys sort after header indices: position 7
                    // with 5 header children becomes 12.
                    val childPosition = recyclerView.getChildAdapterPosition(child)
                    // 列表项位置加上头部数量，与头部位置区分
                    visiblePositions.add(childPosition + headerCount)
                } else {
                    break
                }
            }
        } else {
            visiblePositions.clear()
        }
        // 仅前Banner可见时展示底部游戏广告条，否则收起
        var isOnlyHeaderVisible = false
        val gameBottomView = binding.detailAdBottomGame
        // The bottom game bar is offered only when the one visible key is the web header. It also
        // needs a shown game ad, expanded full text, a lifecycle owner and a hidden bar.
        if (visiblePositions.size == 1) {
            val visibleViewPosition = visiblePositions.first()
            if (adapter.headerLayout != null &&
                            visibleViewPosition <= adapter.headerLayout.childCount &&
                            (adapter.headerLayout.getChildAt(visibleViewPosition)
                                    is PictorialDetailHeaderView)
            ) {
                val ad = gameAd
                if (ad != null && ad.isShown && isTextExpanded) {
                    // Null when the view is not in a tree with a lifecycle owner; then the bar is
                    // not shown.
                    val lifecycleOwner = findViewTreeLifecycleOwner()
                    if (lifecycleOwner != null &&
                                    gameBottomView.visibility == GONE
                    ) {
                        // The bar's presenter and its close (value wrapper) hide it.
                        val adListener = OnClickListener { gameBottomView.visibility = GONE }
                        gameBottomView.gameInfo = ad.gameInfo
                        gameBottomView.groupInfo = ad
                        gameBottomView.rowCount = 10
                        gameBottomView.presenter = adListener
                        LogUtil.info(
                                "DetailAd10GameBottomView",
                                "initView gameInfo: ${gameBottomView.gameInfo?.gamePackageName}, " +
                                        "adType: ${gameBottomView.rowCount},  " +
                                        "${gameBottomView.gameInfo?.appName} ${gameBottomView.gameInfo?.appDesc}"
                        )
                        val bottomBinding = gameBottomView.binding
                        ImageLoader.load(
                                bottomBinding.secondaryView as RoundAdGameImageView,
                                gameBottomView.gameInfo?.logoUrl
                        )
                        bottomBinding.subtitleText.text = gameBottomView.gameInfo?.appName ?: ""
                        bottomBinding.titleText.text = gameBottomView.gameInfo?.appDesc ?: ""
                        val downloadButton = bottomBinding.primaryView as GameAdDownloadButton
                        downloadButton.bind(ad, lifecycleOwner, 10)
                        val privacyView = bottomBinding.frame as AdPrivacyStatementView
                        privacyView.bindGameInfo(gameBottomView.gameInfo, false)
                        privacyView.scrollTo(0, 0)
                        (bottomBinding.extraView as LinearLayout).setOnClickListener(
                                adListener
                        )
                        // The bar's own click goes to the click dispatcher, separately from the
                        // close on its extra view.
                        gameBottomView.setOnClickListener(ClickDispatcher(3, gameBottomView))
                        gameBottomView.visibility = VISIBLE
                        // The bar slides up after it is made visible.
                        val anim = AnimationUtils.loadAnimation(context, R.anim.slide_up)
                        gameBottomView.startAnimation(anim)
                    }
                }
                isOnlyHeaderVisible = true
            }
        }
        if (!isOnlyHeaderVisible) {
            if (gameBottomView.visibility == VISIBLE) {
                // It stays visible while sliding down and becomes GONE only when the animation
                // ends.
                val anim = AnimationUtils.loadAnimation(context, R.anim.slide_down)
                anim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}

                    override fun onAnimationRepeat(animation: Animation) {}

                    override fun onAnimationEnd(animation: Animation) {
                        gameBottomView.visibility = GONE
                    }
                })
                gameBottomView.startAnimation(anim)
            }
        }
        // 获取之前用户可见的猜你喜欢列表项数量
        var preViewItemSize = 0
        // Counts list keys from the previous round, still in the exposure map since reportExposure
        // has not run yet.
        val exposeTimeMapIterator = exposeTimeMap.iterator()
        while (exposeTimeMapIterator.hasNext()) {
            val entry = exposeTimeMapIterator.next()
            if (adapter.headerLayout == null ||
                            entry.key > adapter.headerLayout.childCount
            ) {
                preViewItemSize += 1
            }
        }
        // 获取当前可见的猜你喜欢列表项数量
        var curVisibleItemSize = 0
        val iterator = visiblePositions.iterator()
        while (iterator.hasNext()) {
            val value = iterator.next()
            if (adapter.headerLayout == null ||
                            value > adapter.headerLayout.childCount
            ) {
                curVisibleItemSize += 1
            }
        }
        // 无用户可见变为用户可见
        if (preViewItemSize == 0 && curVisibleItemSize > 0) {
            val isExposed = reportedPositions.contains(-5)
            reportedPositions.add(-5)
            DetailAnalytics.reportGuessLikeVisibleEvent(
                    contentData,
                    isExposed,
                    "1"
            )
        }
        // 用户可见变为无用户可见
        if (preViewItemSize > 0 && curVisibleItemSize == 0) {
            val isExposed = reportedPositions.contains(-6)
            reportedPositions.add(-6)
            DetailAnalytics.reportGuessLikeVisibleEvent(
                    contentData,
                    isExposed,
                    "3"
            )
        }
        // Runs last, so the counts above compare the previous round with this one before the map
        // is updated.
        reportExposure()
    }

    /**
     * The header's page-loaded callback calls this. It acts only once the loading animation is
     * gone and the web view is visible.
     */
    fun updateWebViewLayout() {
        val header = headerView
        val headerBinding = header.binding
        val lottieAnimationView: View = headerBinding.webLoadingView as LottieAnimationView
        if (lottieAnimationView.visibility != GONE) {
            return
        }
        val webContent = header.webView
        if (webContent == null || webContent.visibility != VISIBLE) {
            return
        }
        val headerData = header.contentData
        val textMoreExpand: View = headerBinding.textMoreExpand as HwImageView
        val fullTextGroup: View = headerBinding.fullTextGroup as ConstraintLayout
        // Without full-text content, the web view gets the collapsed height, the expand controls
        // show and the expanded flag is cleared. Full text wraps its content and hides the
        // controls.
        if (headerData == null || !headerData.isFullText) {
            // LayoutParams here is the FrameLayout kind, inherited by this view.
            val params = LayoutParams(LayoutParams.MATCH_PARENT, header.collapsedHeight)
            header.webView?.layoutParams = params
            fullTextGroup.visibility = VISIBLE
            textMoreExpand.visibility = VISIBLE
            setFullTextExpanded(false)
        } else {
            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            header.webView?.layoutParams = params
            fullTextGroup.visibility = GONE
            textMoreExpand.visibility = GONE
        }
    }

    /** The list's end spacer (the factory's footerSpaceView) takes the navigation bar's height. */
    fun resetNavBarHeight(height: Int) {
        LogUtil.info(TAG, "resetNavBarHeight height: $height")
        // Nothing changes until the adapter factory has created the spacer.
        footerSpaceView?.let { spacer ->
            val params = spacer.layoutParams
            params.height = height
            spacer.layoutParams = params
        }
    }

    fun initGuessLikeDataStart() {
        LogUtil.info(TAG, "initGussLikeDataStart")
        LogUtil.info(TAG, "setLoadingStatus, data size: " + adapter.data.size)
        // Marks loading and shows the header with the footer's loading view. The sub-header is
        // hidden only when there are no rows yet, and ad-3 and the failure stub are hidden.
        isLoading = true
        lastVisiblePosition = 0
        headerView.visibility = VISIBLE
        footerView.showLoadingView()
        if (adapter.data.isEmpty()) {
            subHeaderView.visibility = GONE
        }
        ad3HeaderView.visibility = GONE
        binding.contentViewStub.visibility = GONE
    }

    /** The ad-3 header's close listener. */
    class ChildListener(@JvmField val detailView: PictorialChildDetailView)

    /** The ad-3 header's click listener: the detail view and the ad data that its reports carry. */
    class DetailListener(@JvmField val detailView: PictorialChildDetailView, @JvmField val captured: AdData?)

    /**
     * Adds up the vertical scroll between idle states. Each idle sends a scroll event and tells
     * autoplay which way the list moved.
     */
    inner class ScrollListener : RecyclerView.OnScrollListener() {

        var verticalOffset = 0

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // 0 is the idle state; dragging and settling are ignored.
            if (newState != 0) {
                return
            }
            val flag = refreshAdFlag
            LogUtil.info(
                    "DetailHiAnalytics",
                    "onGuessLikeItemScrollEvent"
            )
            val map = LinkedHashMap<String, String?>()

            map["event_stamp"] = System.currentTimeMillis().toString()
            map["is_refresh_ad"] = flag.toString()
            Analytics.onEvent(Analytics.Accessor.getContext(), "883902010059", map)
            if (verticalOffset != 0) {
                // A negative total means the list moved toward its top. For example, dy 30 then
                // -80 gives -50, so true is passed.
                val isScrollToTop = verticalOffset < 0
                LogUtil.info(TAG, "onScrollStateChangedInParentView isScrollToTop:$isScrollToTop")
                autoPlayHelper.onScrollStateChangedInParentView(isScrollToTop)
                // The total is reset after each reported idle. An idle with a zero total skips the
                // autoplay call.
                verticalOffset = 0
            }
        }

        override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
        ) {
            verticalOffset += dy
            // Every scroll step re-runs visibility with the current scroll offset, which also
            // raises maxReadHeight.
            reportVisibility(
                    percentage = binding.recyclerView.computeVerticalScrollOffset()
            )
        }
    }

    /**
     * Vertical staggered grid with the given span count, used by initRecyclerView.
     */
    private inner class FixedStaggeredLayoutManager(spanCount: Int) :
            StaggeredGridLayoutManager(spanCount, VERTICAL) {
        /**
         * Item-update notices are ignored, so a diff or payload change does not trigger the
         * staggered manager's own update handling.
         */
        override fun onItemsUpdated(
                recyclerView: RecyclerView,
                positionStart: Int,
                itemCount: Int,
                payload: Any?
        ) {
            // do nothing
        }
    }

    /** The keyboard opened (open) or closed: the page keeps its height free at the bottom. */
    fun openOrCloseFloatView(open: Boolean, keyboardHeight: Int) {
        LogUtil.info(TAG, "openOrCloseFloatView open: $open height: $keyboardHeight")
        // The bottom padding equals the keyboard height while it is open and is 0 once it closes.
        setPadding(paddingLeft, paddingTop, paddingRight, if (open) keyboardHeight else 0)
    }
}

/** A list's load-more state (the detail sheet's and the issue page's): 0 more to come, -1 no more, -2 the page failed. */
fun BaseQuickAdapter<*, *>.dealLoadMoreFlag(flag: Int) {
    // 0: loading stays on and this page is done. -1: the end is shown with its view gone, then
    // loading is turned off. -2: a failure is shown. Other values change nothing.
    when (flag) {
        0 -> {
            setEnableLoadMore(true)
            loadMoreComplete()
        }
        -1 -> {
            // 没有更多数据，结束加载更多
            loadMoreEnd(true)
            setEnableLoadMore(false)
        }
        -2 -> {
            // 请求数据失败
            loadMoreFail()
        }
    }
}
