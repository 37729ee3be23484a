/*
 * Provides the shared behaviour of the picture-viewer screens. A lazily created pager helper
 * supplies the current group and selected picture, and onPictorialEvent turns each tap, double
 * tap, long press or menu event into one of these: a favour toggle, a menu, a detail or link
 * launch, or an analytics report. The sheet state in uiState is read by many of these paths: it
 * switches pager swiping, picks icon variants, sets the reported display mode and decides which
 * gestures apply. Ad prompts share pendingAd and two dialog slots that a five-second countdown,
 * configuration changes and the destroy observer all read. onCreate must finish window setup and
 * measurements before initViews, and onStart and onStop pair up to time and report each visit; the
 * small classes after the activity carry the swipe-switch dialog, the double-tap heart, the
 * delayed loading-more hide and the storage-permission dialog.
 */
package unnamed

import androidx.databinding.ViewDataBinding
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.gson.reflect.TypeToken
import com.hihonor.adsdk.base.api.BaseAd
import com.hihonor.android.view.WindowManagerEx
import com.hihonor.android.widget.HwPopupWindow
import com.hihonor.magazine.R
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView
import com.dorbebex.pictorial.base.common.views.RoundedImageView
import com.dorbebex.pictorial.biz.detail.view.PictorialChildDetailView
import com.dorbebex.pictorial.biz.widgets.FloatingWindow
import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.common.widget.PictorialParentScrollView
import com.dorbebex.pictorial.common.widget.SheetState
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.configuration.SystemParamsV2Manager
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.datamanager.network.entities.fromArticleDto
import com.dorbebex.pictorial.entities.ContentPictorialTag
import com.dorbebex.pictorial.entities.GameInfoVo
import com.dorbebex.pictorial.entities.PictorialGroupTag
import com.dorbebex.pictorial.main.ui.activity.PictorialActivity
import com.dorbebex.pictorial.main.ui.activity.PictorialDeepLinkActivity
import com.dorbebex.pictorial.main.ui.view.BaseViewPagerHelper
import com.dorbebex.pictorial.main.ui.view.CarouselViewPager
import com.dorbebex.pictorial.main.ui.view.PictorialDetailViewPagerHelper
import com.dorbebex.pictorial.main.ui.view.ad.PictorialScreenLockAdRootView
import com.dorbebex.pictorial.main.ui.widget.PartTouchHwToolbar
import com.dorbebex.pictorial.main.ui.widget.PictorialIndicatorView
import com.dorbebex.pictorial.main.ui.widget.PictorialLoadingMoreView
import com.dorbebex.pictorial.util.FeedbackManager
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.dorbebex.pictorial.main.ui.view.PictorialViewPagerHelper
import kotlinx.coroutines.withContext
import okhttp3.internal.indexOfFirstNonAsciiWhitespace
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Subclasses supply the pager helper, layouts and actions through abstract hooks such as
 * openDetail, setToLockscreen, saveToGallery and resetSheetState, while this base decides when to
 * call them; layoutResId is handed back unchanged by getLayoutId.
 */
