/*
 * Drives the pictorial carousel pager: it builds the adapter from a first batch of groups, merges
 * later left and right batches around the page on screen, and applies delete and favourite status
 * changes, keeping the ad cache's list in step after each change. The first load in
 * refreshPictorial reaches initAdapter, which has to run before the left, right and update
 * branches, because those act only when an adapter exists. Ad work goes through dealAdUpdate,
 * which merges update requests in the shared PictorialAdUpdater and, for lock-screen or full
 * updates, tries to place a first-slide screen ad relative to the current page. lastImageId,
 * refreshCount and selectedIndex are shared by every place that decides when, and from where, more
 * groups are loaded. showGuide, the learn-more animation and the slide-back guide handle the
 * on-screen hints.
 */
package com.dorbebex.pictorial.main.ui.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hihonor.magazine.R
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.dorbebex.pictorial.common.widget.SheetState
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.configuration.SystemParamsV2Manager
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.main.data.ScreenAdDataWrapper
import com.dorbebex.pictorial.main.ui.activity.PictorialActivity
import com.dorbebex.pictorial.main.ui.widget.AdKnowMoreView
import java.io.File
import java.time.LocalDate
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.internal.toImmutableList
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.pictorial.repository.OperationRepository
import unnamed.AdUpdateMessage
import unnamed.Analytics
import unnamed.ContextUtil
import unnamed.DispatchLambda2
import unnamed.DeviceUtil
import unnamed.DispatchRunnable4
import unnamed.ExposedImageCache
import unnamed.FirstSlideScreenAdManager
import unnamed.FirstSlideScreenAdController
import unnamed.JumpAdViewHolder
import unnamed.LockScreenSettings
import unnamed.LogUtils
import unnamed.Logger2
import unnamed.PictorialAdUpdater
import unnamed.PictorialDbManager
import unnamed.ReserveAdViewHolder
import unnamed.ScreenLockAdViewHolder
import unnamed.DownloadAdViewHolder
import unnamed.AdJumpPictorial3ViewHolder
import unnamed.PictorialAdViewModel
import unnamed.PictorialAdapter
import unnamed.ActivityPictorialBinding
import unnamed.PictorialViewModel
import unnamed.PictorialDetailData
import unnamed.PictorialDetailViewHelper
import unnamed.PictorialEventListener
import unnamed.PictorialFirstSlideScreenAdViewModel
import unnamed.PictorialGameViewModel
import unnamed.PictorialGroupData
import unnamed.PictorialLambda
import unnamed.PictorialOperationViewModel
import unnamed.PictorialPictureData
import unnamed.PictorialPageChangeListener
import unnamed.PictorialRefreshMessage
import unnamed.PictorialStatus
import unnamed.PictorialStatusMessage
import unnamed.RefreshDirection
import unnamed.SlideBackGuideController
import unnamed.SlideState
import unnamed.StatusBarUtils

/**
 * Most constructor arguments are only stored as properties below. The property initializers also
 * register a server-config listener and queue the page listener on the pager, so building an
 * instance has side effects beyond this object.
 */
