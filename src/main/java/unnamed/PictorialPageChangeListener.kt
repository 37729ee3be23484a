/*
 * Keeps the pictorial viewer's shared PictorialViewPagerHelper in step with ViewPager2 page
 * changes. onPageSelected runs once per selection. It switches the detail titles, offers the swipe
 * dialog and the swipe-up guide, and works out slot indexes relative to the group the viewer
 * opened with. It then reports exposure and slide events and starts a feedback timer.
 * onPageScrollStateChanged tracks the drag, settle and idle phases; on idle it aligns a
 * multi-picture page's inner pager and asks the data loader for more groups near either end. The
 * two callbacks share state only through the helper: pageSelectedFlag, lastDirection and
 * isReversed, written on selection, steer the idle handling.
 */
package unnamed

import kotlinx.coroutines.Job
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.lifecycleScope

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.dorbebex.pictorial.common.widget.SheetState
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.main.ui.activity.PictorialActivity
import com.dorbebex.pictorial.main.ui.view.BaseViewPagerHelper
import com.dorbebex.pictorial.main.ui.view.PictorialViewPagerHelper
import com.dorbebex.pictorial.main.ui.widget.PictorialViewPager
import com.dorbebex.pictorial.util.FeedbackManager
import com.dorbebex.pictorial.util.PictorialPreviewCache
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Holds no state of its own. Every value it reads or writes lives on helper, and the helper's view
 * pager, detail helper, data loader and cache are used without null checks.
 */
class PictorialPageChangeListener(val helper : PictorialViewPagerHelper) : ViewPager2.OnPageChangeCallback() {