@NBSInstrumented
abstract class BasePictorialActivity<VPH : BaseViewPagerHelper, B : ViewDataBinding, VM : BaseViewModel>(
    val layoutResId: Int
) : BaseActivity2<B, VM>(), PictorialEventListener, DetailViewHost, ActivityCallback {

    /**
     * Set by PermissionUtils.requestPermissions to the storage-permission dialog it shows, so
     * other code can reach and clear that dialog through the activity.
     */
    var alertDialog: AlertDialog? = null
    /**
     * The floating ad widget: showAdWidget creates or updates it, the resume observer restores or
     * relays it out, each dispatched touch collapses it, and the destroy observer releases it.
     */
    var floatWindow: FloatingWindow? = null

    /**
     * The ad dialog of the auto-open path (isAutoOpen true); read by the countdown's onFinish, the
     * destroy observer and onConfigurationChanged, each of which checks isShowing before acting.
     */
    @Volatile
    var pendingDialog: AlertDialog? = null

    /**
     * The ad dialog of the manual path, shown with a five-second countdown; a second showAdDialog
     * call for a different ad while it shows opens the earlier ad at once and replaces it.
     */
    @Volatile
    var openPendingDialog: AlertDialog? = null

    /**
     * A fresh countdown is built on each showAdDialog call but started only on the manual path; it
     * is cancelled when a showing dialog is replaced and in the destroy observer.
     */
    @Volatile
    var autoOpenTimer: CountDownTimer? = null

    /**
     * Opened in onCreate and closed in onDestroy; isFromMagazine queries it, so calls before
     * onCreate would hit an uninitialized lateinit and throw.
     */
    lateinit var magazineSqliteDBHelper: MagazineDbHelper
    /**
     * Set by addToolbarMenu; updateToolbarMenu returns early and updateAddToCarouselState skips
     * the icon update while it is null.
     */
    var toolbarBinding: LayoutToolbarMenuBinding? = null
    /**
     * Registered in onCreate on the pictures URI of the refresher's authority and unregistered in
     * onDestroy.
     */
    var pictureObserver: UriChangeObserver? = null
    /**
     * Read by dispatchTouchEvent, which checks with the snackbar manager whether it is shown and
     * then tests each touch against the bounds of its a_4 view.
     */
    var snackbar: com.hihonor.uikit.hnsnackbar.widget.g? = null
    var isReported = false
    /**
     * The more-menu popup; dismissMenus and the long-press branch close it before another menu
     * opens, so only one menu shows at a time.
     */
    var popupWindow: PopupWindow? = null
    /**
     * Held so dismissMenus and the more-menu branch can close the long-press menu when another
     * menu opens.
     */
    var longPressDialog: AlertDialog? = null
    /**
     * Set when the non-forced swipe dialog has shown; afterwards showSwipeSetDialog answers false
     * to non-forced calls and to forced calls not from a swipe.
     */
    var swipeSetDialogShown = false
    /**
     * Set when a forced swipe dialog has shown; it blocks later non-forced shows but not forced
     * ones.
     */
    var exitDialogShown = false
    var exitDialogHelper: SwipeSetDialogHelper? = null
    /**
     * Cleared by resetDetailState and passed as-is to the topic slide report, so the report tells
     * whether the topic slide was opened after a detail visit.
     */
    var isFromDetail = false
    /**
     * onStop sets it and onStart consumes it, so the start report goes out only when the screen
     * returns from a stop, not on its first start.
     */
    var needRefreshOnStart = false
    var isFromGuide = false
    /**
     * These bindings are lateinit; of the methods here, hideAdGlideDragView checks whether the
     * ad-glide binding is initialized, while bindAdUpGlideDrawView, changeAdGlideTip and
     * showAdGlideEndTip assume it is.
     */
    lateinit var mLayoutPictorialTopicIssueCollectionViewBinding: LayoutPictorialTopicIssueCollectionViewBinding
    lateinit var mLayoutPictorialDetailViewBinding: LayoutPictorialChildDetailViewBinding
    lateinit var mAdUpGlideDragViewLayoutBinding: AdUpGlideDragViewLayoutBinding
    /**
     * The pending ad fields are written together by showAdDialog and read later by the countdown,
     * the destroy observer and the resume restore of the floating widget.
     */
    var pendingAd: BaseAd? = null
    var pendingGameInfo: GameInfoVo? = null
    var pendingAdSlotId: Int? = null
    var pendingAdPosition = 0
    /**
     * elapsedRealtime stamped in onStart; onStop subtracts it to get pictorial_duration.
     */
    var startTimeMillis = 0L
    /**
     * Measured in onCreate and again in onConfigurationChanged; getContentHeight,
     * getHalfExpandedScrollY and the expanded-state restore read it.
     */
    var screenHeight = 0
    /**
     * dispatchTouchEvent swallows action-0 touches whose rawY is at or above this line, so nothing
     * under the status bar and top strip receives them.
     */
    var topShieldArea = 0
    var isFirstLoad = false
    /**
     * Filled from the navigation bar inset watcher set up in onCreate and added to the more-menu
     * popup's bottom offset.
     */
    var navigationBarOffset = 0

    /** The navigation bar's height that DispatchRunnable4 1 puts back (StatusBarUtils) before onPageChanged. */
    @JvmField
    var popupYOffset = 0
    /**
     * True while a half-expanded sheet is being restored after a configuration change, between
     * resetSheetState and the delayed setUiState.
     */
    var isConfigChanging = false
    var topMenusLayout: RelativeLayout? = null
    /**
     * notifyLoadPictorials cancels the previous job before starting a new one, and onDestroy
     * cancels the last one.
     */
    var loadPictorialsJob: Job? = null
    /**
     * The source string of the last showAdDialog call, sent with the manual dialog's show report.
     */
    var adSource = "0"
    /**
     * Starts at -1; onConfigurationChanged captures it before relayout and writes it back after
     * the expanded state is restored.
     */
    var mScrollY = -1
    /**
     * The setter is renamed on the JVM because the member function setUiState has the same JVM
     * signature; assigning uiState directly skips the swipe toggling that setUiState does.
     */
    var uiState: SheetState = SheetState.Idle.instance
        @JvmName("assignUiState") set
    /**
     * onDestroy removes all of its callbacks and messages so none run after the activity is gone.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Resolved once on first use from the toolbar dimension and returned by getToolbarHeightPx.
     */
    private val toolbarHeight: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.cs_56dp)
    }

    private val iconSize: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.cs_36dp)
    }

    /**
     * Built on first access through the abstract createViewPagerHelper, so a subclass must be
     * ready to create its helper whenever any base method first reads the pager.
     */
    val viewPagerHelper: VPH by lazy { createViewPagerHelper() }


    /**
     * The top strip where taps are not middle-region taps: the 56dp toolbar plus the status bar
     * height, computed once.
     */
    private val topRegionHeight: Int by lazy {
        val statusBarHeight = statusBarHeightPx()
        resources.getDimensionPixelSize(R.dimen.dp_56) + statusBarHeight
    }

    /**
     * The bottom strip kept out of the middle region: one title line, spacing plus two content
     * lines, the indicator with its gap, the bottom menu with two spacings, and the navigation
     * bar. For example, title 28, content 4 + 2 × 13 = 30, indicator 16 + 2 = 18, menu 12 + 48 + 8
     * = 68 and a 48 nav bar give 192 px; it is computed once on first use.
     */
    private val bottomRegionHeight: Int by lazy {
        val titleTextSize = resources.getDimensionPixelSize(R.dimen.magic_text_size_headline8)
        val paint = Paint()
        paint.textSize = titleTextSize.toFloat()
        val fontMetrics = paint.fontMetrics
        // A text line's height is its ascent magnitude plus its descent, so an ascent of -22 and a
        // descent of 6 give 28 px.
        val titleHeight = (abs(fontMetrics.ascent) + fontMetrics.descent).toInt()
        val res = resources
        val contentTextSize = res.getDimensionPixelSize(R.dimen.sp_10)
        val contentPaint = Paint()
        contentPaint.textSize = contentTextSize.toFloat()
        val contentFontMetrics = contentPaint.fontMetrics
        // two lines of content text
        val contentLinesHeight = (abs(contentFontMetrics.ascent) + contentFontMetrics.descent).toInt() * 2
        val contentHeight = res.getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_small) + contentLinesHeight
        val indicatorRes = resources
        val indicatorSpacing = indicatorRes.getDimensionPixelSize(R.dimen.dp_2)
        val indicatorViewHeight = indicatorRes.getDimensionPixelSize(R.dimen.dp_16) + indicatorSpacing
        val menuRes = resources
        val buttonHeight = menuRes.getDimensionPixelSize(R.dimen.cs_48dp)
        val menuHeight = menuRes.getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle) + buttonHeight
        val bottomMenuHeight =
            menuRes.getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle_2) + menuHeight
        val total = StatusBarUtils.getNavBarHeight() +
            (titleHeight + contentHeight + indicatorViewHeight + bottomMenuHeight)
        LogUtil.d(
            TAG,
            " titleHeight $titleHeight   contentHeight $contentHeight indicatorViewHeight  $indicatorViewHeight" +
                "  bottomMenuHeight $bottomMenuHeight  NavigationBarHeight " +
                StatusBarUtils.getNavBarHeight()
        )
        total
    }

    /**
     * The manual ad dialog is appended here when shown; the countdown's onFinish dismisses the
     * first entry and removes it.
     */
    private val pendingDialogs: MutableList<Dialog> = ArrayList<Dialog>()

    /**
     * Sent as-is as the hidden type of the exposure report in onStop.
     */
    var hiddenType: String = "1"

    /**
     * Rebuilt by addContentTags as (id, name) pairs for the shown group.
     */
    val channelTags = ArrayList<Pair<String, String?>>()

    /** The channels of the shown group (id and name) that the dislike's snackbar offers. */
    val channelNames: ArrayList<Pair<String, String?>> get() = channelTags

    /**
     * Reads the lazy list below, so the first read triggers the parse.
     */
    private val uninterestedReasons: List<Pair<String, String?>> get() = uninterestedReasonList.value

    /**
     * Parses the system parameter as a JSON object and flattens every map in its "pics" list into
     * (key, value) pairs, dropping repeats while keeping first-seen order. For example pics of
     * [{a:x},{a:x, b:null}] give [(a,x),(b,null)]. The result is empty when the parameter is
     * missing, the JSON parses to null, no entry has a non-empty value, or any parse or cast
     * fails.
     */
    val uninterestedReasonList: Lazy<List<Pair<String, String?>>> = lazy {
        val manager = SystemParamsManager.getInstance()
        manager.ensureLoaded()
        val params = manager.cache
        var reasonJson: String? = params?.get("uninsterested_reason")
        var json = ""
        if (reasonJson != null) {
            try {
                LogUtil.i("SystemParamsManager", "return local upload num value : " + reasonJson)
            } catch (e: NumberFormatException) {
                LogUtil.e("SystemParamsManager", "format local upload num exception, return default value : ")
                reasonJson = ""
            }
            json = reasonJson
        } else {
            LogUtil.i("SystemParamsManager", "return local cache upload num value : ")
        }
        // Any failure from here on, including a missing or wrongly typed "pics" entry, falls to
        // the catch and yields an empty list.
        try {
            val type = object : TypeToken<Map<String, Any>>() {}.type
            @Suppress("UNCHECKED_CAST")
            val map = GsonUtil.fromJson(json, type) as Map<String, Any>?
            if (map == null) {
                ArrayList()
            } else {
                @Suppress("UNCHECKED_CAST")
                val pics = map["pics"] as List<Map<String, String?>>
                // At least one non-empty value anywhere in pics is needed; otherwise the whole
                // list is treated as empty.
                if (pics.any { pic -> pic.values.any { !it.isNullOrEmpty() } }) {
                    val result = ArrayList<Pair<String, String?>>()
                    for (pic in pics) {
                        val entries = ArrayList<Pair<String, String?>>(pic.size)
                        for ((key, value) in pic) {
                            entries.add(Pair(key, value))
                        }
                        result.addAll(entries)
                    }
                    // toSet keeps insertion order, so duplicates drop out while the first
                    // occurrence stays in place.
                    result.toSet().toMutableList()
                } else {
                    ArrayList()
                }
            }
        } catch (e: Exception) {
            ArrayList()
        }
    }

    private val broadcastHelper: LocalBroadcastManager by lazy {
        LocalBroadcastManager.getInstance(this)
    }

    /**
     * Maps a group id to the picture index last selected in it; written by onPictorialSelected and
     * read by updateIndicator, reportPictorialClick, onStart and onStop.
     */
    val indicatorPositions = HashMap<String, Int>()

    companion object {
        private const val TAG = "BasePictorialActivity_TAG"

        /**
         * Adds a transparent clickable view over the root view to block touches.
         */
        fun addBlockView(activity: BasePictorialActivity<*, *, *>): View {
            // The view is returned even when the root is not a ViewGroup, in which case it is
            // never attached; the caller removes it to lift the block.
            val view = View(activity)
            view.setBackgroundColor(0)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            view.isClickable = true
            val group = activity.binding.root as? ViewGroup
            group?.addView(view)
            return view
        }

        /** The root view of the ad page shown (the lock-screen ad pages' root), null on a picture page. */
        fun getScreenLockAdRootView(viewPager: CarouselViewPager): PictorialScreenLockAdRootView? =
            viewPager.getCurrentItemViewHolder()?.itemView as? PictorialScreenLockAdRootView
    }

    /**
     * Scans every channel's sub list in order and returns the first name whose sub-channel id
     * matches, skipping channels without a sub list; null when none match.
     */
    private suspend fun getChannelNameById(subChannelId: String): String? {
        val channels = ChannelInfoManager.getAllChannels()
        for (channel in channels) {
            val subList = channel.subList ?: continue
            for (info in subList) {
                if (info.subChannelId == subChannelId) {
                    return info.subZhName
                }
            }
        }
        return null
    }

    /**
     * Runs the loading-more task with waitReveal set, so the callback waits out the view's reveal
     * when it is shown.
     */
    fun showLoadingMore(view: PictorialLoadingMoreView, callback: () -> Unit) {
        lifecycleScope.launch(block = LoadingMoreTask(view, true, callback, null))
    }

    override fun getLayoutId(): Int {
        return layoutResId
    }

    abstract fun openDetail(event: PictorialEvent)

    abstract fun reportClickEvent(event: PictorialEvent)

    /**
     * Picks the picture id from the index remembered for the pager's current group, applied to the
     * event's group: an index of 2 on a three-picture group gives pictures[2], while an unknown or
     * out-of-range index falls back to the first picture. The click position name comes from the
     * event code (1 detail, 5 flingUp, 6 pictorial, 7 text, 12 collection, others empty).
     */
    fun reportPictorialClick(event: PictorialEvent, spId: String?, position: Pair<Int, Int>, isGuided: Boolean) {
        val code = event.type.code
        val clickPosition = if (code == 1) "detail"
        else if (code == 5) "flingUp" else if (code == 6) "pictorial" else if (code == 7) "text"
        else if (code == 12) "collection" else ""
        val helper = viewPagerHelper
        val currentId = helper.currentData?.id
        val imageIndex = (if (currentId != null) indicatorPositions[currentId] else null) ?: 0
        val data = event.data
        val imageId: String? = if (data != null && imageIndex >= 0 && imageIndex < data.pictures.size) {
            data.pictures[imageIndex].id
        } else {
            data?.pictures?.firstOrNull()?.id ?: ""
        }
        val map = LinkedHashMap<String, String?>()
        map["index"] = position.first.toString()
        map["order_num"] = position.second.toString()
        // spId must not be null here; the force unwrap throws otherwise.
        map["sp_id"] = spId!!
        map["tp_id"] = "103"
        map["res_id"] = data?.id ?: ""
        map["res_title"] = data?.title ?: ""
        map["image_id"] = imageId
        map["res_type"] = "1"
        map["position"] = clickPosition
        map["report_event_type"] = "2"
        map["event_stamp"] = System.currentTimeMillis().toString()
        map["algoId"] = data?.algoId ?: ""
        map["algoTraceId"] = data?.algoTraceId ?: ""
        map["media_id"] = data?.mediaId ?: ""
        map["supplier"] = data?.source ?: ""
        map["channel_id"] = data?.channelId ?: ""
        map["sub_channel_id"] = data?.subChannel ?: ""
        // The guided flag is sent as "1" or "0".
        map["is_guided"] = if (!isGuided) "0" else "1"
        map["session_id"] = SessionInfo.sessionId ?: ""
        map["source"] = data?.source.toString()
        if (data != null) {
            // Game fields are added only when the group carries game info; is_installed asks the
            // package manager through PackageUtils at report time.
            val gameInfo = data.gameInfo
            if (gameInfo != null) {
                map["game_id"] = gameInfo.impId.toString()
                map["order_status"] = gameInfo.orderStatus.toString()
                map["app_status"] = gameInfo.appStatus.toString()
                map["package_name"] = gameInfo.gamePackageName.toString()
                map["gameAlgoId"] = gameInfo.gameAlgoId.toString()
                map["gameAsId"] = gameInfo.gameAsId.toString()
                map["slot_type"] = data.rank.toString()
                map["app_name"] = gameInfo.appName.toString()
                map["is_installed"] = Analytics.Accessor.toFlag(
                    PackageUtils.isInstalled(AppContextHolder.getContext(), gameInfo.gamePackageName)
                )
            }
        }
        map["pictorial_source"] = data?.source.toString()
        // This replaces the index written from position.first, so the report carries the helper's
        // selected index.
        map["index"] = viewPagerHelper.selectedIndex.toString()
        map["collection_id"] = data?.collectionId ?: ""
        // Topic groups add the topic and issue ids split from the group id, plus whether that
        // topic is subscribed; a group id that does not split adds none of them.
        if (data != null && data.topicInfo != null) {
            val groupIds = PictorialTopicManager.divideGroupId(data.id)
            if (groupIds != null) {
                map["topic_id"] = groupIds.first.toString()
                map["issue_id"] = groupIds.second.toString()
                map["topic_subscribed"] = PictorialTopicManager.isTopicSubscribed(groupIds.first).toString()
            }
        }
        EventReporter.getInstance().report("883902010002", map)
    }

    abstract fun interceptClick(): Boolean

    /**
     * Stops when the pager shows no items, and shows a toast instead of saving when the group
     * forbids saving ("1"). Otherwise it saves the selected picture, reports click type "9" ("104"
     * as guide source when fromGuide), and posts feedback event 2 for groups that are not preset.
     */
    fun onSavePictureItemClick(isMagazine: Boolean?, fromGuide: Boolean) {
        LogUtil.d(TAG, "onSavePictureItemClick")
        val data = viewPagerHelper.getCurrentData()
        val itemCount = viewPagerHelper.getVisibleItemCount()
        val isPreset = data?.isPreset
        if (itemCount < 1) {
            LogUtil.d(TAG, "onSaveToGalleryItemClick resource item count less than 1,data: $data")
            return
        }
        if (data != null && data.cantSavePicToAlbum == "1") {
            LogUtil.d(TAG, "onSaveToGalleryItemClick disabled save")
            val string = resources.getString(R.string.hn_pictorial_pic_can_not_save_to_album)
            ToastUtil.createToast(string, null).show()
            return
        }
        val image = viewPagerHelper.currentSelectInfo?.data
        saveToGallery(image, isPreset, isMagazine, viewPagerHelper.getCurrentData()?.source)
        PictorialReport.reportPictorialClick(
            getSpId(),
            getDisplayMode(),
            image?.id ?: "",
            viewPagerHelper.currentResId,
            "9",
            viewPagerHelper.getCurrentData()?.source.toString(),
            if (fromGuide) "104" else null
        )
        if (isPreset != true && data != null) {
            lifecycleScope.launch { FeedbackManager.postFeedback(imageId = null, groupId = data.id, eventType = 2) }
        }
    }

    /**
     * Rebuilds channelTags for the shown group. Topic groups get the current-issue and title tags
     * plus, for non-bright topics, up to two unique article tags, capped at 4; other groups take
     * their group tags capped at 3. Non-topic groups also get their sub-channel name from an async
     * lookup, which lands before or after the tags depending on whether the lookup suspends.
     */
    fun addContentTags() {
        val data = viewPagerHelper.getCurrentData()
        val subChannelId = data?.subChannel ?: ""
        val tags = channelTags
        tags.clear()
        var maxCount = 3
        if (data?.topicInfo == null) {
            lifecycleScope.launch {
                try {
                    val channelName = getChannelNameById(subChannelId)
                    if (channelName != null) {
                        channelTags.add(Pair(subChannelId, channelName))
                    }
                } catch (e: Exception) {
                    LogUtil.e(TAG, "getChannelNameById exception : " + e.message)
                }
            }
        }
        // collection ends up as the topic's tag list, or as the group's content tags when no topic
        // was handled.
        val topicInfo = data?.topicInfo
        var collection: List<ContentPictorialTag>?
        var topicHandled = false
        if (data != null && topicInfo != null) {
            var tagList: MutableList<ContentPictorialTag> = ArrayList()
            collection = tagList
            // The nearest issue gives the current-issue tag with the issue id, and a title tag
            // whose id comes from the group-id split.
            val issueIndex = TopicUtils.findNearestIssueIndex(topicInfo.issues)
            if (issueIndex >= 0 && topicInfo.issues.size > issueIndex) {
                val issue = topicInfo.issues[issueIndex]
                // A failed split gives -1 and a split that returns null gives a null id.
                val issueId: Int? = runCatching { PictorialTopicManager.divideGroupId(data.id) }
                    .fold({ it?.first }, { -1 })
                val currentTag = ContentPictorialTag(
                    issue.id, getString(R.string.hn_pictorial_topics_current), null, null
                )
                val titleTag = ContentPictorialTag(
                    issueId, getString(R.string.hn_pictorial_topics_current_title, data.title), null, null
                )
                tagList.add(currentTag)
                tagList.add(titleTag)
            }
            if (!topicInfo.isBrightTopic) {
                val issues = topicInfo.issues?.takeIf { it.isNotEmpty() }
                val articles = if (issues != null) {
                    val index = TopicUtils.findNearestIssueIndex(issues)
                    if (index < 0 || index >= issues.size) null else issues[index].articles
                } else {
                    null
                }
                // Tags with empty names are skipped, and seenIds.add returns false for an id
                // already taken, so the same tag from two articles counts once.
                val uniqueTags: ArrayList<ContentPictorialTag>? = if (!articles.isNullOrEmpty()) {
                    val seenIds = LinkedHashSet<Int>()
                    val finalList = ArrayList<ContentPictorialTag>()
                    // at most two distinct tags from the first three articles
                    loop@ for (article in articles.take(3)) {
                        val contentTags = article.contentTags ?: continue
                        for (tag in contentTags) {
                            if (tag.tagName.length > 0 && seenIds.add(tag.tagId)) {
                                finalList.add(ContentPictorialTag(tag.tagId, tag.tagName, null, null))
                                if (finalList.size == 2) {
                                    break@loop
                                }
                            }
                        }
                    }
                    LogUtil.d("TopicUtils", "getUniqueContentTagList-->finalList = $finalList")
                    finalList
                } else {
                    null
                }
                // The list is copied before adding so the article tags join the issue tags in a
                // new list.
                tagList = collection.toMutableList()
                collection = tagList
                if (uniqueTags != null) {
                    tagList.addAll(uniqueTags)
                }
            }
            topicHandled = true
        } else {
            collection = null
        }
        if (!topicHandled) {
            collection = data?.groupTag?.contentTags ?: emptyList()
        }
        val resultTags: List<ContentPictorialTag> = collection ?: emptyList()
        var size = resultTags.size
        // With a topic the cap is 4, else 3: a plain group with 5 tags keeps its first 3, and a
        // topic with 2 issue tags and 2 article tags keeps all 4.
        if (data?.topicInfo != null) {
            maxCount = 4
        }
        if (size > maxCount) {
            size = maxCount
        }
        for (i in 0 until size) {
            val tagName = resultTags[i].tagName
            val tagId = resultTags[i].tagId.toString()
            tags.add(Pair(tagId, tagName))
        }
    }

    abstract fun initViews()

    /**
     * Removes an added picture, reporting event "2", or adds one, reporting event "1"; the add
     * goes straight to setting the lock screen when the magazine setting is on, and otherwise asks
     * through a confirmation dialog with source "4".
     */
    fun onCarouselMenuClick(isAdded: Boolean, image: PictorialPictureData?, isPreset: Boolean?) {
        if (isAdded) {
            val map = LinkedHashMap<String, String?>()
            map["source"] = "4"
            map["event"] = "2"
            EventReporter.getInstance().report("883902010070", map)
            removeFromCarousel(image)
        } else {
            val map = LinkedHashMap<String, String?>()
            map["source"] = "4"
            map["event"] = "1"
            EventReporter.getInstance().report("883902010070", map)
            if (PictorialSettings.isEnabled()) {
                val lockMap = LinkedHashMap<String, String?>()
                lockMap["source"] = "4"
                EventReporter.getInstance().report("883902010071", lockMap)
                onSetToLockItemClick(isPreset)
            } else {
                showAddToLockscreenDialog(image, isPreset, "4")
            }
        }
    }

    abstract fun removeFromCarousel(image: PictorialPictureData?)

    abstract fun setToLockscreen(image: PictorialPictureData?, isPreset: Boolean?)

    abstract fun onScreenSizeChanged()

    /**
     * Fills the ad-glide tip with the ad's brand, falling back to its title when the brand is
     * empty, and loads the ad logo into the logo view.
     */
    fun bindAdUpGlideDrawView() {
        LogUtil.d(TAG, "bindAdUpGlideDrawView ")
        val adData = viewPagerHelper.getCurrentData()?.status
        val binding = mAdUpGlideDragViewLayoutBinding
        val title = adData?.expressAd?.title ?: ""
        val brand = adData?.expressAd?.brand ?: ""
        val string = binding.root.context
            .getString(R.string.ad_up_glide_tip_starting, if (brand.length != 0) brand else title)
        (binding.tvTip as HwTextView).text = string
        val logoView = binding.ivLogo as RoundedImageView
        ImageLoader.load(logoView, adData?.expressAd?.logo)
    }

    abstract fun onOffsetChanged(offset: Int)

    /**
     * The end tip shows once an upward move (negative deltaY) reaches the configured fraction of
     * the drag stub's height: a rate of 0.3 on a 600 px stub gives 180 px, so a moveY of -200
     * switches the tip.
     */
    fun changeAdGlideTip(moveY: Float, deltaY: Float) {
        LogUtil.d(
            TAG,
            "changeAdGlideTip enter\uff0cdeltaY=$deltaY\uff0c adUpGlideDragViewOpenExpendRate=" +
                SystemParamsV2Manager.adGlideOpenExpendRate.value
        )
        val height = mAdUpGlideDragViewLayoutBinding.adUpGlideDragViewStub.height
        val keyHeight = SystemParamsV2Manager.adGlideOpenExpendRate.value * height
        if (deltaY < 0f) {
            if (abs(moveY) >= keyHeight) {
                showAdGlideEndTip()
            } else if (abs(moveY) >= keyHeight) {
                showAdGlideEndTip()
            }
        }
    }

    /**
     * The menu is added even when hidden, so later calls can show it; each click builds its detail
     * data at click time, so it describes the page shown then.
     */
    fun addToolbarMenu(toolbar: PartTouchHwToolbar, spId: String?, showMenu: Boolean) {
        val binding = LayoutToolbarMenuBinding.inflate(layoutInflater)
        toolbarBinding = binding
        if (!showMenu) {
            binding.root.visibility = View.GONE
        }
        // The toolbar's favourite and more act on the shown group through its detail data.
        val onFavor = View.OnClickListener {
            onPictorialEvent(PictorialEvent(PictorialEventType.COLLECT, detailData = buildDetailData(spId)))
        }
        binding.favorArea.setOnClickListener(onFavor)
        binding.ivFavor.setOnClickListener(onFavor)
        binding.btnMore.setOnClickListener {
            onPictorialEvent(PictorialEvent(PictorialEventType.MORE, anchorView = it, detailData = buildDetailData(spId)))
        }
        val layout = toolbarBinding?.root
        val params = Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT)
        // Gravity.END places the menu on the end side of the toolbar.
        params.gravity = Gravity.END
        // The menu keeps a 12dp end margin and fills the toolbar's height.
        params.marginEnd = ScreenUtil.dp2px(12.0f)
        toolbar.addView(layout, params)
    }

    open fun isClickEnabled(): Boolean {
        return true
    }

    /**
     * Null data hides favour, count and more; topic groups return before any change, keeping the
     * earlier state. Groups with favorType 1 show the count and a heart, chosen as the empty heart
     * when the count is 0, the filled one when collected, else the bold one, with black variants
     * and a different text colour while Expanded.
     */
    fun updateToolbarMenu(data: PictorialGroupData?, innerUiState: SheetState = uiState) {
        val binding = toolbarBinding ?: return
        binding.ivBadge.visibility = View.GONE
        val btnMore = binding.btnMore
        val ivFavor = binding.ivFavor
        val tvFavorCount = binding.tvFavorCount
        if (data == null) {
            ivFavor.visibility = View.GONE
            tvFavorCount.visibility = View.GONE
            btnMore.visibility = View.GONE
        } else {
            if (data.topicInfo != null) {
                return
            }
            if (data.favorType == 1) {
                if (ivFavor.visibility == View.GONE) {
                    ivFavor.visibility = View.VISIBLE
                }
                if (tvFavorCount.visibility == View.GONE) {
                    tvFavorCount.visibility = View.VISIBLE
                }
                val favorCount = data.collectionNum
                tvFavorCount.text = NumberFormatUtils.formatNumber(favorCount)
                // The expanded sheet gets the app-bar icon colour and black icons; other states
                // use the lighter line colour.
                if (innerUiState == SheetState.Expanded.instance) {
                    tvFavorCount.setTextColor(getColor(R.color.magic_appbar_icon))
                } else {
                    tvFavorCount.setTextColor(getColor(R.color.hn_pictorial_text_color_line8))
                }
                ivFavor.setImageDrawable(
                    if (favorCount == 0L) {
                        ContextCompat.getDrawable(
                            this,
                            if (innerUiState == SheetState.Expanded.instance) R.drawable.icsvg_pictorial_none_favored_black
                            else R.drawable.icsvg_pictorial_none_favored
                        )
                    } else if (data.isCollected) {
                        ContextCompat.getDrawable(this, R.drawable.icsvg_pictorial_favored_filled)
                    } else {
                        ContextCompat.getDrawable(
                            this,
                            if (innerUiState == SheetState.Expanded.instance) R.drawable.icsvg_pictorial_favored_bold_black
                            else R.drawable.icsvg_pictorial_favored_bold
                        )
                    }
                )
            } else {
                ivFavor.visibility = View.GONE
                tvFavorCount.visibility = View.GONE
            }
            if (btnMore.visibility == View.GONE) {
                btnMore.visibility = View.VISIBLE
            }
            // Splash groups hide more, all others show it.
            if (data.isSplash) {
                btnMore.visibility = View.GONE
            } else {
                btnMore.visibility = View.VISIBLE
            }
            // Posted so the add-to-lock-screen icon updates after the current layout pass.
            toolbarBinding?.ivAddToLockscreen?.post { updateAddToCarouselState() }
        }
    }

    /**
     * Closes whichever of the long-press menu and the more popup is showing.
     */
    fun dismissMenus() {
        val dialog: Dialog? = longPressDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
        val window = popupWindow
        if (window != null && window.isShowing) {
            window.dismiss()
        }
    }

    abstract fun changeFavorState(id: String, favor: Boolean)

    /**
     * On a change, HalfExpanded turns pager swiping off and Idle turns it back on; Expanded leaves
     * it as it was, so Idle to HalfExpanded to Expanded keeps swiping off. Setting the same state
     * again does nothing beyond the assignment.
     */
    fun setUiState(value: SheetState) {
        val oldState = uiState
        LogUtil.d(TAG, "oldState $oldState,setUiStateIDLE2 $value")
        uiState = value
        if (oldState != value && value != SheetState.Expanded.instance) {
            if (value == SheetState.HalfExpanded.instance) {
                viewPagerHelper.viewPager.getViewPager2()?.isUserInputEnabled = false
            } else if (value == SheetState.Idle.instance) {
                viewPagerHelper.viewPager.getViewPager2()?.isUserInputEnabled = true
            }
        }
    }

    abstract fun createViewPagerHelper(): VPH

    /**
     * The dialog theme is looked up by name, with a second name built by StringCodec tried when
     * the first resolves to 0. On OK it calls setToLockscreen with the same picture and preset
     * flag, and the show is reported with the caller's source.
     */
    fun showAddToLockscreenDialog(image: PictorialPictureData?, isPreset: Boolean?, source: String) {
        var identifier = resources.getIdentifier("androidhnext:style/Theme.Magic.Dialog.Alert.Positive", null, null)
        if (identifier == 0) {
            val themeName = StringCodec.join("trelA.gola", "iD.iu", "mE.em", "ehT/elyts:txewhdiordna")
            identifier = resources.getIdentifier(StringCodec.decode(themeName), null, null)
        }
        AlertDialog.Builder(this, identifier)
            .setMessage(getString(R.string.hn_pictorial_add_to_lockscreen_dialog_message))
            .setNegativeButton(getString(R.string.hn_pictorial_cancel), null)
            .setPositiveButton(
                getString(R.string.hn_pictorial_ok),
                { _, _ -> setToLockscreen(image, isPreset) }
            )
            .setCancelable(true).create().show()
        val map = LinkedHashMap<String, String?>()
        map["source"] = source
        map["event"] = "1"
        EventReporter.getInstance().report("883902010073", map)
    }

    abstract fun updateById(id: String)

    /**
     * Builds the more popup without showing it; the caller positions it. A null anchor gives null.
     * Save is greyed when the group forbids saving, and dislike is greyed for preset, magazine,
     * favourites-page and splash groups or when the subclass flag says so. The listeners get the
     * same flags and decide what a tap does. A duration report goes out with "1" when built and
     * with "3" when dismissed.
     */
    fun showPopWhenClickMore(anchor: View?, withShadow: Boolean): PopupWindow? {
        LogUtil.d(TAG, "showPopWhenClickMore")
        if (anchor == null) {
            LogUtil.d(TAG, "showPopWhenClickMore anchor is null")
            return null
        }
        val contentBinding = PopupViewContentBinding.inflate(LayoutInflater.from(this), null, false)
        val layout = contentBinding.root
        val popupBinding: ViewBinding
        if (withShadow) {
            val shadowBinding = PopupViewWithShadowBinding.inflate(LayoutInflater.from(this), null, false)
            popupBinding = shadowBinding
            shadowBinding.llContent.addView(layout)
        } else {
            val plainBinding = PopupViewBinding.inflate(LayoutInflater.from(this), null, false)
            popupBinding = plainBinding
            plainBinding.root.addView(layout)
        }
        val root = popupBinding.root
        // Blur type 16 is passed to getPopupWindow, which uses it only when blur is on and there
        // is no shadow.
        val window = getPopupWindow(root, 16, withShadow, false)
        window.isOutsideTouchable = true
        window.isFocusable = true
        val data = viewPagerHelper.getCurrentData()
        val itemCount = viewPagerHelper.getItemCount()
        val isPreset = data?.isPreset
        val isMagazine = isFromMagazine(data?.id)
        val isPictorialFavor = getPageType() == "106"
        LogUtil.d(TAG, "pic:" + data?.id + " is from magazine? " + isMagazine)
        val saveColor = ColorResolver.Impl.getColor(
            this,
            if (data != null && data.cantSavePicToAlbum == "1") R.color.magic_color_text_tertiary
            else R.color.magic_color_text_primary
        )
        contentBinding.tvSave.setTextColor(saveColor)
        val mode = PorterDuff.Mode.SRC_IN
        contentBinding.ivSave.setColorFilter(saveColor, mode)
        val disIncDisClickEnabled = disIncItemClickEnabled()
        val cantDisInclination = isPreset == true || isMagazine || isPictorialFavor ||
            data?.isSplash == true || disIncDisClickEnabled
        LogUtil.d(
            TAG,
            "cantDisInclination? $cantDisInclination, isPreset: $isPreset, isMagazine: $isMagazine, " +
                "itemCount: $itemCount isPictorialFavor\uff1a$isPictorialFavor disIncDisClickEnabled: $disIncDisClickEnabled"
        )
        val disInclinationColor = ColorResolver.Impl.getColor(
            this,
            if (cantDisInclination) R.color.magic_color_text_tertiary else R.color.magic_color_text_primary
        )
        contentBinding.tvDisInclination.setTextColor(disInclinationColor)
        contentBinding.ivDisInclination.setColorFilter(disInclinationColor, mode)
        contentBinding.consSetLock.setOnClickListener(SetLockMenuClickListener(window, this, isPreset, 0))
        contentBinding.consDisInclination.setOnClickListener(
            DisInclinationMenuClickListener(window, this, cantDisInclination, itemCount)
        )
        contentBinding.consSave.setOnClickListener(SaveMenuClickListener(window, this, isMagazine))
        // Setting and liking entries each get a dispatching listener with an action code that
        // picks what they open.
        contentBinding.consSetting.setOnClickListener(DispatchClickListener(2, window, this))
        contentBinding.consMyLiking.setOnClickListener(SettingsClickHandler(1, window, this))
        window.setOnDismissListener {
            PictorialReport.reportPictorialDuration(getSpId(), getDisplayMode(), data, viewPagerHelper.currentResId, "3")
        }
        PictorialReport.reportPictorialDuration(getSpId(), getDisplayMode(), data, viewPagerHelper.currentResId, "1")
        window.animationStyle = R.style.PopupAnimation
        return window
    }

    /**
     * Does nothing once the activity is finishing or destroyed; otherwise the ad page shown takes
     * click source "1" and handles the click with the parent scroll view.
     */
    fun triggerAdClick(viewPager: CarouselViewPager, pScrollView: PictorialParentScrollView) {
        if (!isFinishing && !isDestroyed) {
            val view = getScreenLockAdRootView(viewPager)
            if (view == null) {
                LogUtil.e(TAG, "ScreenLockAdRootView is null")
                return
            }
            view.setClickSource("1")
            view.triggerClick(pScrollView, 1)
        }
    }

    abstract fun scrollContentTo(y: Int)

    open fun disIncItemClickEnabled(): Boolean {
        LogUtil.d(TAG, "disIncItemClickEnabled")
        return false
    }

    abstract fun saveToGallery(image: PictorialPictureData?, isPreset: Boolean?, isMagazine: Boolean?, supplier: String?)

    /** The add-to-lock-screen click once the storage permission is there (ViewClickDispatcher). */
    fun onAddToLockScreenClick() = onCarouselToolbarClick()

    /**
     * Does nothing without a selected picture. The source is "3" from the deep-link activity and
     * "2" elsewhere. A cached picture is removed (event "2"), otherwise added (event "1"):
     * directly when the magazine setting is on, else through the confirmation dialog; the add
     * needs current group data.
     */
    fun onCarouselToolbarClick() {
        val imageItem = viewPagerHelper.currentSelectInfo ?: return
        val image = imageItem.data ?: return
        val source = if (this is PictorialDeepLinkActivity) "3" else "2"
        if (image.existsInCache()) {
            val map = LinkedHashMap<String, String?>()
            map["source"] = source
            map["event"] = "2"
            EventReporter.getInstance().report("883902010070", map)
            removeFromCarousel(image)
        } else {
            val map = LinkedHashMap<String, String?>()
            map["source"] = source
            map["event"] = "1"
            EventReporter.getInstance().report("883902010070", map)
            val data = viewPagerHelper.getCurrentData()
            if (data != null) {
                val magazineEnabled = PictorialSettings.isEnabled()
                val isPreset = data.isPreset
                if (magazineEnabled) {
                    val lockMap = LinkedHashMap<String, String?>()
                    lockMap["source"] = source
                    EventReporter.getInstance().report("883902010071", lockMap)
                    setToLockscreen(image, isPreset)
                } else {
                    showAddToLockscreenDialog(image, isPreset, source)
                }
            }
        }
    }

    abstract fun releaseResources()

    abstract fun getTitleTextView(): HwTextView

    /**
     * Same text choice as bindAdUpGlideDrawView with the end-of-glide string: brand when not
     * empty, else title.
     */
    fun showAdGlideEndTip() {
        val adData = viewPagerHelper.getCurrentData()?.status
        LogUtil.d(TAG, "changeAdGlideTip deltaY > keyHeight")
        val binding = mAdUpGlideDragViewLayoutBinding
        val title = adData?.expressAd?.title ?: ""
        val brand = adData?.expressAd?.brand ?: ""
        val string = binding.root.context
            .getString(R.string.ad_up_glide_tip_end, if (brand.length != 0) brand else title)
        (binding.tvTip as HwTextView).text = string
    }

    /** The top menus of the viewer, hidden while an ad opens (ShowAdGlideViewCoroutine). */
    val topMenuLayout: RelativeLayout? get() = topMenusLayout

    fun getPendingDialogs(): MutableList<Dialog> {
        return pendingDialogs
    }

    /**
     * Reads the carousel ids under the database manager's lock and matches by prefix, so picture
     * "abc" counts as added when "abc_1" is stored. A missing image id or any exception counts as
     * not added, and outside Expanded the icon is tinted the lighter line colour.
     */
    fun updateAddToCarouselState() {
        val imageId = viewPagerHelper.currentSelectInfo?.data?.id
        var isAdded = false
        try {
            val carouselIds = synchronized(PictorialDbManager) {
                PictorialDbManager.carouselPicIds
            }
            if (carouselIds != null) {
                isAdded = carouselIds.toList().any { if (imageId != null) it.startsWith(imageId) else false }
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "unable check add to carousel state, e: " + e.message)
        }
        LogUtil.d(TAG, "updateAddToCarouselState, $isAdded")
        val drawable = ContextCompat.getDrawable(
            this,
            if (isAdded) {
                if (uiState == SheetState.Expanded.instance) R.drawable.icsvg_add_to_lockscreen_filled_black
                else R.drawable.icsvg_add_to_lockscreen_filled
            } else {
                if (uiState == SheetState.Expanded.instance) R.drawable.icsvg_add_to_lockscreen_bold_black
                else R.drawable.icsvg_add_to_lockscreen_bold
            }
        )
        var result: Drawable? = null
        if (drawable != null) {
            if (uiState != SheetState.Expanded.instance) {
                drawable.setTint(getColor(R.color.hn_pictorial_text_color_line8))
            }
            result = drawable
        }
        toolbarBinding?.ivAddToLockscreen?.setImageDrawable(result)
    }

    /**
     * Null when no group is shown; the image id becomes empty without a selected picture, and a
     * null spId falls back to getSpId.
     */
    fun buildDetailData(spId: String?): PictorialDetailData? {
        val data = viewPagerHelper.getCurrentData() ?: return null
        val contentUrl = data.linkUrl ?: ""
        val imageId = viewPagerHelper.currentSelectInfo?.data?.id ?: ""
        val spIdValue = spId ?: getSpId()
        return PictorialDetailData(
            contentUrl,
            data.id,
            imageId,
            data.title,
            data.algoId,
            data.algoTraceId,
            data.mediaId,
            data.source,
            data.channelId,
            spIdValue,
            data.collectionNum,
            data.favorType,
            data.isCollected,
            data
        )
    }

    /**
     * Any selected reason makes submit look available; none gives the dimmed background and text.
     */
    fun updateSubmitButton(binding: LayoutPictorialTopicIssueCollectionViewBinding, selectedReasons: ArrayList<*>) {
        val empty = selectedReasons.isEmpty()
        val btnSubmit = binding.btnSubmit
        if (!empty) {
            btnSubmit.setBackgroundResource(R.drawable.bg_submit_shape)
            btnSubmit.setTextColor(getColor(R.color.magic_text_primary_inverse))
        } else {
            btnSubmit.setBackgroundResource(R.drawable.bg_submit_not_available_shape)
            btnSubmit.setTextColor(getColor(R.color.magic_color_white_26_alpha))
        }
    }

    abstract fun getChildDetailView(): PictorialChildDetailView

    fun getToolbarHeightPx(): Int {
        return toolbarHeight
    }

    final override fun resetDetailState() {
        isFromDetail = false
    }

    /**
     * Dismisses with the refresh type only while the widget is marked showing.
     */
    final override fun clearFloatWindow() {
        if (FloatingWindow.isShowing) {
            LogUtil.d(TAG, "clearFloatWindow")
            floatWindow?.dismiss(FloatingWindow.DismissType.REFRESH)
        }
    }

    /**
     * A second call while the manual dialog shows: the same ad returns at once as a repeat tap, a
     * different one opens the earlier ad now and replaces its dialog. The pending fields are
     * overwritten before the auto dialog's isShowing check, so that check only blocks a second
     * dialog. The prompt names the brand, else the title, else the game's app name.
     */
    final override fun showAdDialog(
        ad: BaseAd?,
        position: Int,
        isAutoOpen: Boolean,
        gameInfo: GameInfoVo?,
        adSource: String,
        adSlotId: Int?,
        onOpen: () -> Unit,
        onLater: () -> Unit
    ) {
        if (openPendingDialog != null) {
            val dialog: Dialog = openPendingDialog!!
            if (dialog.isShowing) {
                if (pendingAd == ad) {
                    LogUtil.d(TAG, "clickOpenPendingDialog showing repeat click")
                    return
                }
                openAd(pendingAd, pendingAdPosition, null, null, adSlotId)
                val previousAd = pendingAd
                if (previousAd != null) {
                    AdReporter.reportDialogClick(pendingAdPosition, previousAd, "0")
                }
                openPendingDialog!!.dismiss()
                autoOpenTimer?.cancel()
            }
        }
        pendingAd = ad
        pendingGameInfo = gameInfo
        pendingAdSlotId = adSlotId
        pendingAdPosition = position
        this.adSource = adSource
        val title = ad?.title ?: ""
        val brand = ad?.brand ?: ""
        // The top menus are kept so the countdown and the ad-glide coroutine can show or hide
        // them.
        topMenusLayout = binding.root.findViewById<View>(R.id.top_menus_include) as RelativeLayout?
        if (pendingDialog != null) {
            val dialog: Dialog = pendingDialog!!
            if (dialog.isShowing) {
                LogUtil.d(TAG, "pending dialog is showing")
                return
            }
        }
        val context = binding.root.context
        var name = ""
        if (ad != null) {
            name = if (brand.length != 0) brand else title
        } else if (gameInfo != null) {
            val appName = gameInfo.appName
            if (appName != null) {
                name = appName
            }
        }
        val string = context.getString(R.string.ad_up_glide_title_unlock, name)
        val view = LayoutInflater.from(this).inflate(R.layout.ad_up_dialog, null)
        val dialog = AlertDialog.Builder(this, R.style.BottomRoundedDialog)
            .setView(view).setCancelable(false).create()
        // The dialog sits 16dp above the bottom with no dim.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The dialog sits at the bottom with no dim and no decor padding, 16dp above the edge.
        dialog?.window?.setDimAmount(0.0f)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.let { window ->
            val attributes = window.attributes
            attributes.y = ScreenUtil.dp2px(16.0f)
            window.decorView.setPadding(0, 0, 0, 0)
            window.attributes = attributes
        }
        view.findViewById<HwTextView>(R.id.tv_message)!!.text = string
        val openNowView: View = view.findViewById<HwTextView>(R.id.tv_open_now)!!
        val laterView: View = view.findViewById<HwTextView>(R.id.tv_later_now)!!
        openNowView.setOnClickListener(ActivityClickListener(this, dialog, onOpen))
        laterView.setOnClickListener(AdLaterClickListener(this, ad, position, gameInfo, onLater, dialog, adSlotId))
        // Five seconds with a tick each second; each path that ends the dialog cancels or lets it
        // run out.
        autoOpenTimer = object : CountDownTimer(5000L, 1000L) {
            override fun onFinish() {
                // Skips everything once the activity is finishing or destroyed.
                if (!isFinishing && !isDestroyed) {
                    LogUtil.d(TAG, "adDialogCountDownTimer auto onFinish")
                    // A null ad or promotion purpose 0 or 4 is checked as a download ad, and the
                    // slot's open-later default decides: any value other than null or 2 closes
                    // both dialogs without calling onLater and reports show "11"; null or 2 runs
                    // the later path with click "5".
                    val isDownloadAd = ad == null || ad.promotionPurpose == 0 || ad.promotionPurpose == 4
                    val openType = AdSlotManager.getOpenLaterDefaultByAdType(pendingAdPosition, isDownloadAd)
                    topMenusLayout?.visibility = View.VISIBLE
                    if (openType != null && openType != 2) {
                        pendingDialog?.dismiss()
                        openPendingDialog?.dismiss()
                        hideAdGlideDragView()
                        LogUtil.d(TAG, "isAdGlideAutoOpenLater is false")
                        if (ad != null) {
                            AdReporter.reportDialogShow(position, ad, "11")
                        }
                        if (gameInfo != null) {
                            AdReporter.reportDialogShow(gameInfo, position, "11")
                        }
                        return
                    }
                    if (pendingDialog != null) {
                        val pending: Dialog = pendingDialog!!
                        if (pending.isShowing) {
                            LogUtil.d(TAG, "adDialogCountDownTimer onFinish pendingDialog")
                            pendingDialog!!.dismiss()
                            hideAdGlideDragView()
                            onLater()
                            topMenusLayout?.visibility = View.VISIBLE
                            if (ad != null) {
                                AdReporter.reportDialogClick(position, ad, "5")
                            }
                            if (gameInfo != null) {
                                AdReporter.reportDialogClick("5", gameInfo, position, adSlotId)
                            }
                            pendingDialog!!.dismiss()
                        }
                    }
                    if (openPendingDialog != null) {
                        val openPending: Dialog = openPendingDialog!!
                        if (openPending.isShowing) {
                            // Entries in pendingDialogs take precedence: the oldest is dismissed
                            // and removed, otherwise the manual dialog itself is dismissed.
                            if (getPendingDialogs().isNotEmpty()) {
                                LogUtil.d(
                                    TAG,
                                    "adDialogCountDownTimer onFinish clickOpenPendingDialog size " +
                                        getPendingDialogs().size
                                )
                                getPendingDialogs()[0].dismiss()
                                hideAdGlideDragView()
                                onLater()
                                val list = getPendingDialogs()
                                // The removal works on a copy and writes it back, and any failure
                                // is logged rather than thrown; isNotEmpty above keeps removeAt(0)
                                // in range.
                                val error = runCatching {
                                    val copy = CopyOnWriteArrayList(list)
                                    copy.removeAt(0)
                                    list.clear()
                                    list.addAll(copy)
                                }.exceptionOrNull()
                                if (error != null) {
                                    LogUtil.e("OsUtil", "withCopyOnWrite error: " + error.message)
                                }
                            } else {
                                LogUtil.d(TAG, "adDialogCountDownTimer onFinish clickOpenPendingDialog")
                                openPendingDialog!!.dismiss()
                                hideAdGlideDragView()
                                onLater()
                            }
                            if (ad != null) {
                                AdReporter.reportDialogClick(position, ad, "5")
                            }
                            if (gameInfo != null) {
                                AdReporter.reportDialogClick("5", gameInfo, position, adSlotId)
                            }
                            openPendingDialog!!.dismiss()
                        }
                    }
                    return
                }
                LogUtil.d(TAG, "activity is gone when time is up")
            }

            override fun onTick(millisUntilFinished: Long) {
                // Logs the seconds left rounded up, so 4300 ms logs 5.
                LogUtil.d(
                    TAG,
                    Math.ceil((millisUntilFinished / 1000.0f).toDouble()).toFloat().toInt().toString() +
                        " seconds auto choose"
                )
            }
        }
        // The auto path only stores the dialog and starts waitForPendingDialog; it does not start
        // the countdown or report a show here.
        if (isAutoOpen) {
            pendingDialog = dialog
            val shownDialog = pendingDialog
            if (shownDialog != null) {
                pendingDialog = shownDialog
                lifecycleScope.launch { waitForPendingDialog(this@BasePictorialActivity) }
            }
        } else {
            LogUtil.d(TAG, "pendingDialogCountDownTimerStart")
            // The manual path starts the countdown, sets bit 0x20 in the window flags, reports the
            // show for the ad and the game, adjusts the dialog, records it in pendingDialogs and
            // shows it.
            autoOpenTimer?.start()
            openPendingDialog = dialog
            val shownDialog = openPendingDialog
            if (shownDialog != null) {
                openPendingDialog = shownDialog
                openPendingDialog?.window?.let { window ->
                    val attributes = window.attributes
                    attributes.flags = attributes.flags or 0x20
                    window.attributes = attributes
                }
                val currentAd = pendingAd
                if (currentAd != null) {
                    AdReporter.reportDialogShow(pendingAdPosition, currentAd, this.adSource)
                }
                val currentGameInfo = pendingGameInfo
                if (currentGameInfo != null) {
                    AdReporter.reportDialogShow(currentGameInfo, pendingAdPosition, this.adSource)
                }
                openPendingDialog?.let { AdUpGlideHelper.adjustDialog(it) }
                openPendingDialog?.let { getPendingDialogs().add(it) }
                openPendingDialog?.show()
            }
        }
    }

    /**
     * Looks up the platform's status bar dimension by name; any failure, such as a missing
     * resource, leaves 0.
     */
    private fun statusBarHeightPx(): Int {
        var height = 0
        try {
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            height = resources.getDimensionPixelSize(identifier)
        } catch (e: Exception) {
        }
        return height
    }

    /**
     * The screen height less the status bar.
     */
    fun getContentHeight(): Int {
        val height = screenHeight
        return height - statusBarHeightPx()
    }

    /**
     * A quarter of the screen is subtracted: a 2400 px screen gives 1800.
     */
    fun getHalfExpandedScrollY(): Int {
        val height = screenHeight
        return height - (height * 0.25f).toInt()
    }

    /**
     * Actions 5 and 6 are consumed without dispatch. An action-0 touch at or above topShieldArea
     * is consumed too: with 200, a touch at 150 goes nowhere and one at 250 dispatches. Other
     * touches first check the snackbar, then collapse the floating widget, then go to the normal
     * dispatch.
     */
    final override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action != 5 && event.action != 6) {
            if (event.action == 0 && event.rawY <= topShieldArea) {
                return true
            }
            val bar: com.hihonor.uikit.hnsnackbar.widget.a? = snackbar
            if (bar != null) {
                val manager = com.hihonor.uikit.hnsnackbar.widget.h.a()
                val callback = bar.d_3
                val isShown: Boolean
                // The shown check runs under the lock object the snackbar manager exposes.
                synchronized(manager.c) {
                    isShown = manager.d(callback)
                }
                if (isShown) {
                    val location = IntArray(2)
                    bar.a_4.getLocationOnScreen(location)
                    val left = location[0]
                    val top = location[1]
                    val width = bar.a_4.width
                    val height = bar.a_4.height
                    val x = event.rawX.toInt()
                    val y = event.rawY.toInt()
                    // Edges count as inside, so only a touch strictly outside the rectangle calls
                    // c(3).
                    if (x < left || x > left + width || y < top || y > top + height) {
                        bar.c(3)
                    }
                }
            }
            floatWindow?.setExpanded(false)
            return super.dispatchTouchEvent(event)
        }
        return true
    }

    /**
     * Without blur and without shadow the view gets the plain or toolbar background. The platform
     * popup class is used only under the package name compared and when that class loads, and it
     * turns blur on only with blur enabled and no shadow. Otherwise a plain wrap-content
     * PopupWindow is returned.
     */
    fun getPopupWindow(view: View, blurType: Int, withShadow: Boolean, isToolbar: Boolean): PopupWindow {
        LogUtil.d(TAG, "getPopupWindow shadow: $withShadow")
        // A failed blur query is treated as blur off.
        val blurFeatureEnabled = try {
            WindowManagerEx.getBlurFeatureEnabled()
        } catch (e: Exception) {
            LogUtil.e(TAG, "unable to get blur enabled")
            false
        }
        if (packageName == "com.hihonor.magazine") {
            val name = "com.hihonor.android.widget.HwPopupWindow"
            var classExists = true
            try {
                Class.forName(name)
                LogUtil.d(TAG, "class : $name is exists")
            } catch (e: ClassNotFoundException) {
                LogUtil.e(TAG, "class : $name is not exists")
                classExists = false
            } catch (e: Exception) {
                LogUtil.e(TAG, "Unexpected error while checking class existence :" + e.message)
                classExists = false
            }
            if (classExists) {
                LogUtil.d(TAG, "isBlurEnabled :$blurFeatureEnabled")
                if (!blurFeatureEnabled && !withShadow) {
                    if (!isToolbar) {
                        view.setBackgroundResource(R.drawable.shape_popup_bg)
                    } else {
                        view.setBackgroundResource(R.drawable.shape_popup_toolbar_bg)
                    }
                }
                val window = HwPopupWindow(view, -2, -2)
                if (blurFeatureEnabled && !withShadow) {
                    window.setBlurEnabled(true, blurType)
                }
                return window as PopupWindow
            }
        }
        LogUtil.d(TAG, "device do not support uikit")
        if (!withShadow) {
            if (!isToolbar) {
                view.setBackgroundResource(R.drawable.shape_popup_bg)
            } else {
                view.setBackgroundResource(R.drawable.shape_popup_toolbar_bg)
            }
        }
        return PopupWindow(view, -2, -2)
    }

    abstract fun getPageType(): String

    abstract fun getSpId(): String

    /**
     * Density is clamped to the lower of the system density and the configured display density. For
     * example, a 560 dpi screen with a config value of 480 lays out at 480. The configuration is
     * updated in place, so later calls see a matching value and skip the update.
     */
    final override fun getResources(): Resources {
        val resources = super.getResources()
        if (resources.displayMetrics.densityDpi != AccountUtils.getDisplayDensity()) {
            val min = Math.min(resources.displayMetrics.densityDpi, AccountUtils.getDisplayDensity())
            LogUtil.d(TAG, "desnsityDpi : " + resources.displayMetrics.densityDpi + ", change to " + min)
            resources.configuration.densityDpi = min
            resources.updateConfiguration(resources.configuration, resources.displayMetrics)
        }
        return resources
    }

    /**
     * Creates the widget when none is showing, otherwise updates the existing one in place with
     * the new ad and slot.
     */
    final override fun showAdWidget(
        ad: BaseAd?,
        position: Int,
        isHot: Boolean,
        adSource: String?,
        gameInfo: GameInfoVo?,
        adSlotId: Int?
    ) {
        if (!FloatingWindow.isShowing) {
            floatWindow = FloatingWindow.create(this, ad, position, isHot, adSource, gameInfo, adSlotId)
        } else {
            floatWindow?.update(ad, position, adSource, gameInfo, adSlotId)
        }
    }

    /**
     * "103" while Idle, "102" for any opened sheet.
     */
    fun getDisplayMode(): String {
        return if (uiState == SheetState.Idle.instance) "103" else "102"
    }

    /** The page type of the reports (the display mode), as the click reports pass it. */
    fun getTpId(): String = getDisplayMode()

    /**
     * Codes 1, 5, 6 and 7 open the group and fall to the end; every other code is handled in its
     * own branch and returns. Double tap (10) in the bottom strip becomes a picture click, and in
     * the middle region it shows the heart and favours; long press (11) opens the menu dialog; 0
     * toggles favour; 8 opens more; 9, 12 and 13 report; 13 and 14 open articles.
     */
    final override fun onPictorialEvent(event: PictorialEvent) {
        val type = event.type
        LogUtil.d(TAG, "onClick -> " + type.code)
        var isSupportContent = false
        val code = type.code
        val detailData = event.detailData
        var data = event.data
        if (code != 1 && code != 6 && code != 7 && code != 5) {
            val point = event.point
            if (code == 10) {
                LogUtil.d(TAG, "double click x " + point?.x + " y " + point?.y)
                // Double taps do nothing unless the sheet is Idle and a point is given.
                if (uiState == SheetState.Idle.instance && point != null) {
                    // With a 2400 px screen and a 192 px bottom strip, taps at y 2208 or lower on
                    // screen become picture clicks.
                    if (ScreenUtil.getScreenBounds().height - bottomRegionHeight <= point.y) {
                        val current = viewPagerHelper.getCurrentData()
                        if (current != null) {
                            onPictorialEvent(PictorialEvent(PictorialEventType.CLICK_PICTURE, current))
                        }
                    }
                    if (isInMiddleRegion(point.y.toInt())) {
                        val current = viewPagerHelper.getCurrentData()
                        if (current != null) {
                            // Only groups that support favouring get the heart and the favour.
                            if (current.favorType != 1) {
                                return
                            }
                            if (binding.root is FrameLayout) {
                                val width = resources.getDimensionPixelSize(R.dimen.cs_109dp)
                                val height = resources.getDimensionPixelSize(R.dimen.cs_109dp)
                                val offset = ScreenUtil.dp2px(20.0f)
                                val animView = FavorAnimationView(this, null, 0)
                                animView.viewTreeObserver.addOnGlobalLayoutListener(FavorAnimationLayoutListener(animView))
                                animView.setImageResource(R.drawable.icsvg_pictorial_favored_animator_shape)
                                // In LTR the heart centres on the tap shifted left and up by the
                                // 20dp offset: a 300 px heart, 55 px offset and a tap at (500,
                                // 1000) place it at x 295, y 645. The heart is drawn only when the
                                // root is a FrameLayout.
                                animView.x = if (ActivityUtil.isRtl()) {
                                    point.x - ScreenUtil.getScreenBounds().width + width / 2
                                } else {
                                    point.x - width / 2.0f - offset
                                }
                                animView.y = point.y - height - offset
                                val params = FrameLayout.LayoutParams(width, height)
                                val root = binding.root
                                (root as FrameLayout).addView(animView, params)
                            }
                            // A collected group still gets the heart but no favour event, so a
                            // double tap never un-favours.
                            if (current.isCollected) {
                                return
                            }
                            onPictorialEvent(PictorialEvent(PictorialEventType.COLLECT, current))
                            return
                        }
                    }
                }
                return
            }
            if (code == 11) {
                popupWindow?.dismiss()
                LogUtil.d(TAG, "long press x " + point?.x + " y " + point?.y)
                // The long-press menu needs a point in the middle region, an Idle sheet and group
                // data; otherwise the event only closes the popup.
                if (point != null && isInMiddleRegion(point.y.toInt()) && uiState == SheetState.Idle.instance && data != null) {
                    val binding = DialogViewLongPressToorbarBinding.inflate(LayoutInflater.from(this), null, false)
                    val layout = binding.root
                    var identifier = resources.getIdentifier("androidhnext:style/Theme.Magic.Dialog.Alert", null, null)
                    if (identifier == 0) {
                        val themeName = StringCodec.join("trelA.gola", "iD.iu", "mE.em", "ehT/elyts:txewhdiordna")
                        identifier = resources.getIdentifier(StringCodec.decode(themeName), null, null)
                    }
                    val dialog = AlertDialog.Builder(this, identifier).setView(layout).setCancelable(true).create()
                    dialog?.window?.setDimAmount(0.0f)
                    val current = viewPagerHelper.getCurrentData()
                    val itemCount = viewPagerHelper.getItemCount()
                    val isPreset = current?.isPreset
                    val isMagazine = isFromMagazine(current?.id)
                    val isPictorialFavor = getSpId() == "106"
                    val image = viewPagerHelper.currentSelectInfo?.data
                    val isAdded = image?.existsInCache() ?: false
                    // The first entry reads as remove when the picture is cached and as add
                    // otherwise.
                    if (isAdded) {
                        binding.ivSetLock.setImageResource(R.drawable.icsvq_move_lockscreen_toolbar)
                        binding.tvSetLock.text = getString(R.string.hn_pictorial_moved_from_lock_screen_carousel)
                    } else if (!isAdded) {
                        binding.ivSetLock.setImageResource(R.drawable.icsvg_add_to_lockscreen_bold)
                        binding.tvSetLock.text = getString(R.string.hn_pictorial_add_to_lock_screen_carousel)
                    }
                    LogUtil.d(TAG, "pic:" + current?.id + " is from magazine? " + isMagazine)
                    val saveColor = ColorResolver.Impl.getColor(
                        this,
                        if (current != null && current.cantSavePicToAlbum == "1") R.color.magic_color_text_tertiary
                        else R.color.magic_color_text_primary
                    )
                    binding.tvSave.setTextColor(saveColor)
                    val mode = PorterDuff.Mode.SRC_IN
                    binding.ivSave.setColorFilter(saveColor, mode)
                    val disIncDisClickEnabled = disIncItemClickEnabled()
                    // Same dislike rule as the more popup, except that the favourites test
                    // compares the sp id with "106".
                    val cantDisInclination = if (isPreset != true && !isMagazine && !isPictorialFavor &&
                        ((current == null || !current.isSplash) && !disIncDisClickEnabled)
                    ) {
                        false
                    } else {
                        true
                    }
                    LogUtil.d(
                        TAG,
                        "cantDisInclination? $cantDisInclination, isPreset: $isPreset, isMagazine: $isMagazine, " +
                            "itemCount: $itemCount isPictorialFavor\uff1a$isPictorialFavor"
                    )
                    val disInclinationColor = ColorResolver.Impl.getColor(
                        this,
                        if (cantDisInclination) R.color.magic_color_text_tertiary else R.color.magic_color_text_primary
                    )
                    binding.tvDisInclination.setTextColor(disInclinationColor)
                    binding.ivDisInclination.setColorFilter(disInclinationColor, mode)
                    val setLockColor = ColorResolver.Impl.getColor(
                        this,
                        if (current != null && current.isSplash) R.color.magic_color_text_tertiary
                        else R.color.magic_color_text_primary
                    )
                    binding.tvSetLock.setTextColor(setLockColor)
                    binding.ivSetLock.setColorFilter(setLockColor, mode)
                    // Topic groups show disabled icons and colours, and their lock and save
                    // entries get no listeners, so tapping them does nothing.
                    if (current?.topicInfo != null) {
                        binding.ivSetLock.setImageResource(R.drawable.icsvg_add_to_lockscreen_bold_disable)
                        binding.ivSave.setImageResource(R.drawable.ic_icon_save_to_gallery_long_press_disable)
                        binding.tvSetLock.setTextColor(
                            ColorResolver.Impl.getColor(this, R.color.hn_pictorial_topic_save_disable)
                        )
                        binding.tvSave.setTextColor(
                            ColorResolver.Impl.getColor(this, R.color.hn_pictorial_topic_save_disable)
                        )
                    }
                    if (current?.topicInfo == null) {
                        binding.consSetLock.setOnClickListener(
                            LongPressSetLockClickListener(dialog, current, this, isAdded, image, isPreset)
                        )
                    }
                    binding.consDisInclination.setOnClickListener(
                        LongPressDisInclinationClickListener(dialog, this, cantDisInclination, itemCount)
                    )
                    if (current?.topicInfo == null) {
                        binding.consSave.setOnClickListener(LongPressSaveClickListener(dialog, this, isMagazine))
                    }
                    dialog.setOnDismissListener { LogUtil.d(TAG, "long press menu dismissed") }
                    longPressDialog = dialog
                    // The dialog shows only while the activity is alive, but the click "13" report
                    // goes out in either case.
                    if (!isFinishing && !isDestroyed) {
                        dialog.show()
                    }
                    PictorialReport.reportPictorialClick(
                        getSpId(),
                        getDisplayMode(),
                        data.id,
                        viewPagerHelper.currentResId,
                        "13",
                        data.source.toString(),
                        null
                    )
                }
                return
            }
            // Toggles favour from the group data, else from the detail data: an uncollected group
            // is favoured and reports "1", a collected one is unfavoured and reports "2".
            if (code == 0) {
                var clickType = "2"
                if (data != null) {
                    val isFavored = data.isCollected
                    changeFavorState(data.id, !isFavored)
                    if (!isFavored) {
                        clickType = "1"
                    }
                    LogUtil.d(TAG, "clickItem:$clickType")
                    PictorialReport.reportPictorialClick(
                        getSpId(),
                        getDisplayMode(),
                        data.id,
                        viewPagerHelper.currentResId,
                        clickType,
                        data.source.toString(),
                        null
                    )
                    return
                }
                if (detailData != null) {
                    val isFavored = detailData.isFavored
                    // A null isFavored counts as not favoured, so the toggle favours.
                    val favor = isFavored != true
                    changeFavorState(detailData.id, favor)
                    if (isFavored != true) {
                        clickType = "1"
                    }
                    LogUtil.d(TAG, "clickItem:$clickType")
                    PictorialReport.reportPictorialClick(
                        getSpId(),
                        getDisplayMode(),
                        detailData.id,
                        viewPagerHelper.currentResId,
                        clickType,
                        viewPagerHelper.getCurrentData()?.source.toString(),
                        null
                    )
                }
                return
            }
            // From the pager, more opens only when clicks are enabled, at the bottom end (start in
            // RTL) lifted by 12dp + 8dp + 48dp plus the navigation inset: at density 3 with a 48
            // px inset that is 36 + 24 + 144 + 48 = 252 px. From the detail, the popup drops from
            // the anchor.
            if (code == 8) {
                longPressDialog?.dismiss()
                val anchor = event.anchorView
                if (data != null) {
                    val clickEnabled = isClickEnabled()
                    LogUtil.d(TAG, "clickEnabled:$clickEnabled")
                    if (clickEnabled) {
                        LogUtil.d(TAG, "click more")
                        val marginSide = resources.getDimensionPixelSize(R.dimen.dp_8)
                        val marginBottom = resources.getDimensionPixelSize(R.dimen.dp_12)
                        val menuHeight = resources.getDimensionPixelSize(R.dimen.dp_48)
                        popupWindow = showPopWhenClickMore(anchor, false)
                        if (ActivityUtil.isRtl()) {
                            // In RTL the popup is placed at the start edge, which is visually on
                            // the right.
                            popupWindow?.showAtLocation(
                                anchor, Gravity.BOTTOM or Gravity.START, marginSide,
                                marginBottom + marginSide + menuHeight + navigationBarOffset
                            )
                        } else {
                            popupWindow?.showAtLocation(
                                anchor, Gravity.BOTTOM or Gravity.END, marginSide,
                                marginBottom + marginSide + menuHeight + navigationBarOffset
                            )
                        }
                        PictorialReport.reportPictorialClick(
                            getSpId(),
                            getDisplayMode(),
                            data.id,
                            viewPagerHelper.currentResId,
                            "6",
                            data.source.toString(),
                            null
                        )
                    }
                    return
                }
                if (detailData != null) {
                    popupWindow = showPopWhenClickMore(anchor, true)
                    LogUtil.d(TAG, "anchorView is $anchor")
                    popupWindow?.showAsDropDown(anchor, 0, 0, Gravity.TOP or Gravity.END)
                    PictorialReport.reportPictorialClick(
                        getSpId(),
                        getDisplayMode(),
                        detailData.id,
                        viewPagerHelper.currentResId,
                        "6",
                        viewPagerHelper.getCurrentData()?.source.toString(),
                        null
                    )
                }
                return
            }
            if (code == 9) {
                if (detailData != null) {
                    PictorialReport.reportPictorialClick(
                        getSpId(),
                        getDisplayMode(),
                        detailData.id,
                        viewPagerHelper.currentResId,
                        "11",
                        viewPagerHelper.getCurrentData()?.source.toString(),
                        null
                    )
                }
                return
            }
            // Topic history opens through its coroutine with the slide's list and index; the slide
            // report uses the selected index on the main viewer and 0 elsewhere.
            if (code == 13) {
                val slideInfo = event.topicSlideInfo
                val list = slideInfo?.list
                val index = slideInfo?.index
                // the topic history's articles open at the issue tapped (as the history list's item click opens them)
                val intent = Intent().setClassName(this, "com.dorbebex.pictorial.main.ui.activity.TopicHistoryArticleActivity")
                lifecycleScope.launch { JumpToTopicHistoryCoroutine(ArrayList(list.orEmpty()), intent, data?.id ?: "", data?.topicInfo, index, this@BasePictorialActivity).run() }
                if (data != null) {
                    PictorialTopicManager.reportTopicSlideClick(
                        getSpId(),
                        "114",
                        index,
                        if (this is PictorialActivity) viewPagerHelper.selectedIndex else 0,
                        isFromDetail,
                        data
                    )
                }
                return
            }
            if (code == 14) {
                val position = event.articlePosition
                val intent = Intent().setClassName(this, "com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity")
                // The article list is mapped through fromArticleDto before the detail opens at the
                // tapped index.
                lifecycleScope.launch { launchDetail(ArrayList(position?.list.orEmpty().map(::fromArticleDto)), intent, position?.index, data?.id, "pictorial_topic_slide", this@BasePictorialActivity) }
                return
            }
            if (code == 12) {
                reportClickEvent(event)
            }
            return
        }
        // With clicks disabled the event's group is replaced by the current page's group.
        val current = viewPagerHelper.getCurrentData()
        val clickEnabled = isClickEnabled()
        if (!clickEnabled) {
            data = current
        }
        LogUtil.d(TAG, "onClick isClickEnabled: $clickEnabled id: " + data?.id + " title: " + data?.title)
        if (data != null) {
            if (interceptClick()) {
                return
            }
            // A picture tap (6) on a half-expanded sheet only collapses the sheet, without report
            // or launch.
            if (code == 6 && uiState == SheetState.HalfExpanded.instance) {
                resetSheetState()
                return
            }
            reportClickEvent(event)
            // Groups with a detail open it, reset the swipe-up guide count when the helper
            // supports it, and post feedback event 5; others try their link.
            if (data.canViewDetail) {
                dismissMenus()
                openDetail(event)
                // the swipe-up guide counts the swipes made without opening a detail
                (viewPagerHelper as? PictorialViewPagerHelper)?.resetScrollUpCount()
                lifecycleScope.launch { FeedbackManager.postFeedback(imageId = null, groupId = data.id, eventType = 5) }
            } else {
                val contentUrl = data.linkUrl
                if (!TextUtils.isEmpty(contentUrl)) {
                    val supported: Boolean? = if (contentUrl != null) {
                        val start = contentUrl.indexOfFirstNonAsciiWhitespace()
                        // web and file links are not handled as content actions
                        if (contentUrl.startsWith("https:", start, true) ||
                            contentUrl.startsWith("http:", start, true) ||
                            contentUrl.startsWith("file:", false)
                        ) {
                            false
                        } else {
                            true
                        }
                    } else {
                        null
                    }
                    isSupportContent = supported == true
                }
                if (!isSupportContent) {
                    LogUtil.w(TAG, "content data doesn't supportContentAction")
                    return
                }
                // Launch failures are logged and not rethrown.
                try {
                    val intent = Intent("android.intent.action.VIEW")
                    val uri = Uri.parse(contentUrl)
                    intent.data = uri
                    LogUtil.d(TAG, "picstartActivity on:" + uri.scheme + "," + uri.host + "," + uri.path)
                    ActivityLauncher2.startActivity(this, intent, null)
                } catch (e: Exception) {
                    LogUtil.e(TAG, "picstartActivity failed otherException: " + e.message)
                }
            }
        } else {
            LogUtil.w(TAG, "onPictorialJump start failed null data, detailData: " + (detailData != null) + ' ')
        }
    }

    abstract fun getContentRootView(): View

    abstract fun onSheetExpanded()

    abstract fun onLoadPictorialsFinished()

    /**
     * Does nothing until the ad-glide binding is initialized.
     */
    fun hideAdGlideDragView() {
        if (::mAdUpGlideDragViewLayoutBinding.isInitialized) {
            val stub = mAdUpGlideDragViewLayoutBinding.adUpGlideDragViewStub
            AdUpGlideHelper.hideDragView(stub)
        }
    }

    override fun onChildViewShow() {}

    abstract fun refreshData()

    override fun onChildViewStateChanged(state: Boolean) {}

    /**
     * Groups with more than one picture that are not topics get an indicator sized to the pictures
     * and moved to their remembered index, then hidden again while Idle; topic groups with several
     * pictures keep whatever visibility they had, and groups of 0 or 1 pictures hide it.
     */
    fun updateIndicator(indicatorView: PictorialIndicatorView, data: PictorialGroupData?) {
        val size = data?.pictures?.size ?: 0
        if (size > 1) {
            if (data?.isTopic != true) {
                indicatorView.visibility = View.VISIBLE
                indicatorView.initIndicator(size, false)
                if (data != null) {
                    val position = indicatorPositions[data.id]
                    if (position != null) {
                        indicatorView.updateIndicator(position)
                    }
                }
                if (uiState == SheetState.Idle.instance) {
                    indicatorView.visibility = View.GONE
                }
            }
        } else {
            indicatorView.visibility = View.GONE
        }
    }

    /**
     * Orientation value 2 is requested on large screens and 1 otherwise; shield line and screen
     * height are measured again before the subclass relays out. Then the previous sheet state is
     * restored in timed steps, the floating widget relays out, and showing ad dialogs are
     * adjusted.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val scrollY = mScrollY
        val oldState = uiState
        if (ScreenUtil.isLargeScreen()) {
            requestedOrientation = 2
        } else {
            requestedOrientation = 1
        }
        val statusBarHeight = statusBarHeightPx()
        topShieldArea = resources.getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_large) + statusBarHeight
        screenHeight = ScreenUtils.getScreenSize(this).height
        LogUtil.d(
            TAG,
            "onConfigurationChanged -> uiState=$uiState, topShieldArea=$topShieldArea, " +
                "screenHeight=$screenHeight, mScrollY=$mScrollY"
        )
        onScreenSizeChanged()
        relayoutViews()
        if (oldState == SheetState.Expanded.instance) {
            // The 251 ms waits let relayout settle before scrolling and again before the state is
            // set.
            lifecycleScope.launch {
                delay(251L)
                val currentScrollY = mScrollY
                val height = screenHeight
                // The scroll is at least the screen height: mScrollY 1500 on a 2400 px screen
                // scrolls to 2400, 3000 stays 3000. mScrollY is then set back to its value from
                // before the change.
                scrollContentTo(if (currentScrollY < height) height else currentScrollY)
                onSheetExpanded()
                delay(251L)
                setUiState(SheetState.Expanded.instance)
                mScrollY = scrollY
            }
        } else if (oldState == SheetState.HalfExpanded.instance) {
            // The flag stays set from the reset until the half-expanded state is applied again.
            isConfigChanging = true
            resetSheetState()
            lifecycleScope.launch {
                delay(251L)
                scrollContentTo(getHalfExpandedScrollY())
                delay(251L)
                setUiState(SheetState.HalfExpanded.instance)
                isConfigChanging = false
            }
        } else {
            resetSheetState()
        }
        val window = floatWindow
        if (window != null) {
            window.setNeedRelayout(true)
            window.relayout()
        }
        if (pendingDialog != null) {
            val dialog: Dialog = pendingDialog!!
            if (dialog.isShowing) {
                AdUpGlideHelper.adjustDialog(pendingDialog!!)
            }
        }
        if (openPendingDialog != null) {
            val dialog: Dialog = openPendingDialog!!
            if (dialog.isShowing) {
                AdUpGlideHelper.adjustDialog(openPendingDialog!!)
            }
        }
    }

    /**
     * Sets window flags and system UI bits for drawing behind the status bar, which becomes
     * transparent, and picks the navigation bar colour by blur support. getChildDetailView is
     * called on the IO dispatcher, so a subclass's getter must tolerate a background thread.
     * Measurements and insets come before initViews, then the lifecycle observer, database helper
     * and picture observer.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ScreenUtil.init(this)
        val window = window
        window.clearFlags(67108864)
        window.addFlags(Int.MIN_VALUE)
        val systemUiVisibility = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility = systemUiVisibility or 0x500
        window.statusBarColor = 0
        if (BlurUtil.isBlurEnabled(this)) {
            BlurUtil.setNavigationBarColor(this, ColorResolver.Impl.getColor(this, R.color.webview_mask_end_color))
        } else {
            BlurUtil.setNavigationBarColor(this, ColorResolver.Impl.getColor(this, R.color.magic_mask_regular))
        }
        lifecycleScope.launch(Dispatchers.IO) {
            getChildDetailView()
        }
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        topShieldArea = resources.getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_large) + statusBarHeight
        screenHeight = ScreenUtils.getScreenSize(this).height
        LogUtil.d(TAG, "topShieldArea=$topShieldArea, screenHeight=$screenHeight")
        // The private window flag is added only with blur on and under the package name compared;
        // any Throwable is logged.
        if (BlurUtil.isBlurEnabled(this)) {
            if (packageName == "com.hihonor.magazine") {
                try {
                    WindowManagerEx.LayoutParamsEx(getWindow().attributes).addHnPrivateFlags(1)
                } catch (e: Throwable) {
                    LogUtil.e(TAG, "onCreate() no support")
                }
            }
        }
        // the menus keep clear of the navigation bar by its inset
        ViewInsetsHelper.doOnNavigationBarInsets(binding.root) { navigationBarOffset = it }
        initViews()
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    // While the widget should show, a missing instance or one without a root view
                    // is restored from the pending position and slot, otherwise relaid out; when
                    // it should not show, any instance is dismissed with the create-check type.
                    Lifecycle.Event.ON_RESUME -> {
                        LogUtil.d("FloatingWindow", "onResume source: $source, fw: $floatWindow")
                        if (FloatingWindow.isShowing) {
                            val window = floatWindow
                            if (window == null) {
                                floatWindow = FloatingWindow.restore(
                                    this@BasePictorialActivity, pendingAdPosition, pendingAdSlotId
                                )
                            } else if (window.rootView != null) {
                                window.relayout()
                            } else {
                                floatWindow = FloatingWindow.restore(
                                    this@BasePictorialActivity, pendingAdPosition, pendingAdSlotId
                                )
                            }
                        } else {
                            floatWindow?.dismiss(FloatingWindow.DismissType.CREATE_CHECK)
                        }
                    }

                    Lifecycle.Event.ON_DESTROY -> {
                        LogUtil.d("FloatingWindow", "onDestroy source: $source, fw: $floatWindow")
                        val window = floatWindow
                        if (window != null) {
                            FloatingWindow.release(window)
                        }
                        // With no ad dialog showing, a pending back-press ad opens when its slot's
                        // open-later default is null or 2, then its dialog is dismissed and the
                        // pending flag cleared; any other value returns and leaves the flag set.
                        autoOpenTimer?.cancel()
                        val pending: Dialog? = pendingDialog
                        val openPending: Dialog? = openPendingDialog
                        if ((pending == null || !pending.isShowing) && (openPending == null || !openPending.isShowing)) {
                            if (AdBackState.pending) {
                                val slotId = AdBackState.slotId
                                val openType = AdSlotManager.getOpenLaterDefaultByAdType(slotId, true)
                                if (openType != null && openType != 2) {
                                    return
                                }
                                val position = slotId ?: 0
                                openAd(AdBackState.ad, position, null, null, pendingAdSlotId)
                                val backAd = AdBackState.ad
                                if (backAd != null) {
                                    AdReporter.reportDialogClick(position, backAd, "5")
                                }
                                AdBackState.dialog?.dismiss()
                                AdBackState.pending = false
                            }
                            return
                        }
                        // With a dialog showing, the ad and the game info each report show "12"
                        // and open only when the default is null or 2, then both dialogs are
                        // dismissed.
                        val ad = pendingAd
                        if (ad != null) {
                            AdReporter.reportDialogShow(pendingAdPosition, ad, "12")
                            val isDownloadAd = ad.promotionPurpose == 0 || ad.promotionPurpose == 4
                            val openType = AdSlotManager.getOpenLaterDefaultByAdType(pendingAdPosition, isDownloadAd)
                            LogUtil.d(TAG, "destroyed, open later: $openType")
                            if (openType == null || openType == 2) {
                                val position = pendingAdPosition
                                openAd(ad, position, null, null, pendingAdSlotId)
                                AdReporter.reportDialogClick(position, ad, "5")
                            }
                        }
                        val gameInfo = pendingGameInfo
                        if (gameInfo != null) {
                            AdReporter.reportDialogShow(gameInfo, pendingAdPosition, "12")
                            val openType = AdSlotManager.getOpenLaterDefaultByAdType(pendingAdPosition, true)
                            LogUtil.d(TAG, "destroyed, open later: $openType")
                            if (openType == null || openType == 2) {
                                openAd(null, pendingAdPosition, null, gameInfo, pendingAdSlotId)
                            }
                        }
                        pendingDialog?.dismiss()
                        openPendingDialog?.dismiss()
                    }

                    else -> {
                    }
                }
            }
        })
        // The database is opened with version 100.
        magazineSqliteDBHelper = MagazineDbHelper(this, "magazine_wallpaper.db", null, 100)
        val uri = Uri.parse("content://" + PictorialRefresher.AUTHORITY).buildUpon().appendPath("pictures").build()
        val handler = Handler(mainLooper)
        pictureObserver = UriChangeObserver(uri, this, handler)
        val contentResolver = contentResolver
        // The observer is registered with descendant notifications on, so changes under any child
        // URI of pictures reach it.
        contentResolver.registerContentObserver(uri, true, pictureObserver!!)
    }

    /**
     * Subclass resources go first, then queued callbacks, the database, the load job and the
     * content observer.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtil.d(TAG, "onDestroy")
        releaseResources()
        // Queued callbacks are dropped so they cannot run against the
        // destroyed activity.
        mainHandler.removeCallbacksAndMessages(null)
        magazineSqliteDBHelper.close()
        loadPictorialsJob?.cancel(null)
        val observer = pictureObserver
        if (observer != null) {
            contentResolver.unregisterContentObserver(observer)
        }
    }

    /**
     * The start time is stamped on every start, but the start report waits for a stop first; the
     * final argument is a flag mask passed through as is.
     */
    final override fun onStart() {
        super.onStart()
        LogUtil.d(TAG, "onStart")
        startTimeMillis = SystemClock.elapsedRealtime()
        if (!needRefreshOnStart) {
            return
        }
        needRefreshOnStart = false
        // the base helper's start report of the group shown (its other values at their defaults)
        val imageIndex = viewPagerHelper.currentData?.id?.let { indicatorPositions[it] } ?: 0
        BaseViewPagerHelper.reportPictorialEvent(
            viewPagerHelper, 0, "1", 0, imageIndex, null, null, 0, 0, null, false, "103", "0", null, null,
            16 or 32 or 64 or 128 or 256 or 512 or 1024 or 2048 or 8192 or 16384
        )
    }

    /**
     * Sets the flag for the next start, then sends the visit's duration report, the scroll count,
     * the exposure report and the ad slots' check.
     */
    override fun onStop() {
        super.onStop()
        LogUtil.d(TAG, "onStop")
        needRefreshOnStart = true
        val pictorialDuration = SystemClock.elapsedRealtime() - startTimeMillis
        val helper = viewPagerHelper
        if (helper.currentData != null) {
            // Duration runs from the helper's last event and pictorial_duration from onStart: a
            // start at 10,000 ms, last event at 14,000 and stop at 20,000 give 10,000 and 6,000.
            val duration = SystemClock.elapsedRealtime() - helper.lastEventTime
            val map = LinkedHashMap<String, String?>()
            // spId, secondaryResId and currentData are force-unwrapped. A null spId or secondaryResId on the
            // helper throws here, during onStop.
            map["sp_id"] = helper.spId!!
            map["tp_id"] = "103"
            map["res_id"] = helper.currentData!!.id
            map["res_title"] = helper.currentData!!.title
            map["s_res_id"] = helper.secondaryResId!!
            map["report_event_type"] = "3"
            map["event_stamp"] = System.currentTimeMillis().toString()
            map["duration"] = duration.toString()
            map["pictorial_duration"] = pictorialDuration.toString()
            map["algoId"] = helper.currentData?.algoId ?: ""
            map["algoTraceId"] = helper.currentData?.algoTraceId ?: ""
            map["media_id"] = helper.currentData?.mediaId ?: ""
            map["supplier"] = helper.currentData?.source ?: ""
            map["channel_id"] = helper.currentData?.channelId ?: ""
            map["sub_channel_id"] = helper.currentData?.subChannel ?: ""
            map["source"] = helper.currentData?.source.toString()
            map["image_num"] = helper.currentData?.pictures?.size?.toString() ?: ""
            val expressAd = helper.currentData?.status?.expressAd
            if (expressAd != null) {
                map["ad_request_id"] = expressAd.requestId
                map["ad_slot_id"] = expressAd.adUnitId
                map["ad_id"] = expressAd.adId
                map["app_pkg"] = expressAd.appPackage
                map["ad_promotion_type"] = expressAd.promotionPurpose.toString()
            }
            map["ad_type"] = (helper.currentData?.status?.adType ?: 0).toString()
            map["database_addition_time"] = helper.currentData?.timestamp?.toString() ?: ""
            // view_style is "1" only when the group has a detail and the content style's detail
            // setting is not 0.
            val viewStyle = if (helper.currentData?.canViewDetail == true) {
                if (ContentStyleConfig.getInstance().viewDetails != 0) "1" else "0"
            } else {
                "0"
            }
            map["view_style"] = viewStyle
            val groupTag = helper.currentData?.groupTag
            val tagType = object : TypeToken<PictorialGroupTag?>() {}.type
            map["tag_info"] = GsonUtil.toJson(groupTag, tagType)
            val topicData = helper.currentData
            if (topicData != null && topicData.topicInfo != null) {
                val groupIds = PictorialTopicManager.divideGroupId(topicData.id)
                if (groupIds != null) {
                    map["topic_id"] = groupIds.first.toString()
                    map["issue_id"] = groupIds.second.toString()
                    map["topic_subscribed"] = PictorialTopicManager.isTopicSubscribed(groupIds.first).toString()
                }
            }
            EventReporter.getInstance().report("883902010001", map)
        }
        val scrollHelper = viewPagerHelper
        // Sent only when there were scrolls; the count is reset so the next visit starts from
        // zero.
        if (scrollHelper.scrollTimes > 0) {
            val map = LinkedHashMap<String, String?>()
            map["event_stamp"] = System.currentTimeMillis().toString()
            map["scroll_times"] = scrollHelper.scrollTimes.toString()
            scrollHelper.scrollTimes = 0
            EventReporter.getInstance().report("883902010014", map)
        }
        val exposureHelper = viewPagerHelper
        val hiddenType = hiddenType
        // the picture shown of the group (its indicator's page)
        val imageIndex = exposureHelper.currentData?.id?.let { indicatorPositions[it] } ?: 0
        // loadedIndex is -1 when the current id is not among the groups shown so far.
        val loadedIndex = exposureHelper.countMap.keys.indexOf(exposureHelper.currentData?.id)
        val position = exposureHelper.selectedIndex
        val lastDirection = exposureHelper.getSlideInDirection()
        val direction = exposureHelper.getSlideDirection()
        val lastHolder = exposureHelper.viewPager.getlastItemViewHolder() as? PictorialPageHolder
        // The base helper's exposure report (its shown flag and count left at their defaults).
        BaseViewPagerHelper.reportPictorialEvent(
            exposureHelper, position, "3", loadedIndex, imageIndex, lastDirection, direction, 0, 0,
            exposureHelper.currentData, lastHolder?.isCollectionLabelVisible ?: false, hiddenType, "0", null, null,
            64 or 128
        )
        // The ad types checked depend on whether the helper is the detail pager's.
        val types = if (exposureHelper is PictorialDetailViewPagerHelper) {
            intArrayOf(9, 8)
        } else {
            intArrayOf(2, 1, 12)
        }
        // The ad slots' check of the group shown: its place, the slide direction (1 right, -1 left)
        // and the first group of the pager.
        val param = AdCheckParam(
            imageIndex, loadedIndex, exposureHelper.currentData, if (direction == RefreshDirection.RIGHT) 1 else -1,
            0, 0, exposureHelper.spId, exposureHelper.initialPictorial?.id, null
        )
        AdFailCheckManager.checking(param, *types)
    }

    override fun onChildViewHide() {}

    abstract fun relayoutViews()

    /** The navigation bar's height changed: the pages lay their bottom content above it again. */
    fun onPageChanged(navBarHeight: Int) {
        // Without an adapter nothing changes; otherwise every page rebinds with the new height.
        val adapter = viewPagerHelper.pictorialAdapter ?: return
        adapter.navBarHeight = navBarHeight
        adapter.notifyDataSetChanged()
    }

    /**
     * Answers false at once when the swipe switch is already on. A forced call from a swipe always
     * shows; a forced call otherwise shows unless the non-forced dialog showed; a non-forced call
     * shows once per activity and not after any earlier show. Blocked calls answer false.
     */
    fun showSwipeSetDialog(isForced: Boolean, fromSwipe: Boolean, callBack: (Boolean) -> Unit) {
        if (PictorialSettings.isScreenSlideSwitchOn()) {
            LogUtil.d(TAG, "already open exit")
            callBack(false)
            return
        }
        if (exitDialogHelper == null) {
            exitDialogHelper = SwipeSetDialogHelper(this)
        }
        if (fromSwipe && isForced) {
            val helper = exitDialogHelper
            if (helper != null) {
                helper.show(SwipeDialogResultCallback(this, callBack), true)
                exitDialogShown = true
            }
        } else if (!fromSwipe && isForced) {
            val helper = exitDialogHelper
            if (helper != null) {
                if (!swipeSetDialogShown) {
                    helper.show(SwipeDialogResultCallback(this, callBack), true)
                    exitDialogShown = true
                } else {
                    callBack(false)
                    LogUtil.d(TAG, "is showed && is not forcedShow")
                }
            }
        } else {
            val helper = exitDialogHelper
            if (helper != null) {
                if (!swipeSetDialogShown && !exitDialogShown) {
                    helper.show(SwipeDialogResultCallback(this, callBack), false)
                    swipeSetDialogShown = true
                } else {
                    callBack(false)
                    LogUtil.d(TAG, "is showed && is not forcedShow")
                }
            }
        }
    }

    /**
     * A y of 0 counts as middle; otherwise y must lie strictly between the top strip and the
     * bottom strip. With a 200 px top, a 2400 px screen and a 192 px bottom, 201 to 2207 qualify.
     */
    fun isInMiddleRegion(y: Int): Boolean {
        if (y == 0) {
            return true
        }
        LogUtil.d(TAG, "topRegionHeight $topRegionHeight bottomRegionHeight $bottomRegionHeight")
        return if (topRegionHeight >= y || ScreenUtil.getScreenBounds().height - bottomRegionHeight <= y) false else true
    }

    /**
     * Only splash groups skip ad loading in this base; a missing group counts as not splash.
     */
    open fun isNoNeedLoadAd(): Boolean {
        val data = viewPagerHelper.getCurrentData()
        val isSplash = data?.isSplash ?: false
        LogUtil.d(TAG, "isNoNeedLoadAd isSplash: $isSplash")
        return isSplash
    }

    /**
     * True when the database has a non-hidden row for the image id; a null id, a closed database,
     * no row or any exception gives false. use closes the cursor on every path.
     */
    fun isFromMagazine(imageId: String?): Boolean {
        if (imageId == null) {
            return false
        }
        try {
            val readableDatabase = magazineSqliteDBHelper.readableDatabase.takeIf { it.isOpen }
            val cursor = readableDatabase?.query(
                "pictures", null, "imageID = ? and isHidden <> 1 ", arrayOf(imageId), null, null, null
            )
            cursor.use {
                LogUtil.d(TAG, "query pic in the magazine db")
                return it?.moveToFirst() ?: false
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "unable to check if this pic which id = $imageId is from magazine.")
        }
        return false
    }

    fun isSheetOpened(): Boolean {
        return uiState == SheetState.HalfExpanded.instance || uiState == SheetState.Expanded.instance
    }

    abstract fun initObservers()

    /**
     * Reports the load outcome with the given reason code.
     */
    fun reportLoadPictorialsResult(spId: String, reasonCode: String) {
        val map = LinkedHashMap<String, String?>()
        map["sp_id"] = spId
        map["event_stamp"] = System.currentTimeMillis().toString()
        map["reason_code"] = reasonCode
        EventReporter.getInstance().report("883902010068", map)
    }

    /**
     * Runs on the Default dispatcher, so the outcome hooks are called off the main thread. A
     * timeout coroutine shares resultCode. Each pass checks the network, asks the server unless
     * the code is already 1, and maps -9, -5 and -1 to reasons "4", "5" and "3" and 1 to "0".
     * Failures hold the loading state for at least 1500 ms: a -5 after 400 ms waits 1100 ms. Up to
     * three passes run 3 s apart.
     */
    fun notifyLoadPictorials(direction: RefreshDirection) {
        loadPictorialsJob?.cancel(null)
        loadPictorialsJob = lifecycleScope.launch(Dispatchers.Default) {
            val resultCode = Ref.IntRef()
            val startTime = SystemClock.elapsedRealtime()
            launch { notifyLoadTimeoutCoroutine(resultCode) }
            var times = 0
            while (isActive) {
                val activeNetworkInfo = (AppContextHolder.getContext().getSystemService("connectivity") as ConnectivityManager)
                    .activeNetworkInfo
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
                    withContext(Dispatchers.Main) { showNetworkUnavailable() }
                    val cost = SystemClock.elapsedRealtime() - startTime
                    if (cost < 1500L) {
                        delay(1500L - cost)
                    }
                    onLoadPictorialsFinished()
                    reportLoadPictorialsResult(getSpId(), "1")
                    return@launch
                }
                // Once the code is 1, later passes skip the server call and load the list again.
                if (resultCode.element != 1) {
                    resultCode.element = viewPagerHelper.notifyLoadPictorialsFromServer() as Int
                }
                LogUtil.d(
                    TAG,
                    "notifyLoadPictorialsFromServer return code: " + resultCode.element + ", times: " + times + " "
                )
                val code = resultCode.element
                if (code == -9) {
                    val cost = SystemClock.elapsedRealtime() - startTime
                    if (cost < 1500L) {
                        delay(1500L - cost)
                    }
                    onLoadPictorialsFinished()
                    reportLoadPictorialsResult(getSpId(), "4")
                    return@launch
                }
                if (code == -5) {
                    withContext(Dispatchers.Main) { showNoMorePhotos() }
                    val cost = SystemClock.elapsedRealtime() - startTime
                    if (cost < 1500L) {
                        delay(1500L - cost)
                    }
                    onLoadPictorialsFinished()
                    reportLoadPictorialsResult(getSpId(), "5")
                    return@launch
                }
                if (code == -1) {
                    withContext(Dispatchers.Main) { showServerException() }
                    val cost = SystemClock.elapsedRealtime() - startTime
                    if (cost < 1500L) {
                        delay(1500L - cost)
                    }
                    onLoadPictorialsFinished()
                    reportLoadPictorialsResult(getSpId(), "3")
                    return@launch
                }
                if (code == 1) {
                    viewPagerHelper.loadPictorialInfoList(direction)
                    reportLoadPictorialsResult(getSpId(), "0")
                }
                if (++times >= 3) {
                    onLoadPictorialsFinished()
                    return@launch
                }
                delay(3000L)
            }
        }
    }

    /**
     * Reports click "10" for the selected picture, sets it on the lock screen, and posts feedback
     * event 4 for pictures that are not preset.
     */
    fun onSetToLockItemClick(isPreset: Boolean?) {
        LogUtil.d(TAG, "onSetToLockItemClick")
        val image = viewPagerHelper.currentSelectInfo?.data
        PictorialReport.reportPictorialClick(
            getSpId(),
            getDisplayMode(),
            image?.id ?: "",
            viewPagerHelper.currentResId,
            "10",
            viewPagerHelper.getCurrentData()?.source.toString(),
            null
        )
        setToLockscreen(image, isPreset)
        if (isPreset != true && image != null) {
            val groupId = viewPagerHelper.getCurrentData()?.id ?: ""
            lifecycleScope.launch {
                FeedbackManager.postFeedback(imageId = image.id, groupId = groupId, eventType = 4)
            }
        }
    }

    abstract fun resetSheetState()

    /**
     * The dislike's confirmation once the feedback is taken (UninterestedFeedbackListener), when the
     * group has channels or the server gives reasons: the "less content like this" message as a
     * snackbar for 3000 ms, as the lock-screen add's snackbar shows.
     */
    fun showFeedbackSnackBar(data: PictorialGroupData?, source: String?) {
        LogUtil.d(TAG, "showFeedbackSnackBar id: ${data?.id}, source: $source")
        val message = getString(R.string.hn_pictorial_un_interest_message)
        com.hihonor.uikit.hnsnackbar.widget.g.h(findViewById(android.R.id.content), message).apply { f = 3000 }.j()
    }

    /**
     * A blocked dislike returns before any report. Otherwise it records the guide source, reports
     * click "3" and posts the feedback, whose listener handles the confirmation.
     */
    fun onDisInclinationItemClick(cantDisInclination: Boolean, fromGuide: Boolean) {
        LogUtil.d(TAG, "onDisInclinationItemClick")
        val data = viewPagerHelper.getCurrentData()
        val id = data?.id ?: ""
        if (cantDisInclination) {
            LogUtil.d(TAG, "onDisInclinationItemClick,id:$id is not able to be disInclination")
            return
        }
        this.isFromGuide = fromGuide
        PictorialReport.reportPictorialClick(
            getSpId(),
            getDisplayMode(),
            id,
            viewPagerHelper.currentResId,
            "3",
            viewPagerHelper.getCurrentData()?.source.toString(),
            if (this.isFromGuide) "104" else null
        )
        // Ads send 10 instead of 1 (as the feedback dialog's submit does).
        val feedbackType = if (data != null && data.isAd) 10 else 1
        lifecycleScope.launch {
            FeedbackManager.postFeedback(
                imageId = null,
                groupId = id,
                eventType = feedbackType,
                feedbackCallback = UninterestedFeedbackListener(this@BasePictorialActivity, id, data),
            )
        }
    }

    /**
     * The position is remembered for any id, but the indicator moves only when the id is the group
     * now shown.
     */
    fun onPictorialSelected(indicatorView: PictorialIndicatorView, position: Int, id: String?) {
        if (id != null) {
            indicatorPositions[id] = position
        }
        val data = viewPagerHelper.getCurrentData()
        LogUtil.d(TAG, "onPicotorialSelected onPageSelected position: $position, enter:$id")
        if (data?.id == id) {
            LogUtil.d(TAG, "onPicotorialSelected onPageSelected position: $position")
            indicatorView.updateIndicator(position)
        }
    }

    /**
     * Spacing for a two-column grid: even positions get the gap on their right and odd ones on
     * their left, with no outer edge spacing.
     */
    class SpacingItemDecoration(
        val bottomSpacing: Int,
        val sideSpacing: Int
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            val adapter = parent.adapter
            var itemCount = adapter?.itemCount ?: 0
            // the last two items (one row of two columns) get no bottom spacing
            itemCount -= 2
            outRect.bottom = if (position >= itemCount) 0 else bottomSpacing
            val columnIndex = position % 2
            if (columnIndex == 0) {
                outRect.right = sideSpacing
            } else {
                outRect.left = sideSpacing
            }
            if (columnIndex == 0) {
                outRect.left = 0
            } else {
                outRect.right = 0
            }
        }
    }

    /** Opens an ad from the up-glide once the glide view's wait is over (ShowAdGlideViewCoroutine). */
    fun showAdGlideViewOpenNow(block: () -> Unit) {
        lifecycleScope.launch { ShowAdGlideViewCoroutine(this@BasePictorialActivity, block).run() }
    }

    /** Loads the viewer's data again (after an ad opened from the lock screen). */
    fun onReloadData() {
        refreshData()
    }

    /** A clickable view over the whole screen that swallows touches until it is removed. */
    fun addClickShield(): View {
        // Unlike addBlockView, the root is cast directly, so a root that is not a ViewGroup throws
        // here.
        val shield = View(this)
        shield.isClickable = true
        (binding.root as ViewGroup).addView(shield, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return shield
    }
}