class PictorialViewPagerHelper(
    val firstSlideScreenAdViewModel: PictorialFirstSlideScreenAdViewModel,
    val gameViewModel: PictorialGameViewModel,
    operationViewModel: PictorialOperationViewModel,
    pictorialCache: PictorialAdViewModel,
    pictorialDataLoader: PictorialViewModel,
    activity: PictorialActivity?,
    viewPager: CarouselViewPager,
    baseViewHolder: ActivityPictorialBinding?,
    val spId: String,
    isLeftSlideIn: Boolean,
    var sessionTag: String?,
    density: Float,
    val firstChannelId: String?,
    detailViewHelper: PictorialDetailViewHelper,
    collectionListId: String?,
    view1: View?,
    view2: View?,
    isFoldableCheck: Boolean,
    itemCallback: (PictorialGroupData?) -> Unit,
    collectCallback: (PictorialGroupData?) -> Unit,
    viewCallback: DispatchRunnable4,
    lambda: PictorialLambda,
    operationClickCallback: DispatchLambda2
) : BaseViewPagerHelper(spId, viewPager, sessionTag, collectionListId) {

    val operationViewModel: PictorialOperationViewModel = operationViewModel
    val pictorialCache: PictorialAdViewModel = pictorialCache
    val pictorialDataLoader: PictorialViewModel = pictorialDataLoader

    val activity: PictorialActivity? = activity
    val baseViewHolder: ActivityPictorialBinding? = baseViewHolder

    val isLeftSlideIn: Boolean = isLeftSlideIn
    val density: Float = density
    val detailViewHelper: PictorialDetailViewHelper = detailViewHelper
    val collectionListId: String? = collectionListId
    val view1: View? = view1
    val view2: View? = view2
    val isFoldableCheck: Boolean = isFoldableCheck
    val itemCallback: (PictorialGroupData?) -> Unit = itemCallback
    val collectCallback: (PictorialGroupData?) -> Unit = collectCallback
    val viewCallback: DispatchRunnable4 = viewCallback
    val lambda: PictorialLambda = lambda
    val operationClickCallback: DispatchLambda2 = operationClickCallback

    /**
     * While true, refreshPictorial drops every incoming message at its first check.
     */
    var isLoadingAd = false
    /**
     * Written by the first-load branches of refreshPictorial: RIGHT for left-slide entry, LEFT
     * otherwise.
     */
    var lastDirection: RefreshDirection? = null
    var guideShown = false
    /**
     * Start id for further loads. initLastImageId sets it from each left or right message, and the
     * delete branch reads it. The two server-load overrides also read it, preferring it over the
     * saved preference.
     */
    var lastImageId: String? = null
    /**
     * Set when deleting the last page makes the pager jump to position 0; the left and right merge
     * branches clear it again.
     */
    var isReversed = false
    /**
     * Only the newest learn-more animation job is kept, because handleLottieAnimation cancels the
     * previous one before starting another.
     */
    var lottieJob: Job? = null
    var scrollDownCount = 0
    var scrollUpCount = 0
    // Kept for the page listener: selection seen, the item shown before this one and its
    // new/shown-times flags (the swipes since the last report are the base's scrollTimes).
    var pageSelectedFlag = false
    var previousData: PictorialGroupData? = null
    var lastNewFlag = 0
    var lastShowTimes = 0
    var isGuideScrolling = false
    // Page selections seen (OnPageSelectedLambda), the guide checks since the last one, and
    // whether a guide check is running.
    var selectCount = 0
    var guideCheckCount = 0
    var isCheckingGuide = false
    // The page listener's: the ids counted toward the swipe-setting dialog, and whether the pager
    // is settling.
    val pendingIds = ArrayList<String>()
    var settling = false
    var currentImageId: String? = null
    var slideBackGuide: SlideBackGuideController? = null

    /**
     * The start position chosen by initAdapter; it stays -1 until initAdapter runs.
     */
    private var initPosition = -1
    // 1 once initAdapter has given the pager its first data.
    var initState = 0
    /**
     * The direction the user is sliding. tryInsertScreenLockAd maps None to the entry side (RIGHT
     * for left-slide entry, LEFT otherwise) and maps Left and Right to the same-named direction.
     */
    var slideState: SlideState = SlideState.None


    /**
     * True while the saved flag is missing or true, or whenever StatusBarUtils.isSilent() holds;
     * showGuide returns early when it is false.
     */
    var needShowGuide: Boolean =
        ContextUtil.get(activity, "is_need_show_guide", true) as Boolean || StatusBarUtils.isSilent()
    /**
     * Page size for every load request here, and the threshold for loading more. The delete branch
     * loads left while selectedIndex is below it, and loads right while fewer than it remain after
     * selectedIndex.
     */
    var refreshCount: Int = SystemParamsManager.getInstance().slideLoadPictorialNum
    // the page size read again when the server's parameters change; unregistered by PictorialViewPagerLifecycle
    val configChangeListener = object : SystemParamsV2Manager.ServerConfigChangeListener {
        override fun onConfigChanged() { refreshCount = SystemParamsManager.getInstance().slideLoadPictorialNum }
    }.also { SystemParamsV2Manager.registerConfigChangeListener(it) }
    /**
     * One listener per helper, built with this helper so that it can read and write the
     * page-tracking fields above.
     */
    val pagerListener = PictorialPageChangeListener(this)

    init {
        // The pager hands its page changes to this helper's page listener, as the detail screen
        // adds its own listener.
        viewPager.pendingTasks.add(pagerListener)
    }
    var isFirstLoad = true

    /**
     * dealAdUpdate locks on this object, so calls from different threads merge into its single
     * cached message one at a time.
     */
    val mPictorialAdUpdater = PictorialAdUpdater()
    val reportedImageIds = ArrayList<String>()

    companion object {
        private const val TAG = "PictorialViewPagerHelper"

        // Returns the id of the group's first picture, but only for a plain item that has
        // pictures. A null group gives null, and so do an empty picture list and a non-plain item;
        // the last two share the same log line.
        @JvmStatic
        fun getCurrentImageId(data: PictorialGroupData?): String? {
            Logger2.d(TAG, "getCurrentImageId")
            if (data == null) {
                Logger2.d(TAG, "getCurrentImageId current data is null")
                return null
            }
            val pictureList = data.pictures
            if (pictureList.isNotEmpty() && data.isPlainItem) {
                return pictureList.first().id
            }
            Logger2.d(TAG, "getCurrentImageId pic list is empty")
            return null
        }
    }

    /**
     * Applies a status message to the pager. The DEFAULT status and empty ids are ignored, and
     * deleting the only remaining group is refused. After a handled branch, the loader's status is
     * reset to DEFAULT.
     */
    private fun refreshPictorialStatus(msg: PictorialStatusMessage) {
        Logger2.d(TAG, "refreshPictorialStatus status:" + msg.status)
        val status = msg.status
        if (status == PictorialStatus.DEFAULT) {
            return
        }
        val groupId = msg.id
        if (TextUtils.isEmpty(groupId)) {
            Logger2.d(TAG, "pictorialStatusChangeMsg id is empty")
            return
        }
        if (status == PictorialStatus.DELETE) {
            val size = pictorialAdapter?.data?.size ?: 0
            if (size == 1) {
                Logger2.d(TAG, "PictorialViewPagerHelper pictorialStatusChangeMsg DELETE dataSize is 1")
                return
            }
        }
        Logger2.d(TAG, "pictorialStatusChangeMsg id $msg")
        var topicOrCoverId: String? = null
        val activity = this.activity
        // Branches go by the enum's ordinal. Ordinal 1 removes the group by id and repairs the
        // current page, and ordinal 2 updates its favourite state; any other ordinal only falls
        // through to the reset at the end.
        when (status.ordinal) {
            1 -> {
                val size = pictorialAdapter?.data?.size ?: 0
                // lastPos and size are captured before removeById, so they describe the list as it
                // was. With 5 groups and the pager on position 4, lastIndex is 4, so the pager is
                // moved to 0.
                val lastPos = viewPager.getRealPosition(0, false)
                val indexList = pictorialAdapter?.removeById(groupId) ?: ArrayList()
                val lastIndex = size - 1
                if (lastPos == lastIndex) {
                    viewPager.setCurrentItemInternal(0, false)
                    isReversed = true
                }
                // At either end after the delete, more pages are requested around lastImageId.
                // With selectedIndex 2, refreshCount 5 and 10 items, 2 < 5 loads left, while 10 -
                // 2 = 8 is not under 5, so nothing loads right; on a short list both loads can
                // fire.
                if (lastPos == 0 || lastPos == lastIndex) {
                    val startId = lastImageId
                    if (startId != null) {
                        Logger2.d(
                            TAG,
                            "fetchPictorialDataIfNecessary curPosition:$selectedIndex,refreshCount:$refreshCount" +
                                ",itemCount:${getItemCount()}"
                        )
                        if (selectedIndex < refreshCount) {
                            pictorialDataLoader.loadPictorials(startId, refreshCount, RefreshDirection.LEFT, false)
                        }
                        if (getItemCount() - selectedIndex < refreshCount) {
                            pictorialDataLoader.loadPictorials(startId, refreshCount, RefreshDirection.RIGHT, false)
                        }
                    }
                }
                // The current page may have changed after the removal, so the group is read from
                // the pager again and handed to collectCallback before the detail sheet is
                // touched.
                pictorialData = viewPager.getCurrentData() as PictorialGroupData?
                collectCallback.invoke(pictorialData)
                Logger2.i(TAG, "indexList: $indexList, lastPos: $lastPos, curPictorialData: $pictorialData ")
                Logger2.d(TAG, "refreshPictorialStatus groupId: $groupId")
                val current = pictorialData
                // A group that has a detail view refreshes the sheet, and also pushes its data
                // into the sheet when the sheet is expanded or idle. A group without one closes
                // the detail view in those same sheet states.
                if (current != null && current.canViewDetail) {
                    detailViewHelper.refreshDetail(getDetailData(pictorialData))
                    if (viewPager.getUiState() == SheetState.Expanded.instance || viewPager.getUiState() == SheetState.Idle.instance) {
                        detailViewHelper.setOrUpdateDetailData(getDetailData(pictorialData))
                    }
                } else if (activity != null &&
                    (viewPager.getUiState() == SheetState.Expanded.instance || viewPager.getUiState() == SheetState.Idle.instance)
                ) {
                    activity.hideDetailView()
                }
                // The ad cache is handed the list without the removed group, so it works on the
                // adapter's current list.
                pictorialAdapter?.data?.let { pictorialCache.updateDataList(it) }

                // a deleted topic also removes its cover, and a deleted cover its topic
                Logger2.d(TAG, "findTopicOrCoverId groupId: $groupId")
                // Topic ids start with TOPIC and their cover adds _COVER. Deleting TOPIC7_COVER
                // looks for TOPIC7, deleting TOPIC7 looks for an id starting with TOPIC7_COVER,
                // and ids without the TOPIC prefix have no partner.
                if (!groupId.startsWith("TOPIC")) {
                    Logger2.d(TAG, "findTopicOrCoverId groupId is invalid")
                } else if (groupId.endsWith("_COVER")) {
                    Logger2.d(TAG, "findTopicOrCoverId groupId is cover")
                    val index = groupId.indexOf("_COVER")
                    Logger2.d(TAG, "findTopicOrCoverId index: $index")
                    if (index == -1) {
                        Logger2.d(TAG, "findTopicOrCoverId index is invalid")
                    } else {
                        val topicId = groupId.substring(0, index)
                        Logger2.d(TAG, "findTopicOrCoverId topicId: $topicId")
                        // The search runs on a snapshot of the adapter list taken after
                        // removeById, so only a partner still on the pager is found.
                        val groupList = pictorialAdapter?.data?.toImmutableList()
                        val finder = groupList?.firstOrNull { it.id == topicId }
                        Logger2.d(
                            TAG,
                            "findTopicOrCoverId finder is not null: ${finder != null} title: ${finder?.title}"
                        )
                        if (finder != null) {
                            topicOrCoverId = topicId
                        }
                    }
                } else {
                    val coverId = groupId + "_COVER"
                    val groupList = pictorialAdapter?.data?.toImmutableList()
                    val finder = groupList?.firstOrNull { it.id.startsWith(coverId) }
                    Logger2.d(TAG, "findTopicOrCoverId coverId: ${finder?.id} title: ${finder?.title}")
                    if (finder != null) {
                        topicOrCoverId = finder.id
                    }
                }
                Logger2.d(TAG, "refreshPictorialStatus topicOrCoverId: $topicOrCoverId")
                // The partner id goes to operationClickCallback only when the partner is still
                // present; otherwise nothing is sent.
                if (topicOrCoverId != null) {
                    Logger2.d(TAG, "refreshPictorialStatus start delete")
                    operationClickCallback.invoke(topicOrCoverId)
                }
            }
            2 -> {
                // Ordinal 2 updates the favourite state of the group at selectedIndex, passing
                // null as the new state, unlike updateCollectStatus below, which passes an
                // explicit one. It then shows the result in the detail sheet, refreshes the ad
                // cache and hands the current group to the activity.
                detailViewHelper.setOrUpdateDetailData(
                    getDetailData(pictorialAdapter?.updateCollectStatus(selectedIndex, groupId, null))
                )
                pictorialAdapter?.data?.let { pictorialCache.updateDataList(it) }
                if (activity != null) {
                    activity.refreshCurrentData(getCurrentData())
                }
            }
        }
        // Writing DEFAULT with an empty id means a re-delivered value stops at the DEFAULT check
        // at the top instead of being handled twice.
        pictorialDataLoader.statusChange.value = PictorialStatusMessage("", PictorialStatus.DEFAULT)
    }

    /**
     * Tries to add the waiting first-slide screen ad relative to the current page. It raises
     * isInserting, then stops and clears it if the slot cannot be postponed, the start group is
     * already such an ad, the exposure limit is reached, two such ads are already listed, or no ad
     * data exists. With one ad already listed, it only inserts the held left ad. The three
     * insertAd calls return without clearing isInserting here.
     */
    private fun tryInsertScreenLockAd() {
        val currentPosition = viewPager.getRealPosition(0, false)
        // A copy of the adapter's list, so the wrapper's calculations do not change the items the
        // pager shows; with no adapter the list is empty.
        val list: List<PictorialGroupData> = viewPager.getAdapter<PictorialGroupData>()?.data?.toMutableList() ?: ArrayList()
        Logger2.d(TAG, "tryInsertScreenLockAd currentPosition: $currentPosition size: ${list.size}")
        val direction = when (slideState) {
            SlideState.None -> if (isLeftSlideIn) RefreshDirection.RIGHT else RefreshDirection.LEFT
            SlideState.Right -> RefreshDirection.RIGHT
            SlideState.Left -> RefreshDirection.LEFT
        }
        val wrapper = ScreenAdDataWrapper(currentPosition, list.toMutableList(), direction)
        val viewModel = firstSlideScreenAdViewModel
        val insertingState = viewModel.isInserting
        insertingState.value = true
        Logger2.d(
            "PictorialFirstSlideScreenAdViewModel",
            "tryInsertScreenLockAd position: ${wrapper.currentPosition} size: ${wrapper.currentList.size}" +
                " direction: ${wrapper.refreshDirection}"
        )
        val repository = viewModel.repository
        val slotInfo = FirstSlideScreenAdManager.getFirstSwipeAdSlotInfo()
        val isSupportPostpone = slotInfo != null && slotInfo.isPostpone()
        Logger2.d("PictorialFirstSlideScreenAdRepository", "isSupportPostpone result: $isSupportPostpone")
        if (!isSupportPostpone) {
            insertingState.value = false
            Logger2.d("PictorialFirstSlideScreenAdViewModel", "tryInsertScreenLockAd is not support postpone")
            return
        }
        val firstData = wrapper.currentList.firstOrNull { it.id == viewModel.startId }
        val isFirstSlideScreenAd = firstData?.isFirstSlideScreenAd()
        Logger2.d(
            "PictorialFirstSlideScreenAdViewModel",
            "tryInsertScreenLockAd isFirstSlideScreenAd: $isFirstSlideScreenAd"
        )
        if (isFirstSlideScreenAd == true) {
            insertingState.value = false
            Logger2.d("PictorialFirstSlideScreenAdViewModel", "tryInsertScreenLockAd first slot is slide screen ad")
            return
        }
        val canDisplay = FirstSlideScreenAdController.canDisplay(0)
        Logger2.d("PictorialFirstSlideScreenAdRepository", "canDisplayFirstSlideScreenAdSync result: $canDisplay")
        if (!canDisplay) {
            insertingState.value = false
            Logger2.d("PictorialFirstSlideScreenAdViewModel", "tryInsertScreenLockAd is exceed exposure limit")
            return
        }
        val slideScreenAdCount = wrapper.currentList.count { it.isFirstSlideScreenAd() }
        Logger2.d(
            "PictorialFirstSlideScreenAdViewModel",
            "tryInsertScreenLockAd slide screen ad count: $slideScreenAdCount"
        )
        // At most two first-slide ads are kept. With two already listed nothing is added, and with
        // one listed only the left ad can follow.
        if (slideScreenAdCount >= 2) {
            insertingState.value = false
            Logger2.d("PictorialFirstSlideScreenAdViewModel", "tryInsertScreenLockAd slide screen ad count limit")
            return
        }
        // All positions below come from calculateWrapper. offsetCount is the number of groups
        // outside the sublist that getSubListByStartId returns, and it turns sublist indexes back
        // into list positions: a list of 10 with a sublist of 8 gives offsetCount 2.
        val calculateWrapper = wrapper.calculateWrapper
        val currentList = calculateWrapper.currentList
        val position = calculateWrapper.currentPosition
        val subList = calculateWrapper.getSubListByStartId(viewModel.startId)
        val offsetCount = currentList.size - subList.size
        // With one ad listed, only the ad held as leftAdData can be inserted into currentList.
        // notifyInsertResult runs only when insertLeftAd reports success, and isInserting is
        // cleared either way.
        if (slideScreenAdCount == 1) {
            Logger2.d(
                "PictorialFirstSlideScreenAdViewModel",
                "tryInsertScreenLockAd start insert left adData != null ${viewModel.leftAdData != null}"
            )
            val leftAdData = viewModel.leftAdData
            if (leftAdData != null) {
                val result = viewModel.insertLeftAd(currentList, leftAdData)
                Logger2.d("PictorialFirstSlideScreenAdViewModel", "tryInsertScreenLockAd result: $result")
                if (result) {
                    viewModel.notifyInsertResult(currentList, calculateWrapper)
                }
            }
            insertingState.value = false
            return
        }
        Logger2.d("PictorialFirstSlideScreenAdRepository", "findAdDataByNextId nextId: ${repository.nextId}")
        val adData = FirstSlideScreenAdManager.getAdData(repository.nextId)
        if (adData == null) {
            insertingState.value = false
            Logger2.d("PictorialFirstSlideScreenAdViewModel", "tryInsertScreenLockAd adData is null")
            return
        }
        // position has to index currentList; a negative or too large value skips every insert and
        // clears isInserting at the end.
        if (currentList.size > position && position >= 0) {
            Logger2.d(
                "PictorialFirstSlideScreenAdViewModel",
                "tryInsertScreenLockAd subList size: ${subList.size} offsetCount: $offsetCount position: $position"
            )
            val id = currentList[position].id
            // The current group's index in the sublist; -1 means the current page lies outside the
            // sublist, which is handled after this block.
            val index = subList.indexOfFirst { it.id == id }
            Logger2.d("PictorialFirstSlideScreenAdViewModel", "tryInsertScreenLockAd id: $id index: $index")
            if (index != -1) {
                Logger2.d(
                    "PictorialFirstSlideScreenAdViewModel",
                    "getLastScreenAdIndex size: ${subList.size} startIndex: 0 endIndex: $index"
                )
                // Finds the last first-slide ad among sublist items 0 to index inclusive. toIndex
                // is one past the current item, so an item at index 3 searches items 0 to 3.
                val toIndex = index + 1
                val lastIndexOfScreenAd = if (toIndex > subList.size) {
                    Logger2.d(
                        "PictorialFirstSlideScreenAdViewModel",
                        "getLastScreenAdIndex startIndex: 0 is invalid toIndex: $toIndex"
                    )
                    -1
                } else if (toIndex >= 0) {
                    val lastIndex = subList.subList(0, toIndex).indexOfLast { it.isFirstSlideScreenAd() }
                    Logger2.d(
                        "PictorialFirstSlideScreenAdViewModel",
                        "getLastScreenAdIndex lastIndexOfScreenAd: $lastIndex"
                    )
                    lastIndex
                } else {
                    Logger2.d(
                        "PictorialFirstSlideScreenAdViewModel",
                        "getLastScreenAdIndex params is invalid startIndex: 0 toIndex: $toIndex"
                    )
                    -1
                }
                Logger2.d(
                    "PictorialFirstSlideScreenAdViewModel",
                    "tryInsertScreenLockAd lastIndexOfScreenAd: $lastIndexOfScreenAd"
                )
                // When an earlier ad is found, the next one goes adFrequency items after it.
                // lastIndex 2 with adFrequency 3 gives nextIndex 6; with offsetCount 2, the list
                // position is 8 plus the count that countScreenLockPictures returns for that span.
                if (lastIndexOfScreenAd != -1) {
                    // The frequency comes from the first slot with configStatus 0 and slotType 1;
                    // if no such slot exists, the frequency is 1.
                    val slotConfig = AdSlotManager.getAdSlotInfoSync()
                        .filter { it.configStatus == 0 }
                        .firstOrNull { it.slotType == 1 }
                    val adFrequency = slotConfig?.adFrequency ?: 1
                    Logger2.d(
                        "PictorialFirstSlideScreenAdRepository",
                        "getScreenAdFrequency adFrequency: $adFrequency"
                    )
                    val nextIndex = lastIndexOfScreenAd + adFrequency + 1
                    val count = PictorialFirstSlideScreenAdViewModel.countScreenLockPictures(
                        lastIndexOfScreenAd, nextIndex, subList
                    )
                    val nextPosition = nextIndex + offsetCount + count
                    Logger2.d(
                        "PictorialFirstSlideScreenAdViewModel",
                        "tryInsertScreenLockAd id: $id in sublist position: $position is screen ad adFrequency: " +
                            "$adFrequency nextPosition: $nextPosition count: $count"
                    )
                    viewModel.insertAd(calculateWrapper, nextPosition, adData, offsetCount, true)
                    return
                }
                // With no earlier ad up to the current item, the ad goes right after the current
                // position, shifted by the lock-screen pictures counted from index to toIndex.
                val count = PictorialFirstSlideScreenAdViewModel.countScreenLockPictures(index, toIndex, subList)
                Logger2.d(
                    "PictorialFirstSlideScreenAdViewModel",
                    "tryInsertScreenLockAd id: $id in sublist position: $position screenLockPictureCount: " +
                        "$count is not screen ad"
                )
                viewModel.insertAd(calculateWrapper, position + 1 + count, adData, offsetCount, true)
                return
            }
            // The current page is outside the sublist, so the ad goes at the sublist's second
            // place mapped into the list (1 + offsetCount), plus the pictures counted in its first
            // item. false is passed where the other calls pass true.
            val count = PictorialFirstSlideScreenAdViewModel.countScreenLockPictures(0, 1, subList)
            Logger2.d(
                "PictorialFirstSlideScreenAdViewModel",
                "tryInsertScreenLockAd id: $id is not in subList screenLockPictureCount: $count"
            )
            viewModel.insertAd(calculateWrapper, 1 + offsetCount + count, adData, offsetCount, false)
            return
        }
        insertingState.value = false
        Logger2.d(
            "PictorialFirstSlideScreenAdViewModel",
            "tryInsertScreenLockAd params invalid size: ${currentList.size} position: $position"
        )
    }

    /**
     * Stops a running slide-back guide at once. Marking it cancelled first turns later calls into
     * no-ops. Its job and any running enter or exit animation are cancelled, and the list is
     * scrolled straight to the current group's position with offset 0.
     */
    fun cancelSlideBackGuide() {
        val guide = slideBackGuide
        if (guide != null && !guide.isCancelled) {
            guide.isCancelled = true
            guide.guideJob?.cancel(CancellationException("is scrolling"))
            if (guide.isEnterAnimRunning) {
                guide.enterAnimator.value.cancel()
            }
            if (guide.isExitAnimRunning) {
                guide.exitAnimator.value.cancel()
            }
            val params = guide.params
            val position = params.findPosition.invoke(params.currentGroupId)
            guide.layoutManager?.scrollToPositionWithOffset(position, 0)
        }
    }

    /**
     * Sends an ad update of the given type for a copy of the current group; nothing happens while
     * no group is current.
     */
    fun dealAdUpdate(updateType: Int) {
        Logger2.d(TAG, "dealAdUpdate start updateType -> $updateType")
        // A copy of the current data is used, so the message doesn't follow later changes to
        // pictorialData.
        val data = pictorialData?.copy()
        if (data != null) {
            val updater = mPictorialAdUpdater
            val message = AdUpdateMessage(updateType, pictorialCache, data, currentImageId, slideDirection)
            synchronized(updater) {
                Logger2.d("PictorialAdUpdater", "notifyAdUpdate start\uff0c updateType -> ${message.updateType}")
                // A message equal to the cached one, by its equals, is dropped, so repeating the
                // same update does nothing. A new message is merged with the cached one: cached 2
                // with new 1, or cached 1 with new 2, becomes 3. A cached 3 turns any new message
                // into 3; otherwise the new message replaces the cached one.
                if (updater.cacheUpdateMessage != message) {
                    val cacheMessage = updater.cacheUpdateMessage
                    // a pending update of the other kind is merged into a full update
                    if (cacheMessage != null && cacheMessage.updateType == 3 ||
                        (cacheMessage != null && cacheMessage.updateType == 2 && message.updateType == 1 ||
                            cacheMessage != null && cacheMessage.updateType == 1 && message.updateType == 2)
                    ) {
                        message.updateType = 3
                        updater.cacheUpdateMessage = message
                    } else {
                        updater.cacheUpdateMessage = message
                    }
                    Logger2.d("PictorialAdUpdater", "notifyAdUpdate cacheUpdateMessage -> ${updater.cacheUpdateMessage}")
                    // The resulting message is sent inside the lock, so notifyUpdate finishes
                    // before another caller can change the cached message.
                    val notifyMessage = updater.cacheUpdateMessage
                    if (notifyMessage != null) {
                        Logger2.d("PictorialAdUpdater", "notifyAdUpdate real notify")
                        updater.notifyUpdate(notifyMessage)
                    }
                }
            }
            // A lock-screen ad update (1, or 3: all ads) also puts the waiting first-slide ad after
            // the current page, as the view model's update puts its lock-screen ads.
            if (updateType == 1 || updateType == 3) {
                tryInsertScreenLockAd()
            }
        }
    }

    /**
     * Fallback start id for loads when lastImageId is null; it is null while the preference has no
     * such key.
     */
    fun getLastShowImageId(): String? {
        return viewPager.context.applicationContext.getSharedPreferences("pictorial_viewpager", Context.MODE_PRIVATE)
            .getString("last_show_image_id", null)
    }

    /**
     * Restarts the learn-more animation for the page now shown. Each call cancels the previous
     * job, so rapid page changes leave only the last one running. After 50 ms, every cached
     * holder's animation is stopped, and only a visible learn-more view on a JumpAdViewHolder is
     * started. Without a lifecycle owner on the pager no job starts, and lottieJob becomes null.
     */
    fun handleLottieAnimation() {
        lottieJob?.cancel()
        val lifecycleOwner = viewPager.findViewTreeLifecycleOwner()
        lottieJob = lifecycleOwner?.lifecycleScope?.launch {
            delay(50L)
            stopLottieAnimation()
            val currentItemViewHolder = viewPager.getCurrentItemViewHolder()
            Logger2.d(TAG, "handleLottieAnimation viewHolder: $currentItemViewHolder")
            if (currentItemViewHolder is JumpAdViewHolder) {
                val knowMoreView = currentItemViewHolder.itemView.findViewById<AdKnowMoreView>(R.id.ad_know_more_view)
                if (knowMoreView != null && knowMoreView.isShown) {
                    Logger2.d("JumpAdPictorialViewHolder", "startAnimation")
                    knowMoreView.playLearnMoreAnimation()
                }
            }
        }
    }

    /**
     * Builds a new adapter over list and shows position without animation; a negative position
     * picks the middle, so 7 groups give 3. sessionTag and currentImageId are replaced from the
     * picked group only when the old tag is null or not among the list's pictures and position is
     * valid, so a negative position never changes them.
     */
    fun initAdapter(list: ArrayList<PictorialGroupData>, position: Int, spId: String?) {
        val activity = this.activity
        // This assumes the activity implements PictorialEventListener. The cast throws if the
        // activity is null or does not implement it.
        val clickListener = activity as PictorialEventListener
        val newAdapter = PictorialAdapter(activity, clickListener, false, this.activity, null, 0, spId)
        pictorialAdapter = newAdapter
        newAdapter.setItems(list)
        viewPager.setAdapter(pictorialAdapter!!)
        val startPosition = if (position < 0) list.size / 2 else position
        selectedIndex = startPosition
        initPosition = startPosition
        viewPager.setCurrentItemInternal(startPosition, false)
        // pictorialData is read from the adapter at selectedIndex, so it matches the page the
        // pager was just moved to.
        pictorialData = pictorialAdapter?.data?.get(selectedIndex)
        val firstResId = sessionTag
        if ((firstResId == null || list.indexOfFirst { group -> group.pictures.any { it.id == firstResId } } < 0) &&
            position >= 0 && position < list.size
        ) {
            val data = list[position]
            val pictureList = data.pictures
            sessionTag = if (pictureList.isEmpty()) data.id else pictureList[0].id
            currentImageId = data.pictures.firstOrNull()?.id ?: sessionTag
        }
        // The ad cache's position follows the chosen start page.
        pictorialCache.currentPosition = selectedIndex
        // The operations (pushed groups) are computed again for the pager's new groups.
        activity.lifecycleScope.launch {
            OperationRepository.getInstance().refresh()
        }
        val direction = slideDirection
        slideToDirection(this, direction, direction)
        // A full ad update (type 3) also runs the first-slide insert, so the new list gets its ads
        // before initState marks the first data as given.
        dealAdUpdate(3)
        initState = 1
    }

    /**
     * Picks the start id for the next load: the first picture of the last group that is neither a
     * first-slide ad nor holds sessionTag. With groups A (holding sessionTag), B and an ad C, B's
     * first picture wins. With no candidate, or a last candidate without pictures, lastImageId
     * keeps its old value.
     */
    fun initLastImageId(list: List<PictorialGroupData>) {
        val candidates = list.filter { data ->
            !data.isFirstSlideScreenAd() && !data.pictures.map { it.id }.contains(sessionTag)
        }
        if (candidates.isNotEmpty() && candidates.last().pictures.isNotEmpty()) {
            Logger2.d(TAG, "initLastImageId")
            lastImageId = candidates.last().pictures.first().id
        }
    }

    /**
     * Applies a loaded batch to the pager. Left and right batches that are not forced are first
     * reduced to groups not already present, and a batch made only of ads is dropped. The
     * direction then picks the rebuild, merge or update branch.
     */
    fun refreshPictorial(msg: PictorialRefreshMessage) {
        Logger2.d(TAG, "refreshPictorial refreshDirection:${msg.refreshDirection} source: ${msg.source}")
        if (isLoadingAd) {
            Logger2.d(TAG, "refreshPictorial is loading ad")
            return
        }
        if (msg.pictorialDataList.isEmpty()) {
            Logger2.d(TAG, "refreshPictorial data is empty")
            return
        }
        val direction = msg.refreshDirection
        val isForceLoad = msg.isForceLoad
        if (!isForceLoad && (direction == RefreshDirection.LEFT || direction == RefreshDirection.RIGHT)) {
            // lastImageId is taken from the whole batch, before duplicates are filtered out.
            initLastImageId(msg.pictorialDataList)
            val currentIds = pictorialAdapter?.data?.map { it.id }
            if (currentIds != null) {
                // Ids already on the pager are removed and repeated ids kept once: current [a, b]
                // with batch [b, c, c, d] leaves [c, d]. Without an adapter the filter is skipped.
                val newData = msg.pictorialDataList.filter { !currentIds.contains(it.id) }.distinctBy { it.id }
                Logger2.d(
                    TAG,
                    "refreshPictorial original size:${msg.pictorialDataList.size},new size:${newData.size} map: " +
                        newData.map { "id: ${it.id} adType: ${it.status?.adType}" }
                )
                // A batch counts as all ads when every new group has adType 1, 2 or 12. all() is
                // true for an empty list, so a batch with nothing new also becomes empty and
                // returns below.
                val isAllAd = newData.all { data ->
                    val adData = data.status
                    adData != null && (adData.adType == 1 || adData.adType == 2 || adData.adType == 12)
                }
                Logger2.d(TAG, "refreshPictorial is is all ad: $isAllAd")
                msg.pictorialDataList = if (isAllAd) ArrayList() else newData
            }
        }
        // The filtering above can empty the batch, so it is checked again here.
        if (msg.pictorialDataList.isEmpty()) {
            Logger2.d(TAG, "refreshPictorial no data")
            return
        }
        val startId = msg.startId
        var currentGroupId = ""
        when (branchOf(direction)) {
            // Branches 1 and 2 rebuild the list from scratch. Right-slide entry reverses the data
            // so the start page stays on the side the user came from, and a missing start id falls
            // back to the first or last item.
            1, 2 -> {
                val initStartId = startId ?: ""
                Logger2.d(TAG, "refreshPictorial INIT startId -> $initStartId " + msg.pictorialDataList.map { it.id })
                val groupList: List<PictorialGroupData>
                val position: Int
                // Left-slide entry keeps the order and uses the first match, defaulting to 0.
                // Otherwise the batch is reversed and the last match is used, defaulting to the
                // end: [a, b, c] reversed is [c, b, a], start b gives 1, and a missing start gives
                // 2.
                if (isLeftSlideIn) {
                    groupList = msg.pictorialDataList
                    val index = groupList.indexOfFirst { it.id == initStartId }
                    position = if (index == -1) 0 else index
                    lastDirection = RefreshDirection.RIGHT
                } else {
                    groupList = msg.pictorialDataList.reversed()
                    val index = groupList.indexOfLast { it.id == initStartId }
                    position = if (index == -1) groupList.size - 1 else index
                    lastDirection = RefreshDirection.LEFT
                }
                val data = groupList[position]
                Logger2.d(
                    TAG,
                    "copyNewPictorialGroupData groupId: ${data.id} path: $firstChannelId firstResId: $sessionTag"
                )
                // Only the start group is copied and adjusted. It is marked as the start item,
                // with a crop scale of 1.0 for an ad on a non-foldable device and density
                // otherwise.
                val adData = data.status
                val isFoldable = DeviceUtil.isFoldable()
                var newData = data.copy(
                    imageCropScale = if (adData != null && !isFoldable) 1.0f else density,
                    isStartItem = true
                )
                // Foldables only. For a plain group, a sessionTag picture with no local file is
                // rebuilt with firstChannelId in the argument the log calls the lock screen path.
                // An ad whose image file is missing takes firstChannelId when that path exists,
                // and otherwise keeps its own image.
                if (!isFoldable) {
                    Logger2.d(TAG, "copyNewPictorialGroupData is not foldable")
                } else if (adData == null) {
                    val pictureList = data.pictures.toMutableList()
                    val index = pictureList.indexOfFirst { it.id == sessionTag }
                    if (index == -1) {
                        Logger2.d(TAG, "copyNewPictorialGroupData startId not found")
                    } else {
                        val picture = pictureList[index]
                        val imagePath = picture.localPath ?: ""
                        if (!imagePath.isBlank() && File(imagePath).exists()) {
                            Logger2.d(TAG, "copyNewPictorialGroupData file is exist")
                        } else {
                            Logger2.d(TAG, "copyNewPictorialGroupData use lock screen path")
                            pictureList[index] = PictorialPictureData(
                                picture.id, picture.title, picture.imageUrl, picture.path, picture.previewUrl,
                                firstChannelId ?: "", picture.preset, picture.tag, picture.label, picture.note
                            )
                            newData = newData.copy(pictures = pictureList)
                        }
                    }
                } else {
                    Logger2.d(TAG, "copyNewPictorialGroupData ad data is not null id: ${adData.adId}")
                    val adImagePath = adData.image ?: ""
                    if (!adImagePath.isBlank() && File(adImagePath).exists()) {
                        Logger2.d(TAG, "copyNewPictorialGroupData ad image path is exist path: $adImagePath")
                    } else {
                        val path = firstChannelId ?: ""
                        newData = newData.copy(
                            status = adData.copy(image = if (File(path).exists()) firstChannelId else adImagePath)
                        )
                    }
                }
                // The adjusted start group replaces its original in a copy of the list, and
                // initAdapter builds the pager from that copy.
                val newList = ArrayList(groupList)
                newList[position] = newData
                initAdapter(newList, position, spId)
                // Only INIT, not INIT_SWITCH_DISABLED, passes the start id to the game and
                // first-slide ad view models; tryInsertScreenLockAd compares list ids with that
                // start id.
                if (RefreshDirection.INIT == direction) {
                    Logger2.d("PictorialGameViewModel", "initStartId startId: $initStartId")
                    gameViewModel.startId = initStartId
                    Logger2.d("PictorialFirstSlideScreenAdViewModel", "initStartId startId: $initStartId")
                    firstSlideScreenAdViewModel.startId = initStartId
                    Logger2.d(
                        TAG,
                        "refreshPictorial INIT: position: $position set currentItem $selectedIndex" +
                            ", isLeftSlideIn = $isLeftSlideIn, data imageIds = " + msg.pictorialDataList.map { it.id }
                    )
                }
            }
            // Left merge: the batch is reversed and put before the current list, or stands alone
            // when forced. The pager is then moved to where the current group now sits, so the
            // visible page does not jump: current at 2 with 3 new groups ends at 5. If the current
            // group is not in the new list, only an error is logged and the pager stays where it
            // is.
            3 -> {
                if (pictorialAdapter != null) {
                    val data = msg.pictorialDataList
                    Logger2.d(
                        TAG,
                        "addLeftData isForceLoad: $isForceLoad isReversed: $isReversed curPosition: $selectedIndex" +
                            " insertNum: ${msg.leftInsertScreenLockAdCount}"
                    )
                    if (data.isNotEmpty()) {
                        val reversedData = data.reversed()
                        getCurrentData()?.id?.let { currentGroupId = it }
                        val pagerAdapter = viewPager.getAdapter<PictorialGroupData>()
                        Logger2.d(TAG, "getLeftOriginData isForceLoad: $isForceLoad")
                        var originData: MutableList<PictorialGroupData> =
                            viewPager.getAdapter<PictorialGroupData>()?.data?.toMutableList() ?: ArrayList()
                        if (!isForceLoad) {
                            Logger2.d(TAG, "getLeftOriginData is not force load")
                        } else {
                            originData = ArrayList()
                        }
                        originData.addAll(0, reversedData)
                        pictorialAdapter?.setItems(originData)
                        val index = originData.indexOfFirst { it.id == currentGroupId }
                        Logger2.d(TAG, "addLeftData currentGroupId: $currentGroupId position: $index")
                        if (index != -1) {
                            selectedIndex = index
                            viewPager.setCurrentItemInternal(index, false)
                        } else {
                            Logger2.e(TAG, "addLeftData currentGroupId: $currentGroupId position: $index is invalid")
                        }
                    }
                    Logger2.d(
                        TAG,
                        "refreshPictorial LEFT: curPosition = $selectedIndex, data imageIds = " + msg.pictorialDataList.map { it.id }
                    )
                }
                isReversed = false
            }
            // Right merge: the batch is appended, so existing groups keep their indexes unless the
            // load is forced and the old list is dropped. The current group is then found again,
            // as in the left merge.
            4 -> {
                if (pictorialAdapter != null) {
                    val data = msg.pictorialDataList
                    Logger2.d(
                        TAG,
                        "addRightData isForceLoad: $isForceLoad isReversed: $isReversed currentPosition: " +
                            "$selectedIndex insertNum: ${msg.insetScreenLockAdCount}"
                    )
                    if (data.isNotEmpty()) {
                        getCurrentData()?.id?.let { currentGroupId = it }
                        val pagerAdapter = viewPager.getAdapter<PictorialGroupData>()
                        Logger2.d(TAG, "getRightOriginData isForceLoad: $isForceLoad")
                        var originData: MutableList<PictorialGroupData> =
                            viewPager.getAdapter<PictorialGroupData>()?.data?.toMutableList() ?: ArrayList()
                        if (!isForceLoad) {
                            Logger2.d(TAG, "getRightOriginData is not force load")
                        } else {
                            originData = ArrayList()
                        }
                        originData.addAll(data)
                        pictorialAdapter?.setItems(originData)
                        val index = originData.indexOfFirst { it.id == currentGroupId }
                        Logger2.d(TAG, "addRightData currentGroupId: $currentGroupId position: $index")
                        if (index != -1) {
                            selectedIndex = index
                            viewPager.setCurrentItemInternal(index, false)
                        } else {
                            Logger2.e(TAG, "addRightData currentGroupId: $currentGroupId position: $index is invalid")
                        }
                    }
                    Logger2.d(
                        TAG,
                        "refreshPictorial RIGHT: curPosition = $selectedIndex, data imageIds = " + msg.pictorialDataList.map { it.id }
                    )
                }
                isReversed = false
            }
            // Update: each group in the batch replaces the adapter group with the same id, as a
            // copy; ids not on the pager are ignored.
            5 -> {
                val pictorialAdapter = this.pictorialAdapter
                if (pictorialAdapter != null) {
                    val list = pictorialAdapter.data.toMutableList()
                    Logger2.d(TAG, "refreshPictorial UPDATE: curPosition = $selectedIndex")
                    Logger2.d(TAG, list.map { it.title }.toString())
                    for (data in msg.pictorialDataList) {
                        val index = list.indexOfFirst { it.id == data.id }
                        if (index >= 0 && index < list.size) {
                            list[index] = data.copy()
                        }
                    }
                    if (msg.pictorialDataList.isEmpty()) {
                        val index = list.indexOfFirst { it.id == startId }
                        list.removeAt(index)
                    }
                    pictorialAdapter?.setItems(list)
                }
            }
            6 -> {
                val pictorialAdapter = this.pictorialAdapter
                if (pictorialAdapter != null) {
                    val dataList = pictorialAdapter.data
                    val currentIds = dataList.map { it.id }
                    val newIds = msg.pictorialDataList.map { it.id }
                    val removedData = dataList.filter { !newIds.contains(it.id) }
                    val removedIndexes = removedData.map { currentIds.indexOf(it.id) }
                    pictorialAdapter.deletePositions(ArrayList(removedIndexes))
                }
            }
            7 -> {
                val pictorialAdapter = this.pictorialAdapter
                if (pictorialAdapter != null) {
                    val dataList = pictorialAdapter.data
                    val list = dataList.toMutableList()
                    Logger2.d(TAG, "isLeftSlideIn:$isLeftSlideIn, lastDirection:$lastDirection")
                    Logger2.d(
                        TAG,
                        "current adapter list: " + list.map { it.id + "," + LogUtils.anonymize(it.title) }
                    )
                    val newData = msg.pictorialDataList
                    Logger2.d(
                        TAG,
                        "current silent update $startId list: " +
                            newData.map { it.id + "," + LogUtils.anonymize(it.title) }
                    )
                    val exposedIds = list.map { it.id }.filter { ExposedImageCache.exposedIds.contains(it) }
                    val filteredData = newData.filter { !exposedIds.contains(it.id) }
                    Logger2.d(
                        TAG,
                        "refreshPictorial original size:${msg.pictorialDataList.size},new size:${filteredData.size}"
                    )
                    if (filteredData.isNotEmpty()) {
                        val loadData =
                            if (filteredData.size > refreshCount) filteredData.subList(0, refreshCount) else filteredData
                        val current = getCurrentData()
                        val deletedData = list.filter {
                            !ExposedImageCache.exposedIds.contains(it.id) && it.id != current?.id
                        }
                        Logger2.d(
                            TAG,
                            "current adapter deletedData list: " +
                                deletedData.map { it.id + "," + LogUtils.anonymize(it.title) }
                        )
                        val isLeftNeedData = !isLeftSlideIn && selectedIndex < refreshCount
                        val isRightNeedData = isLeftSlideIn && getItemCount() - selectedIndex < refreshCount
                        Logger2.d(TAG, "isLeftNeedData:$isLeftNeedData, isRightNeedData:$isRightNeedData")
                        val loadDirection = if (isRightNeedData) {
                            RefreshDirection.RIGHT
                        } else if (isLeftNeedData) {
                            RefreshDirection.LEFT
                        } else {
                            val itemCount = getItemCount()
                            val position = selectedIndex
                            val count = refreshCount
                            if (itemCount - position < count) {
                                RefreshDirection.RIGHT
                            } else if (position < count) {
                                RefreshDirection.LEFT
                            } else if (isLeftSlideIn) {
                                RefreshDirection.RIGHT
                            } else {
                                RefreshDirection.LEFT
                            }
                        }
                        val refreshMessage = PictorialRefreshMessage(loadDirection, loadData)
                        list.removeAll(deletedData)
                        pictorialAdapter.setItems(list)
                        for (i in 0 until list.size) {
                            if (list[i].id == current?.id) {
                                viewPager.setCurrentItemInternal(i, false)
                                break
                            }
                        }
                        refreshPictorial(refreshMessage)
                        val afterList = dataList.toMutableList()
                        Logger2.d(
                            TAG,
                            "adapter list after SILENT_UPDATE: ${afterList.size}, " +
                                afterList.map { "${it.id},${LogUtils.anonymize(it.title)}" }
                        )
                    }
                }
            }
            8 -> {
                val list = ArrayList<PictorialGroupData>()
                for (data in msg.pictorialDataList) {
                    list.add(data.copy())
                }
                pictorialAdapter?.setItems(list)
                selectedIndex = msg.curPosition
                pictorialAdapter?.data?.let { pictorialCache.updateDataList(it) }
                pictorialCache.currentPosition = selectedIndex
                viewPager.setCurrentItemInternal(selectedIndex, false)
                mPictorialAdUpdater.setForceUpdate(true)
                pictorialCache.refreshEvent.postValue("")
            }
            9 -> {
                Logger2.d(TAG, "refreshPictorial, fully update, size: ${msg.pictorialDataList.size}")
                pictorialAdapter?.setItems(msg.pictorialDataList)
            }
            else -> {
            }
        }
        // Whichever branch ran, the ad cache receives the adapter's list as it now stands.
        pictorialAdapter?.data?.let { pictorialCache.updateDataList(it) }
    }

    /**
     * The branch of [refreshPictorial] that a direction takes, as the first commit numbers them (its
     * `when` over the direction's ordinal is the compiler's mapping table, which counts from 1):
     * 1, 2 the first load, 3 a load at the left end, 4 at the right end, 5 an update. The
     * silent-update, restore and full-update branches (7, 8, 9) and the removal of missing groups
     * (6) name directions that this build's RefreshDirection does not hold.
     */
    private fun branchOf(direction: RefreshDirection): Int = when (direction) {
        RefreshDirection.INIT -> 1
        RefreshDirection.INIT_SWITCH_DISABLED -> 2
        RefreshDirection.LEFT -> 3
        RefreshDirection.RIGHT -> 4
        RefreshDirection.UPDATE -> 5
        else -> 0
    }

    /**
     * Decides the carousel tip, the bubble pop and the swipe guide for the current page. The
     * carousel tip runs 500 ms later when it is still pending, the page is not a jump ad and the
     * return-to-lock-screen tip is done, and it then stores today's epoch day as guide_date. Once
     * the carousel tip is done, the bubble is hidden on jump ads, on ad pages and on pages whose
     * add-to-lock icon is not visible.
     */
    fun showGuide(activity: PictorialActivity) {
        Logger2.d(TAG, "showGuide is $needShowGuide")
        val needAddCarouselTip = ContextUtil.get(activity, "is_need_add_carousel_tip", true) == true
        val item = pictorialData
        if (needAddCarouselTip &&
            (item == null || !item.isJumpAd()) &&
            ContextUtil.get(activity, "is_return_lock_screen_tip", true) == false
        ) {
            viewPager.postDelayed({ activity.runDelayed() }, 500L)
            val reportInfo = Analytics.getInstance()
            val eventId = LinkedHashMap<String, String>()
            eventId["event_stamp"] = System.currentTimeMillis().toString()
            eventId["guide_type"] = "3"
            eventId["show_guide"] = if (StatusBarUtils.isSilent()) "1" else "0"
            reportInfo.onEvent("883902010082", eventId)
            ContextUtil.put(
                this@PictorialViewPagerHelper.activity as Activity,
                "guide_date",
                LocalDate.now().toEpochDay()
            )
        } else if (ContextUtil.get(activity, "is_need_add_carousel_tip", true) == false) {
            val data = pictorialData
            if (data != null && data.isJumpAd()) {
                Logger2.d(TAG, "Ad data page,hide bubble pop.")
                activity.hideBubblePop()
            } else {
                val bubblePopView = activity.bubblePop
                if (bubblePopView != null && bubblePopView.isShown) {
                    Logger2.d(TAG, "Anchor is not visible,hide bubble pop.")
                    val currentItemViewHolder = viewPager.getCurrentItemViewHolder()
                    if (currentItemViewHolder != null) {
                        if (currentItemViewHolder is PictorialAdapter.PictorialViewHolder) {
                            val addToLockView: View = currentItemViewHolder.itemView
                                .findViewById<HwImageView>(R.id.iv_pictorial_add_to_lock)!!
                            // visibility != 0 means the add-to-lock icon is not VISIBLE
                            // (View.VISIBLE is 0), so the bubble has nothing to point at.
                            if (addToLockView.visibility != 0) {
                                activity.hideBubblePop()
                            }
                        } else if (currentItemViewHolder.isAdPage()) {
                            activity.hideBubblePop()
                        }
                    }
                }
            }
        }
        // The guide itself has to pass four gates: needShowGuide, no pending privacy-change tip
        // while the privacy state is 2, the frequency window and the silent-user window. Once they
        // pass, it starts 200 ms later.
        if (!needShowGuide) {
            Logger2.d(TAG, "No need for guidance")
            return
        }
        if (LockScreenSettings.getPrivacyState(activity) == 2 &&
            ContextUtil.get(activity, "is_need_privacy_change_tip", true) == true
        ) {
            Logger2.d(TAG, "showGuide is showing privacy change tip")
            return
        }
        // guide_date defaults to 0, so a device without one counts days from the epoch. With
        // guide_date 100, today 103 and a configured frequency of 7, 3 < 7 blocks the guide once
        // the carousel tip is done, and for silent users once the silence tip is done.
        val lastTime = ContextUtil.get(activity, "guide_date", 0L) as Long
        val timeDiff = LocalDate.now().toEpochDay() - lastTime
        if (timeDiff < SystemParamsManager.getInstance().getGuideFrequencySetConfig() &&
            ContextUtil.get(activity, "is_need_add_carousel_tip", true) == false
        ) {
            Logger2.d(TAG, "The frequency control has not been met since the last guidance")
            return
        }
        if (ContextUtil.get(activity, "is_silence_guide_tip", true) == false &&
            StatusBarUtils.isSilent() &&
            LocalDate.now().toEpochDay() - lastTime < SystemParamsManager.getInstance().getGuideFrequencySetConfig()
        ) {
            Logger2.d(
                TAG,
                "silence user no need guide" + LocalDate.now().toEpochDay() + ",lastGuideDay:" + lastTime
            )
            return
        }
        viewPager.postDelayed({ activity.triggerGuide(this) }, 200L)
    }

    /**
     * Stops the learn-more animation on every holder the adapter still references weakly. Holders
     * already collected are skipped, and holders without the view do nothing.
     */
    fun stopLottieAnimation() {
        val cacheList = pictorialAdapter?.weakHolders ?: ArrayList()
        Logger2.d(TAG, "stopLottieAnimation cache list size: ${cacheList.size}")
        for (reference in cacheList) {
            val holder = reference?.get()
            if (holder != null) {
                Logger2.d("JumpAdPictorialViewHolder", "stopAnimation")
                holder.itemView.findViewById<AdKnowMoreView>(R.id.ad_know_more_view)?.stopLearnMoreAnimation()
            }
        }
    }

    /**
     * Sets the favourite state of the group with this id; an unknown id or a missing adapter
     * returns early. Otherwise, the updated copy is shown in the detail sheet and the ad cache
     * gets the new list.
     */
    fun updateCollectStatus(id: String, isCollect: Boolean) {
        val position = pictorialAdapter?.data?.indexOfFirst { it.id == id } ?: -1
        Logger2.d(TAG, "adapter.updateCollectStatus: $position, $id, $isCollect")
        if (position < 0) {
            return
        }
        val detailData = getDetailData(pictorialAdapter?.updateCollectStatus(position, id, isCollect))
        detailViewHelper.setOrUpdateDetailData(detailData)
        pictorialAdapter?.data?.let { pictorialCache.updateDataList(it) }
    }

    /**
     * Whatever the pager reports as current, cast to a group; a null result stays null.
     */
    override fun getCurrentData(): PictorialGroupData? {
        return viewPager.getCurrentData() as PictorialGroupData?
    }

    /**
     * Counts the pager adapter's groups, giving 0 when there is no adapter; the load thresholds
     * compare selectedIndex with this count.
     */
    override fun getItemCount(): Int {
        return viewPager.getAdapter<PictorialGroupData>()?.data?.size ?: 0
    }

    /**
     * Turns the callback of getPictorialInfoList into a suspend call and returns its result code.
     * The start id prefers lastImageId over the saved one; with neither, it returns -9 without
     * making a request.
     */
    override suspend fun notifyLoadPictorialsFromServer(): Int {
        val startId = lastImageId ?: getLastShowImageId()
        if (startId != null) {
            return suspendCoroutine { continuation ->
                PictorialDbManager.getPictorialInfoList(startId, refreshCount, null, false) { result ->
                    continuation.resume(result)
                }
            }
        }
        Logger2.w(TAG, "notifyLoadPictorialsFromServer warning, startId is null")
        return -9
    }

    /**
     * Requests refreshCount groups in this direction from the same start id as above; with neither
     * start id it only logs a warning.
     */
    override fun loadPictorialInfoList(direction: RefreshDirection) {
        val startId = lastImageId ?: getLastShowImageId()
        Logger2.d(
            TAG,
            "notifyLoadPictorialsFromServer return success, to getPictorialInfoList, startId: $startId" +
                ", direction: $direction"
        )
        if (startId != null) {
            pictorialDataLoader.loadPictorials(startId, refreshCount, direction, true)
        } else {
            Logger2.w(TAG, "notifyLoadPictorials warning, startId is null")
        }
    }

    /**
     * The detail sheet's data of [data] (the current group, or its copy with a new favourite
     * state), as the viewer's buildDetailData makes it: the selected picture's id and this
     * helper's spId.
     */
    fun getDetailData(data: PictorialGroupData?): PictorialDetailData? {
        // A null group gives null, so callers can pass the adapter's possibly-null update result
        // straight in. A missing link becomes an empty string, and the picture id is currentResId
        // rather than anything read from data.
        data ?: return null
        return PictorialDetailData(
            data.linkUrl ?: "", data.id, currentResId, data.title, data.algoId, data.algoTraceId,
            data.mediaId, data.source, data.channelId, spId, data.collectionNum, data.favorType,
            data.isCollected, data
        )
    }

    fun resetScrollUpCount() {
        scrollUpCount = 0
        Logger2.d(TAG, "guide resetScrollUpCount")
    }
}

/**
 * A jump ad's page (the ad opens a page or an app: promotion purpose 1 or 2, as the page view's
 * ad label tells them apart).
 */
private fun PictorialGroupData.isJumpAd(): Boolean =
    status?.expressAd?.promotionPurpose.let { it == 1 || it == 2 }

/** One of the adapter's ad pages (no add-to-lock-screen icon for the carousel tip to point at). */
private fun RecyclerView.ViewHolder.isAdPage(): Boolean =
    this is DownloadAdViewHolder || this is JumpAdViewHolder || this is ScreenLockAdViewHolder ||
        this is ReserveAdViewHolder || this is AdJumpPictorial3ViewHolder