    /**
     * Order matters here. previousIndex and selectedIndex move first, and every slot, direction
     * and report step reads them. previousData, lastNewFlag and lastShowTimes are only overwritten
     * near the end, so the report for the group just left still sees the values stored by the
     * previous call.
     */
    override fun onPageSelected(position: Int) {
        val helper = this.helper
        // The IDLE branch of onPageScrollStateChanged only resets a multi-picture page's inner
        // pager while this flag is true, and clears it afterwards.
        helper.pageSelectedFlag = true
        // The item is read straight from the adapter list at the pager position; itemData is null
        // only when the adapter or its data is null.
        val itemData =
            helper.pictorialAdapter?.data?.get(position)
        val detailViewHelper = helper.detailViewHelper
        val pager = helper.viewPager
        itemData?.let {
            val isTopic = it.isTopic
            val screenHeight = ContextUtil.getScreenSize().height
            detailViewHelper.isTopic = isTopic
            // The viewer's binding: its first title stub is the article's detail (the child detail
            // view), the second the topic's; the viewer's layout has no topic logo.
            val binding = helper.baseViewHolder
            // Without a binding the title stubs are left as they are and only a log line is
            // written; detailViewHelper.isTopic above is still updated.
            if (binding == null) {
                ErrorLogger2.d("PictorialViewPagerHelper", "onPageSelected no viewer binding")
            } else if (isTopic) {
                binding.firstTitle.viewStub?.visibility = View.GONE
                binding.secondTitle.viewStub?.visibility = View.VISIBLE
                TopicUtils.setSecondChildHeight(
                    screenHeight,
                    binding.scrollView
                )
            } else {
                binding.secondTitle.viewStub?.visibility = View.GONE
                binding.firstTitle.viewStub?.visibility = View.VISIBLE
                TopicUtils.setSecondChildHeight(
                    0,
                    binding.scrollView
                )
            }
        }
        // Caches whatever currentSelectInfo holds at this moment, independent of itemData.
        PictorialPreviewCache.saveToCache(helper.currentSelectInfo?.data)
        val previousItem = helper.previousData
        val viewModel = helper.pictorialDataLoader
        val act = helper.activity
        // Only a change of item id counts as a new item. The first selection (no previousData)
        // enters, and so does any different id; a re-delivery of the same id skips the dialog
        // bookkeeping.
        if (previousItem == null || previousItem.id != itemData?.id) {
            act?.refreshCurrentData(itemData)
            val builder = StringBuilder("checkShowSwipeSetDialog ").append(itemData?.id).append(' ')
            val checkList = helper.pendingIds
            ErrorLogger2.d("PictorialViewPagerHelper", builder.append(checkList.map { it }).toString())
            // pendingIds collects ids of non-ad items on new selections and only grows while it
            // holds at most 3 ids. A single-picture item is always added; a multi-picture one only
            // when there was a previous item. Starting empty, three new single-picture pages give
            // sizes 1, 2 and 3, and the third offers the dialog. A fourth grows the list to 4, and
            // the equality check below no longer matches.
            if (itemData == null || !itemData.isAd) {
                if (checkList.size <= 3) {
                    if (itemData != null && itemData.pictures.size <= 1) {
                        checkList.add(itemData.id.orEmpty())
                    } else if (itemData != null && helper.previousData != null) {
                        checkList.add(itemData.id.orEmpty())
                    }
                }
                // The dialog is offered only while the list holds exactly three ids and the
                // activity has not flagged it as shown.
                if (checkList.size == 3 && act != null && !act.swipeSetDialogShown) {
                    // The swipe's offer has nothing to do after the user's answer.
                    act.showSwipeSetDialog(false, false) {}
                }
            }
        }
        val currentItemHolder = pager.getCurrentItemViewHolder()
        // This holder is used below only for the collection-label flag reported for the group that
        // getInitialPictorial returns.
        val nextItemHolder = pager.getlastItemViewHolder()
        val currentHolder =
            currentItemHolder as? PictorialPageHolder
        val nextHolder =
            nextItemHolder as? PictorialPageHolder
        val adViewModel = helper.pictorialCache
        ErrorLogger2.d("PictorialViewPagerHelper", "onPageSelected position is $position")
        // previousIndex takes the old selectedIndex before selectedIndex moves to position. Every
        // direction, wrap and scrollTimes check below compares these two.
        helper.previousIndex = helper.selectedIndex
        helper.selectedIndex = position
        adViewModel.currentPosition = position
        helper.pictorialData = helper.pictorialAdapter?.data?.get(position)
        // When the loader's screen state is true the guide is shown at once. Otherwise
        // PagerSelectOuterCoroutine is launched in the activity's lifecycleScope with the state,
        // so it is cancelled when that lifecycle is destroyed.
        if (viewModel.screenState.value) {
            helper.showGuide(act as PictorialActivity)
            currentHolder?.adjustGuideHeight()
        } else {
            val screenState = viewModel.screenState
            act?.lifecycleScope?.launch(block = PagerSelectOuterCoroutine(act, screenState, this.helper, currentHolder))
        }
        val guideShow = helper.guideShown
        // The swipe-up guide is considered only while guideShown is false, the item can open a
        // detail view and the current holder is a PictorialPageHolder.
        if (!guideShow && itemData != null && itemData.canViewDetail && currentHolder != null) {
            ErrorLogger2.d(
                "PictorialViewPagerHelper",
                "guide onPageSelected ${ContentStyleConfig.getInstance().swipeUpGuide}  ${helper.needShowGuide}"
            )
            if (ContentStyleConfig.getInstance().swipeUpGuide == 1 && helper.needShowGuide) {
                ErrorLogger2.d(
                    "PictorialViewPagerHelper",
                    "swipe up guide is triggered"
                )
                val currentTimeMillis = System.currentTimeMillis()
                // scroll_up_days holds a time in epoch milliseconds; -1 means none has been
                // stored.
                var lastScrollTime =
                    CacheRegistry.getInstance("pictorial_res_manager").preferences.getLong("scroll_up_days", -1L)
                // With no stored time, the largest numeric key in guide_pop_count is taken as an
                // epoch day. It is turned into the start of that day in the system zone and
                // written back, so later calls skip this scan. Non-numeric keys are ignored; if
                // none parse, lastScrollTime stays -1.
                if (lastScrollTime == -1L && CacheRegistry.getInstance("guide_pop_count").preferences.all.isNotEmpty()) {
                    val keys: Set<String> =
                        CacheRegistry.getInstance("guide_pop_count").preferences.all.keys
                    val locDays = ArrayList<Long>()
                    for (key in keys) {
                        val day: Long? = key.toLongOrNull()
                        if (day != null) {
                            locDays.add(day)
                        }
                    }
                    val day: Long? = locDays.maxOrNull()
                    if (day != null) {
                        val date = LocalDate.ofEpochDay(day)
                        val zoneId = ZoneId.systemDefault()
                        lastScrollTime = Date.from(date.atStartOfDay().atZone(zoneId).toInstant()).time
                        CacheRegistry.getInstance("pictorial_res_manager").putLong("scroll_up_days", lastScrollTime)
                    }
                }
                // Whole days since lastScrollTime, found by integer division of milliseconds by
                // 86,400,000; 2.5 days gives 2. With lastScrollTime still -1, this is roughly the
                // days since the epoch.
                val daysTime = ((currentTimeMillis - lastScrollTime) / (24 * 3600 * 1000))
                ErrorLogger2.d("PictorialViewPagerHelper", "daysTime : $daysTime, guideIntervalDay:${ContentStyleConfig.getInstance().guideIntervalDay}")
                // The guide is held back while 1 ≤ daysTime ≤ guideIntervalDay. The same day (0)
                // and days beyond the interval both go on. With an interval of 3, daysTime 1, 2 or
                // 3 stops here, while 0 or 4 continues.
                if (ContentStyleConfig.getInstance().guideIntervalDay >= daysTime && daysTime != 0L) {
                    ErrorLogger2.d("PictorialViewPagerHelper", "guide last scroll days do not reached the tip-pot")
                } else {
                    // Today's shown guides, as OnPageSelectedLambda counts them per epoch day.
                    val popCount = CacheRegistry.getInstance("guide_pop_count").getInt(LocalDate.now().toEpochDay().toString(), 0)
                    ErrorLogger2.d("PictorialViewPagerHelper", "need to show up guide? popCount:${popCount} , guideEveryDay: ${ContentStyleConfig.getInstance().guideEveryDay}")
                    // Only while today's count is below guideEveryDay does the selection count
                    // toward the guide; otherwise just the log in the else branch runs.
                    if (popCount < ContentStyleConfig.getInstance().guideEveryDay) {
                        ErrorLogger2.d("PictorialViewPagerHelper", "guide upCount: ${helper.scrollUpCount} , openGuide: ${ContentStyleConfig.getInstance().openGuide} ")
                        // scrollUpCount grows by one per selection whose id differs from the
                        // previous item's, including when there is no previous item. The guide
                        // callback runs only once the count exceeds openGuide; with openGuide 2,
                        // it needs a third counted selection.
                        val previousData = helper.previousData
                        if (previousData != null && previousData.id == itemData.id) {
                            ErrorLogger2.d("PictorialViewPagerHelper", "guide data id is equal")
                        } else {
                            helper.scrollUpCount++
                        }
                        if (helper.scrollUpCount > ContentStyleConfig.getInstance().openGuide) {
                            if (act != null) {
                                val onSelected = OnPageSelectedLambda(helper)
                                val guideManager = act.guideManager
                                ErrorLogger2.d(
                                    "GuideManagerImpl",
                                    "setUpSwipeGuide; ${guideManager.guideState}, ${guideManager.privacyAgreed}, ${guideManager.scene == "109"}"
                                )
                                // In IDLE the guide callback runs. In PRIVACY it runs only after
                                // privacy is agreed and the scene is not "109". In any other state
                                // nothing is shown.
                                val guideState = guideManager.guideState
                                if (guideState != GuideManagerImpl.GuideState.IDLE) {
                                    if (guideState == GuideManagerImpl.GuideState.PRIVACY && guideManager.privacyAgreed && guideManager.scene != "109") {
                                        onSelected.invoke()
                                    }
                                } else {
                                    onSelected.invoke()
                                }
                            }
                        } else {
                            ErrorLogger2.d("PictorialViewPagerHelper", "not the time to show up scroll guide")
                        }
                        if (popCount == ContentStyleConfig.getInstance().guideEveryDay) {
                            ErrorLogger2.d("PictorialViewPagerHelper", "guide popCount is already enough today")
                        }
                    } else {
                        ErrorLogger2.d("PictorialViewPagerHelper", "guide popCount is already enough")
                    }
                }
            } else {
                ErrorLogger2.d(
                    "PictorialViewPagerHelper",
                    "swipe up guide is not triggered"
                )
            }
        }

        // Slot indexes count from the group that the viewer opened with (its first picture id).
        val firstId = helper.sessionTag
        // offsetOf falls back to 0. With the opening group at index 2, position 5 gives
        // scrollOffset 3; if firstId is not found, the raw position is kept. realSlotIndex applies
        // the same shift to previousIndex.
        helper.scrollOffset = position - offsetOf(firstId, helper.pictorialAdapter?.data)
        val realSlotIndex = helper.previousIndex - offsetOf(firstId, helper.getPictorialAdapter()?.data)
        // firstPictorialIndex is counted over non-ad groups only, so ads do not shift it. It is -1
        // when getInitialPictorial's group is not among them.
        val filtered = helper.getPictorialAdapter()?.data?.filter { !it.isAd }
        val firstPictorialIndex = indexInData(filtered, helper.getInitialPictorial(), firstId)
        val currentData = helper.getCurrentData()
        if (currentData != null) {
            // The activity hears the new page's favorite state only if it implements
            // FavoriteStateListener.
            if (helper.activity is FavoriteStateListener) {
                (helper.activity as FavoriteStateListener).onFavoriteStateChanged(currentData.isCollected)
            }
        }
        ErrorLogger2.d(
            "PictorialViewPagerHelper",
            "realPictorialSlotIndex: ${helper.scrollOffset},position:$position " +
                "lastRealPictorialSlotIndex:$realSlotIndex lastPosition:${helper.previousIndex}"
        )
        // scrollTimes counts real position changes; a repeat of the same position does not count.
        // Its values 0 and 1 gate the cache refresh at the end of this method.
        if (helper.previousIndex == helper.selectedIndex) {
            ErrorLogger2.d(
                "PictorialViewPagerHelper",
                "position not changed, current: ${helper.selectedIndex}, lastPosition: ${helper.previousIndex}"
            )
        } else {
            helper.scrollTimes++
            ErrorLogger2.d(
                "PictorialViewPagerHelper",
                "scroll scrollTimes: ${helper.scrollTimes}"
            )
        }
        // countMap keeps (group id, show count) in the order the groups were first shown. index is
        // the position of the current group, or -1 the first time it is seen. In that case
        // isNewPictorial is 0 and size is 0.
        val currentId = helper.getCurrentData()?.id
        var index = helper.countMap.keys.indexOf(currentId)
        val isNewPictorial = if (index < 0) 0 else 1
        val size = currentId?.let { helper.countMap[it] } ?: 0
        // Suppose groups A and B were shown before. A first selection of C gives index 2,
        // isNewPictorial 0 and size 0, and stores C -> 1. Selecting A again gives index 0,
        // isNewPictorial 1 and size 1, and stores A -> 2.
        currentId?.let {
            if (index < 0) {
                index = helper.countMap.size
            }
            helper.countMap[it] = size + 1
        }
        val isLeftSlideIn = helper.isLeftSlideIn
        // slideDirection compares the new and previous slot indexes: smaller is LEFT, larger is
        // RIGHT, and equal keeps the helper's current value. lastDirection does the same with raw
        // pager positions, and the IDLE branch uses it to pick a load direction.
        helper.slideInDirection = if (isLeftSlideIn) RefreshDirection.RIGHT else RefreshDirection.LEFT
        helper.slideDirection = if (helper.scrollOffset == realSlotIndex) helper.getSlideDirection() else if (helper.scrollOffset < realSlotIndex) RefreshDirection.LEFT else RefreshDirection.RIGHT
        helper.lastDirection = if (helper.selectedIndex == helper.previousIndex) helper.lastDirection else if (helper.selectedIndex < helper.previousIndex) RefreshDirection.LEFT else RefreshDirection.RIGHT
        // Jumping between the two ends marks a wrap: with 5 items, 4 -> 0 or 0 -> 4 sets
        // isReversed. Nothing in this class clears it. While set, it blocks the slide report below
        // and makes each idle with a known direction request more data.
        if (helper.selectedIndex != helper.previousIndex) {
            val lastIndex = (helper.getPictorialAdapter()?.data?.size ?: 0) - 1
            if (helper.previousIndex == lastIndex && helper.selectedIndex == 0) {
                helper.isReversed = true
                ErrorLogger2.d(
                    "PictorialViewPagerHelper",
                    "view pager change to another side, direction is right"
                )
            }
            if (helper.selectedIndex == lastIndex && helper.previousIndex == 0) {
                helper.isReversed = true
                ErrorLogger2.d(
                    "PictorialViewPagerHelper",
                    "view pager change to another side, direction is left"
                )
            }
        }
        // After every selection, a copy of each group in the adapter is published together with
        // its id.
        PictorialDataSnapshot.update(helper.getPictorialAdapter()?.data?.map { it.id to it.copy() }
            ?: emptyList())
        // When getInitialPictorial's group differs from the current one, its exposure is reported
        // with type "3". The report carries its countMap place and count, plus lastNewFlag and
        // lastShowTimes stored by the previous call. lastIndexInCount is -1 and lastSize is 0 if
        // that group was never counted.
        if (helper.getInitialPictorial() != null) {
            if (helper.getInitialPictorial()?.id != helper.getCurrentData()?.id) {
                ErrorLogger2.d(
                    "PictorialViewPagerHelper",
                    "lastCollectionShowedValue: ${(helper.getInitialPictorial()?.ext1 != null)}"
                )
                val lastCollectionShowedValue = helper.getInitialPictorial()?.ext1 != null && (nextHolder?.isCollectionLabelVisible ?: false)
                val lastIndexInCount = helper.countMap.keys.indexOf(helper.getInitialPictorial()?.id)
                val lastSize = helper.getInitialPictorial()?.id?.let { helper.countMap[it] } ?: 0
                val slideDirection = helper.getSlideInDirection()
                val direction = helper.getSlideDirection()
                // The base's exposure report (hidden type "103"; no slide-back flag or sheet state).
                BaseViewPagerHelper.reportPictorialEvent(
                    helper,
                    realSlotIndex,
                    "3",
                    lastIndexInCount,
                    lastSize,
                    slideDirection,
                    direction,
                    helper.lastNewFlag,
                    helper.lastShowTimes,
                    helper.getInitialPictorial(),
                    lastCollectionShowedValue,
                    "103",
                    Analytics.Accessor.toFlag(helper.isReversed),
                    null,
                    null,
                    0
                )
                // The ad slots' check of the group left (as the base's stop checks the group shown).
                val requestSlot =
                    AdCheckParam(
                        lastIndexInCount,
                        realSlotIndex,
                        helper.getInitialPictorial(),
                        if (helper.lastDirection == RefreshDirection.RIGHT) 1 else -1,
                        helper.lastNewFlag,
                        helper.lastShowTimes,
                        helper.spId,
                        firstId,
                        firstPictorialIndex
                    )
                // The ad check receives 1 when lastDirection is RIGHT and -1 otherwise (null
                // included), together with firstPictorialIndex. secondaryResId then records that
                // group's id.
                AdFailCheckManager.checking(requestSlot, 2, 1)
                helper.secondaryResId = helper.getInitialPictorial()?.id
            }
        }
        // Posted on every selection, whatever the scroll state, with the pre-increment show count
        // in size and GroupItemSelectedLambda as its callback.
        BaseViewPagerHelper.postPictorialEvent(
            helper,
            helper.scrollOffset,
            index,
            helper.getSlideInDirection(),
            helper.getSlideDirection(),
            isNewPictorial,
            size,
            helper.getCurrentData(),
            false,
            GroupItemSelectedLambda(helper),
            0
        )
        // Slide reporting needs three things: an active scroll; a group from getInitialPictorial
        // or a current group past the first countMap entry; and an unchanged position or no wrap
        // recorded.
        if (helper.scrolling && (helper.getInitialPictorial() != null || index > 0) && (helper.selectedIndex == helper.previousIndex || !helper.isReversed)) {
            val direction = helper.getSlideDirection()
            // The slide-back direction is the RefreshDirection constant at ordinal 3 or 4, depending on the slide-in side
            val firstSlotSlideBack = if (isLeftSlideIn) direction?.ordinal == 3 else direction?.ordinal == 4
            ErrorLogger2.d(
                "PictorialViewPagerHelper",
                "firstSlotSlideBack: $firstSlotSlideBack"
            )
            // SlideReportState keeps the slot index and countMap index of this report.
            SlideReportState.lastSlotIndex = helper.scrollOffset
            SlideReportState.lastPictureIndex = index
            val collectionShowedValue = helper.getCurrentData()?.ext1 != null && (currentHolder?.isCollectionLabelVisible ?: false)
            // The count passed fifth is read after the increment above, unlike size. A first show
            // therefore reports 1 there and 0 as size.
            BaseViewPagerHelper.reportPictorialEvent(
                helper,
                helper.scrollOffset,
                "1",
                index,
                helper.getCurrentData()?.id?.let { helper.countMap[it] } ?: 0,
                helper.getSlideInDirection(),
                helper.getSlideDirection(),
                isNewPictorial,
                size,
                helper.getCurrentData(),
                collectionShowedValue,
                "103",
                Analytics.Accessor.toFlag(helper.isReversed),
                firstSlotSlideBack,
                null,
                0
            )
            helper.postSlideEvent(
                helper.scrollOffset,
                index,
                helper.getSlideInDirection(),
                helper.getSlideDirection(),
                isNewPictorial,
                size,
                helper.getCurrentData()
            )
            val pictorialList: List<PictorialGroupData> =
                helper.pictorialAdapter?.data
                    ?: ArrayList<PictorialGroupData>()
            // Only a plain item whose group is among the active pictorials can raise the stored
            // maximum data index, and the value only ever increases. If 40 is stored, a group
            // index of 35 leaves 40 in place and 52 replaces it.
            if (helper.selectedIndex >= 0 && helper.selectedIndex < pictorialList.size) {
                val selectedData = pictorialList[helper.selectedIndex]
                if (selectedData.isPlainItem) {
                    val groupId = selectedData.id
                    val matchedGroup = PictorialDbManager.activePictorials.toList()
                        .find { it.groupInfo.groupId == groupId }
                    val groupInfo = matchedGroup?.groupInfo
                    if (groupInfo != null) {
                        groupInfo.dataIndex?.let { maxDataIndex ->
                            val curMaxDataIndex = CacheRegistry.getInstance("pictorial_res_manager")
                                .getInt("key_pictorial_group_sublist_max_data_index", 0)
                            ErrorLogger2.d(
                                "DBManager",
                                "saveSubListMaxDataIndex, maxDataIndex -> $maxDataIndex, curMaxDataIndex -> $curMaxDataIndex"
                            )
                            if (maxDataIndex > curMaxDataIndex) {
                                CacheRegistry.getInstance("pictorial_res_manager")
                                    .putInt("key_pictorial_group_sublist_max_data_index", maxDataIndex, false)
                            }
                        }
                    }
                }
            } else {
                ErrorLogger2.d(
                    "PictorialViewPagerHelper",
                    "saveShowedMaxDataIndex err return"
                )
            }
        }
        // From here the current item becomes the previous one for the next call. lastNewFlag is
        // refreshed only while scrolling and lastShowTimes always; both feed the next
        // leaving-group report.
        helper.previousData = helper.getCurrentData()
        if (helper.scrolling) {
            helper.lastNewFlag = isNewPictorial
        }
        helper.lastShowTimes = size
        // itemCallback receives the current group, which may be null.
        helper.itemCallback.invoke(helper.getCurrentData())
        if (helper.getCurrentData() != null) {
            ErrorLogger2.d(
                "PictorialViewPagerHelper",
                "curPictorialData is not null."
            )
            // Detail data is set for groups that can open a detail view. When the pager's sheet
            // state is anything other than Idle, the detail is also refreshed with the same data.
            if (helper.getCurrentData()?.canViewDetail == true) {
                ErrorLogger2.d(
                    "PictorialViewPagerHelper",
                    "setOrUpdateDetailData."
                )
                detailViewHelper.setOrUpdateDetailData(helper.getDetailData(helper.getCurrentData()))
                ErrorLogger2.d(
                    "PictorialViewPagerHelper",
                    " currentUiState: ${helper.viewPager.getUiState()}"
                )
                if (helper.viewPager.getUiState() != SheetState.Idle.instance) {
                    detailViewHelper.refreshDetail(helper.getDetailData(helper.getCurrentData()))
                }
            }
            // Any pending timer feedback for the previous page is cancelled before a new one may
            // start. Ads, preset items and multi-picture items get no feedback timer.
            // The timer job is the adapter's, which its picture pages' own timers also replace.
            val adapter = helper.pictorialAdapter
            adapter?.feedbackJob?.cancel(null)
            helper.getCurrentData()?.let { curData ->
                if (curData.isAd || curData.isPreset || curData.pictures.size > 1) {
                    ErrorLogger2.d(
                        "PictorialViewPagerHelper",
                        "onPageSelected curData is ad or preset"
                    )
                } else {
                    // A fresh Job parents the timer's work, so the cancel at the next selection
                    // stops it. Without an activity scope, no timer is posted.
                    adapter?.feedbackJob =
                        Job()
                    adapter?.feedbackJob?.let { parent ->
                        val scope = helper.activity?.lifecycleScope ?: return@let
                        with(FeedbackManager) { scope.postTimerFeedback(
                            parent,
                            condition = ActivityCheckLambda(helper),
                            imageId = curData.id,
                            groupId = curData.id
                        ) }
                    }
                }
            }
        }

        // Every selected id is recorded as shown, ads included.
        helper.getCurrentData()?.id?.let { id ->
            ExposedImageCache.onImageShown(id)
        }
        ErrorLogger2.d(
            "PictorialViewPagerHelper",
            "onPageSelected: lastPosition = " + helper.previousIndex +
                " -> curPosition = " + helper.selectedIndex + ", imageId = " +
                helper.getCurrentData()?.id +
                ", data imageIds = " +
                helper.getPictorialAdapter()?.data?.map { it.id }
        )

        val isUseCache = CacheRegistry.getInstance("pictorial_res_manager").getBoolean("key_is_use_cache")
        ErrorLogger2.d(
            "PictorialViewPagerHelper",
            "StartSlideScreen get isUseCache: $isUseCache"
        )
        ErrorLogger2.d(
            "PictorialViewPagerHelper",
            "StartSlideScreen getTodayRequestBrightNum number: ${BrightRequestNum.getTodayRequestBrightNum()}"
        )
        ErrorLogger2.d(
            "PictorialViewPagerHelper",
            "StartSlideScreen getMaxNewLockScreenPictorial number: ${SystemParamsManager.getInstance().getMaxNewLockscreenPictorial()}"
        )
        ErrorLogger2.d(
            "PictorialViewPagerHelper",
            "StartSlideScreen scrollTimes : ${helper.scrollTimes}"
        )
        // This refresh fires only once per setting of the flag. It needs the use-cache flag set,
        // today's bright requests below the system maximum, and at most one real position change
        // so far. The flag is cleared before refreshing, so later selections skip this until the
        // flag is set again.
        if (isUseCache && BrightRequestNum.getTodayRequestBrightNum() < SystemParamsManager.getInstance()
                .getMaxNewLockscreenPictorial()
        ) {
            if (helper.scrollTimes == 0 || helper.scrollTimes == 1) {
                ErrorLogger2.d(
                    "PictorialViewPagerHelper",
                    "StartSlideScreen notify getBrightPictorialInfo"
                )
                CacheRegistry.getInstance("pictorial_res_manager")
                    .putBoolean("key_is_use_cache", false)
                PictorialRefresher.refresh("pictures")
            }
        }
    }