/**
 * The viewers' offer to turn on swiping into the magazine from the lock screen (the swipe switch,
 * PictorialSettings' screen slide switch): a dialog whose answer goes to the callback, true when
 * the user turns it on. [isForced] is the call's forced show; the dialog is the same.
 */
class SwipeSetDialogHelper(private val activity: BasePictorialActivity<*, *, *>) {
    /**
     * The dialog cannot be cancelled, so an answer comes only from its buttons; isForced is only
     * logged.
     */
    fun show(callback: (Boolean) -> Unit, isForced: Boolean) {
        LogUtil.d("BasePictorialActivity_TAG", "SwipeSetDialogHelper show isForced: $isForced")
        AlertDialog.Builder(activity)
            .setTitle(R.string.hn_pictorial_slide_switch_title)
            .setMessage(R.string.hn_pictorial_slide_switch_sub_title)
            .setNegativeButton(R.string.hn_pictorial_cancel) { _, _ -> callback(false) }
            .setPositiveButton(R.string.hn_pictorial_ok) { _, _ -> callback(true) }
            .setCancelable(false)
            .show()
    }
}

/** The swipe dialog's answer: turned on, the switch is set and a toast tells it; the caller hears the answer. */
class SwipeDialogResultCallback(
    private val activity: BasePictorialActivity<*, *, *>,
    private val callBack: (Boolean) -> Unit,
) : (Boolean) -> Unit {
    /**
     * Turning on sets the switch and shows a success toast before the caller hears true; declining
     * only passes false on.
     */
    override fun invoke(isOpen: Boolean) {
        LogUtil.d("BasePictorialActivity_TAG", "showSwipeSetDialog")
        if (isOpen) {
            LogUtil.d("BasePictorialActivity_TAG", "openSwipeSwitch")
            PictorialSettings.setScreenSlideSwitch(0, true, false, false)
            val string = activity.getString(R.string.hn_pictorial_open_lockscreen_and_enter_pictorial_success)
            ToastUtil.createToast(string, null).show()
            callBack(true)
        } else {
            callBack(false)
            LogUtil.d("BasePictorialActivity_TAG", "SwipeSwitch still closed")
        }
    }
}

/**
 * The heart shown over the point where the user double-taps a picture to favour it (the viewers'
 * COLLECT by double tap): once laid out it grows, fades and leaves its parent.
 */
class FavorAnimationView(context: android.content.Context, attrs: android.util.AttributeSet?, defStyleAttr: Int) :
    androidx.appcompat.widget.AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Over 600 ms it grows to 1.2 times its size and fades out, then removes itself from its
     * parent.
     */
    fun play() {
        animate().scaleX(1.2f).scaleY(1.2f).alpha(0f).setDuration(600L)
            .withEndAction { (parent as? ViewGroup)?.removeView(this) }
            .start()
    }
}

/** Plays the favour heart once it is laid out. */
class FavorAnimationLayoutListener(private val view: FavorAnimationView) :
    android.view.ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * The listener removes itself first so the animation plays once even if layout passes repeat.
     */
    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        view.play()
    }
}

/**
 * The viewers' end of a load at an edge (the base's showLoadingMore, the detail's load more): the
 * loading-more view's [callback] (its hide) runs once the view's delayed reveal (500 ms after
 * show) is over when [waitReveal], else at once.
 */
class LoadingMoreTask(
    private val view: PictorialLoadingMoreView,
    private val waitReveal: Boolean,
    private val callback: () -> Unit,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The 500 ms wait applies only with waitReveal set and the view shown; the callback runs in
     * every case.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        if (waitReveal && view.isShown) {
            delay(500L)
        }
        callback()
    }
}