    /**
     * scrolling is true from DRAGGING or SETTLING until IDLE, and the selection reports read it.
     */
    override fun onPageScrollStateChanged(state: Int) {
        val helper = this.helper
        when (state) {
            ViewPager2.SCROLL_STATE_IDLE -> {
                helper.scrolling = false
                // For 0 or 1 items the idle work is skipped, but pageSelectedFlag and
                // userScrolling are still cleared.
                val itemCount = helper.pictorialAdapter?.data?.size ?: 0
                ErrorLogger2.d("PictorialViewPagerHelper", "onPageScrollStateChanged itemCount: $itemCount")
                if (itemCount > 1) {
                    ErrorLogger2.d(
                        "PictorialViewPagerHelper",
                        "handleOnPageScrollStateChangedIdle: lastPosition = ${helper.previousIndex} -> curPosition = ${helper.selectedIndex}"
                    )
                    val direction = helper.lastDirection
                    if (direction != null) {
                        // Data is needed near the end being approached. Moving left, that means
                        // fewer than refreshCount items before the position; moving right, fewer
                        // than refreshCount from the position to the end. With 10 items and
                        // refreshCount 3, moving right from position 8 gives 10 - 8 = 2 < 3 and
                        // loads, while position 7 gives 3 and does not.
                        val isLeftNeedData = direction == RefreshDirection.LEFT && helper.selectedIndex < helper.refreshCount
                        val isRightNeedData = direction == RefreshDirection.RIGHT && helper.getItemCount() - helper.selectedIndex < helper.refreshCount
                        helper.slideState = if (direction == RefreshDirection.LEFT) SlideState.Left else SlideState.Right
                        ErrorLogger2.d(
                            "PictorialViewPagerHelper",
                            "handleInnerViewPagerSelection slideDirection: ${helper.slideState}, curPosition: ${helper.selectedIndex}"
                        )
                        if (helper.slideState == SlideState.None) {
                            ErrorLogger2.d(
                                "PictorialViewPagerHelper",
                                "handleInnerViewPagerSelection no need handle inner view pager"
                            )
                        } else if (helper.slideState != SlideState.Right || helper.selectedIndex != helper.getItemCount() - 1) {
                            if (helper.slideState != SlideState.Left || helper.selectedIndex != 0) {
                                if (!helper.pageSelectedFlag) {
                                    ErrorLogger2.d(
                                        "PictorialViewPagerHelper",
                                        "handleInnerViewPagerSelection page selected is not exectued"
                                    )
                                } else {
                                    val viewHolder = helper.viewPager.getCurrentItemViewHolder()
                                    if (viewHolder is PictorialAdapter.PictorialViewHolder) {
                                        ErrorLogger2.d(
                                            "PictorialViewPagerHelper",
                                            "handleInnerViewPagerSelection holder is pictorial view holder"
                                        )
                                        val slideDirection = helper.slideState
                                        val containerView = viewHolder.pictorialView.binding.container
                                        ErrorLogger2.d("PictorialContainerView", "handleInnerViewPagerSection slide: $slideDirection")
                                        // A multi-picture page opens at the edge facing the way
                                        // the user came. Arriving by a left move shows its last
                                        // picture, and a right move its first; single-picture
                                        // containers are skipped.
                                        if (containerView.pictureList.size == 1) {
                                            ErrorLogger2.d("PictorialContainerView", "handleInnerViewPagerSection no need handle")
                                        } else {
                                            val innerPager = containerView.getInnerViewPager()
                                            val currentItem = innerPager.getInnerViewPagerSection()
                                            val calculateItem = if (slideDirection == SlideState.Left) {
                                                innerPager.imageItems.lastIndex
                                            } else {
                                                0
                                            }
                                            ErrorLogger2.d(
                                                "PictorialViewPager",
                                                "handleInnerViewPagerSection currentItem: $currentItem calculateItem: $calculateItem"
                                            )
                                            // The section is set only when it differs from the
                                            // target.
                                            if (currentItem != calculateItem) {
                                                ErrorLogger2.d("PictorialViewPager", "handleInnerViewPagerSection reset pager item")
                                                innerPager.setInnerViewPagerSection(calculateItem)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        ErrorLogger2.d(
                            "PictorialViewPagerHelper",
                            "handleOnPageScrollStateChangedIdle isRightNeedData: $isRightNeedData , isLeftNeedData: $isLeftNeedData, direction: $direction"
                        )
                        // A wrap or an approaching end asks the loader for refreshCount more
                        // groups in lastDirection. The request is keyed by lastImageId, or else
                        // getLastShowImageId; with neither id, nothing is requested.
                        if (helper.isReversed || isLeftNeedData || isRightNeedData) {
                            val requestTag = helper.lastImageId ?: helper.getLastShowImageId()
                            if (requestTag != null) {
                                helper.pictorialDataLoader.loadPictorials(requestTag, helper.refreshCount, direction, false)
                            }
                        }
                    }
                }
                // Cleared at every idle, so the next idle touches the inner pager only after a new
                // selection.
                helper.pageSelectedFlag = false
                helper.userScrolling = false
            }
            ViewPager2.SCROLL_STATE_DRAGGING -> {
                // A new drag ends any settling phase.
                helper.settling = false
                helper.scrolling = true
                // A drag by the user stops the slide-back guide ("is scrolling").
                helper.userScrolling = true
                helper.cancelSlideBackGuide()
            }
            // Settling keeps scrolling true, so a selection delivered while settling still counts
            // for slide reports.
            ViewPager2.SCROLL_STATE_SETTLING -> {
                helper.settling = true
                helper.scrolling = true
            }
            else -> {}
        }
        // The pager's last scroll state (the base helper keeps it).
        helper.pageScrollState = state
    }

    /** The place of the group holding the picture (or group) [firstId] in [list], 0 when absent. */
    private fun offsetOf(firstId: String?, list: List<PictorialGroupData>?): Int =
        list?.indexOfFirst { it.id == firstId || it.pictures.any { p -> p.id == firstId } }?.coerceAtLeast(0) ?: 0

    /** The place of [data] in [list] counted from the group holding [firstId]; -1 when absent. */
    private fun indexInData(list: List<PictorialGroupData>?, data: PictorialGroupData?, firstId: String?): Int {
        // With list [X, A, B, C] and firstId inside A, the offset is 1; data C sits at 3, so the
        // result is 2. When data is absent, -1 is returned without subtracting.
        val index = list?.indexOfFirst { it.id == data?.id } ?: -1
        return if (index < 0) -1 else index - offsetOf(firstId, list)
    }

}