/**
 * The viewers' storage access (ViewClickDispatcher 3, StoragePermissionClickListener): granted
 * permissions, and the request dialog, as the settings home's (its layout): the settings button
 * opens the system's access page (SwitchClickListener 3, which clears the viewer's alertDialog), the
 * cancel button closes it (ViewClickDispatcher 4).
 */
object PermissionUtils {
    /**
     * True only when every permission is granted; an empty array gives true.
     */
    @JvmStatic
    fun hasPermissions(context: android.content.Context, permissions: Array<String>): Boolean =
        permissions.all {
            ContextCompat.checkSelfPermission(context, it) == android.content.pm.PackageManager.PERMISSION_GRANTED
        }

    @JvmStatic
    fun requestPermissions(activity: BasePictorialActivity<*, *, *>) {
        val view = View.inflate(activity, R.layout.pictorial_permission_media_info, null)
        val dialog = AlertDialog.Builder(activity).setView(view).create()
        dialog.setCanceledOnTouchOutside(false)
        view.findViewById<View>(R.id.bt_set_premission)!!.setOnClickListener(SwitchClickListener(3, activity, activity))
        view.findViewById<View>(R.id.bt_cancle_premission)!!.setOnClickListener(ViewClickDispatcher(4, dialog))
        activity.alertDialog = dialog
        dialog.show()
    }
}
