/*
 * Responds to ViewPager2 page changes in the pictorial detail pager and keeps every result in the
 * shared helper. When the pager comes to rest, it may fetch more pictorial data. Unless the source
 * flags or a large screen stop it, it then checks whether an ad slot within three content pages of
 * the current one lacks an adType 8 entry just before it, and it requests tag ads. On selection,
 * it updates the positions, the direction and the per-group view counts, and reports the page
 * being left and the page reached. It also schedules timed feedback for plain groups and refreshes
 * the detail sheet. Order matters: the previous page is reported from lastData and the stored
 * counters before they are overwritten with the current page's values.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.dorbebex.pictorial.common.widget.SheetState
import com.dorbebex.pictorial.main.ui.view.BaseViewPagerHelper
import com.dorbebex.pictorial.main.ui.view.PictorialDetailViewPagerHelper
import com.dorbebex.pictorial.util.FeedbackManager
import com.dorbebex.pictorial.util.PictorialPreviewCache
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Holds no state besides helper, so every position, counter and flag written here is the same one
 * other users of helper read.
 */
class PictorialDetailPageListener(private val helper: PictorialDetailViewPagerHelper) : ViewPager2.OnPageChangeCallback() {


    /**
     * Called when the scroll state changes.
     *
     * @param state The new scroll state.
     * @see ViewPager2.getScrollState
     */
    override fun onPageScrollStateChanged(state: Int) {
        // DRAGGING and SETTLING only set flags; all loading work happens in IDLE, once the pager
        // has come to rest.
        when (state) {
            ViewPager2.SCROLL_STATE_IDLE -> {
                // onPageSelected sends its slide reports only while scrolling is true, so the flag
                // is reset as soon as the pager rests.
                helper.scrolling = false
                Logger2.d(
                    "PictorialDetailViewPagerHelper",
                    "ViewPager2.SCROLL_STATE_IDLE -> curPosition:" + helper.currentPosition + " , " + helper.canLoadMore
                )
                // With one item or none there is nothing to page to; otherwise data is fetched
                // only when checkLoadMore returns false.
                if (helper.getItemCount() > 1) {
                    if (!PictorialDetailViewPagerHelper.checkLoadMore(helper)) {
                        helper.fetchPictorialDataIfNecessary()
                    }
                }

                // Returning before the coroutine is launched skips all ad work for these sources,
                // tag ads included.
                if (helper.isSource106 || helper.isFrom107) {
                    Logger2.d("PictorialDetailViewPagerHelper", "isFavor, cancel fetching adData")
                    return
                }
                //广告请求
                helper.detailActivity.lifecycleScope.launch {
                    // Large screens and source 114 skip both the screen-lock and the tag ad
                    // requests.
                    if (DeviceTypeUtil.isLargeScreen() || helper.isSource114) {
                        return@launch
                    }

                    //锁屏广告
                    val math = helper.adSpaceChecker
                    // While an ad load is in progress, only the window check is skipped; tag ads
                    // are still requested afterwards.
                    if (math.adLoadingState.get()) {
                        Logger2.d(
                            "PictorialDetailViewPagerHelper",
                            "fetchScreenAdDataIfNecessary, isAdLoading, return..."
                        )
                    } else {
                        // toMutableList gives a separate list, so the indexOf calls below work on
                        // one fixed order; a null adapter or null data gives an empty list, and
                        // nothing is checked.
                        var allData =
                            helper.adapter?.data?.toMutableList() ?: ArrayList()
                        if (allData.isNotEmpty()) {
                            // filterList drops adType 8 groups, so the positions passed to
                            // shouldShowAd count content pages only, while allData keeps the real
                            // adapter order for the neighbour check.
                            val filterList = ArrayList<PictorialGroupData>()
                            for (group in allData) {
                                // 跳过类型为8的数据
                                val status = group.status
                                if (status != null && status.adType == 8) {
                                    continue
                                }
                                filterList.add(group)
                            }
                            if (filterList.isNotEmpty()) {
                                // indexOf matches by equals, so no ad check happens when
                                // currentData is not equal to any listed group.
                                val curIndex = filterList.indexOf(helper.currentData)
                                if (curIndex == -1) {
                                    Logger2.d(
                                        "PictorialDetailViewPagerHelper",
                                        "fetchScreenAdDataIfNecessary, curIndex = -1 , return "
                                    )
                                } else {
                                    val size = filterList.size
                                    Logger2.d("PictorialDetailViewPagerHelper", "fetchScreenAdDataIfNecessary, size -> $size, region -> 3, curIndex -> $curIndex")
                                    //边界处理
                                    var start = (curIndex - 3).let { if (it < 0) 0 else it }
                                    var end = (curIndex + 3).let { if (it > size - 1) size - 1 else it }
                                    // 检查[start..end]范围内需要广告的位置前一个是否已有广告
                                    var canLoadMore = false
                                    var index = start
                                    if (start <= end) {
                                        // Visits start through end inclusive and stops at the
                                        // first slot that needs an ad but has no adType 8 group
                                        // directly before it.
                                        do {
                                            Logger2.d("PictorialDetailViewPagerHelper", "fetchScreenAdDataIfNecessary() curIndex: $curIndex, i= $index")
                                            if (math.shouldShowAd(index, helper.metaIndex)) {
                                                val idx = allData.indexOf(filterList[index])
                                                // A group at allData index 0 has no predecessor, so
                                                // it never triggers a load.
                                                if (idx > 0 && idx < allData.size) {
                                                    val status = allData[idx - 1].status
                                                    // A missing status is treated like any other
                                                    // non-adType-8 predecessor.
                                                    if (status == null || status.adType != 8) {
                                                        Logger2.d(
                                                            "PictorialDetailViewPagerHelper",
                                                            "Need ad add on the side at position: $index, but not available, load more ad..."
                                                        )
                                                        canLoadMore = true
                                                        break
                                                    }
                                                }
                                            }
                                            if (index == end) {
                                                break
                                            }
                                            index++
                                        } while (true)
                                    }
                                    Logger2.d("PictorialDetailViewPagerHelper", "fetchScreenAdDataIfNecessary, return $canLoadMore ")
                                    if (canLoadMore) {
                                        // The view model takes the ads from its list once at least
                                        // ten are there and loads more otherwise; either way it
                                        // posts them on its screen-ad flow.
                                        math.fetchScreenLockAdList()
                                    }
                                }
                            }
                        }
                    }
                    //执行tag广告请求
                    helper.fetchTagAdDataIfNecessary()
                }

            }

            ViewPager2.SCROLL_STATE_DRAGGING -> {
                // A new drag clears isSettling, which only SETTLING sets again.
                helper.isSettling = false
                helper.scrolling = true
            }

            ViewPager2.SCROLL_STATE_SETTLING -> {
                helper.isSettling = true
                helper.scrolling = true
                // Passes null to emptyViewCallback as soon as settling starts, the same call the
                // slide callback in onPageSelected makes.
                helper.emptyViewCallback.invoke(null)

            }
        }
    }

    /**
     * Called when a new page is selected - 页面选中
     *
     * @param position Position index of the new selected page
     */
    override fun onPageSelected(position: Int) {
        //位置持有
        helper.previousIndex = helper.currentPosition
        // Written after previousIndex took the old position, so lastIndex and the direction below
        // compare the two.
        helper.currentPosition = position
        // 获取当前数据对象并更新缓存
        helper.pictorialData = helper.adapter?.data?.get(position)
        // Caches the data of currentSelectInfo, not the adapter entry read on the line above.
        PictorialPreviewCache.saveToCache(helper.currentSelectInfo?.data)
        val holder = helper.viewPager.getCurrentItemViewHolder()
        // Only a PictorialViewHolder gets its carousel state refreshed; any other holder is left
        // as it is.
        if (holder is PictorialAdapter.PictorialViewHolder) {
            holder.pictorialView?.updateAddToCarouselState()
        }


        val groups = helper.adapter?.data?.toMutableList() ?: ArrayList()

        // Slot index counts from findStartIndex; e.g. start index 2 and position 5 give slot 3.
        helper.realSlotIndex = position - helper.findStartIndex(groups)


        Logger2.d("PictorialDetailViewPagerHelper", "realPictorialSlotIndex: ${helper.realSlotIndex},position:${position}")
        // The same start index turns previousIndex into lastIndex, the slot of the page being
        // left.
        val ID = helper.findStartIndex(groups)
        //上一次位置对应的真实位置
        val lastIndex = helper.previousIndex - ID
        helper.pageChangeCount++

        //当前数据在itemCounts中的位置
        var lastOptionIndex = run {
            // Linear search of itemCounts by id; yields -1 when the current group has no entry
            // yet.
            var index = 0
            val target = helper.currentData
            helper.itemCounts.forEach { item ->
                if (item.first == target?.id) {
                    return@run index
                } else index++
            }
            -1
        }
        // 1 if the group was counted before this selection, 0 otherwise; taken before the
        // increment below.
        val currentHasEntry = if (lastOptionIndex < 0) 0 else 1

        // The group's previous view count, or null when it has none.
        val count = run {
            val target = helper.currentData
            var current: Int? = null
            helper.itemCounts.forEach { item ->
                if (item.first == target?.id) {
                    current = item.second
                    return@run current
                }
            }
            null
        }
        val currentCount = (count ?: 0)
        val curData = helper.currentData

        // Counts this view: a new group is appended with count 1, and a known one is replaced in
        // place with count + 1 (e.g. 2 becomes 3). Groups without an id are not counted.
        curData?.id?.let {
            val number = currentCount + 1
            if (lastOptionIndex < 0) {
                helper.itemCounts.add(Pair(it, number))
                lastOptionIndex = helper.itemCounts.size - 1
            } else {
                helper.itemCounts[lastOptionIndex] = Pair(it, number)
            }
        }

        // Equal positions keep the last direction; a lower position is LEFT and a higher one is
        // RIGHT, e.g. 4 to 3 is LEFT.
        val lastCurDirection = helper.run {
            when {
                helper.currentPosition == helper.previousIndex -> helper.lastDirection
                helper.currentPosition < helper.previousIndex -> Direction.LEFT
                else -> Direction.RIGHT
            }
        }
        this.helper.lastDirection = lastCurDirection

        // Snapshot of the whole adapter list, with each group passed through copy() and paired
        // with its id.
        PictorialDataSnapshot.update(this.helper.adapter?.data?.map { it.id to it.copy() } ?: emptyList())

        val lastH =
            this.helper.viewPager.getCurrentItemViewHolder() as? PictorialPageHolder
        val lastCurBusy = this.helper.viewPager.getlastItemViewHolder() as? PictorialPageHolder
        // Needs the previous group to have ext1 set and the previous page's holder to show its
        // collection label.
        val isLogin = this.helper.lastData?.ext1 != null && (lastCurBusy?.isCollectionLabelVisible ?: false)
        val prev = this.helper.lastData
        // The page being left is reported when the source is 107 or when the previous group's id
        // differs from the current one's; reselecting the same group reports nothing otherwise.
        if (this.helper.isFrom107 || prev != null && this.helper.currentData?.id != prev.id) {
            // Position of the previous group in itemCounts, or -1.
            val idx = run {
                var i = 0
                val target = prev
                helper.itemCounts.forEach { item ->
                    if (item.first == target?.id) {
                        return@run i
                    } else i++
                }
                -1
            }

            // View count for the previous group from countMap; 0 when the group, its id or its
            // entry is missing.
            val currentC = prev?.let { p ->
                p.id?.let { id ->
                    this.helper.countMap[id]
                } ?: 0
            } ?: 0
            val baseDirection = this.helper.getSlideInDirection()
            // Falls back to the slide-in direction when no slide direction is known.
            val currDirection = this.helper.getSlideDirection() ?: baseDirection

            // The base's exposure report (hidden type "103"; no slide-back flag or sheet state).
            BaseViewPagerHelper.reportPictorialEvent(
                helper, lastIndex, "3", idx, currentC, baseDirection, currDirection,
                this.helper.currentHasEntry, this.helper.currentCount, prev, isLogin, "103", "0", null, null, 0
            )
            // RIGHT maps to 1; every other direction maps to -1.
            val index = if (lastCurDirection == Direction.RIGHT) 1 else -1
            val param = AdCheckParam(
                idx,
                lastIndex,
                prev,
                index,
                this.helper.currentHasEntry,
                this.helper.currentCount,
                helper.sourceActivity,
                helper.metaLabel,
                null
            )
            AdFailCheckManager.checking(param, 9, 8)
            // Read before lastData is replaced on the next line.
            this.helper.lastSourceId = this.helper.lastData?.id
        }
        // From here on, lastData holds the page just selected, which becomes prev on the next
        // selection.
        this.helper.lastData = helper.currentData
        // Cancels the previous page's feedback timer, so only the current group can earn timed
        // feedback.
        helper.pendingJob?.cancel()
        if (curData != null) {
            // Feedback is timed only for groups whose adType is not 1, 8 or 12, that are not
            // preset and have at most one picture; a null status passes the type check.
            if (curData.status?.adType !in arrayOf(1, 8, 12) && !curData.isPreset && curData.pictures.size <= 1) {
                // A fresh Job per page, kept in pendingJob so the next selection can cancel it.
                val job = Job()
                helper.pendingJob = job
                // The feedback counts once the user views the group's detail (the sheet is open).
                with(FeedbackManager) {
                    helper.detailActivity.lifecycleScope.postTimerFeedback(
                        job,
                        condition = { helper.detailActivity.isSheetOpened() },
                        groupId = curData.id
                    )
                }
            } else {
                Logger2.d("PictorialDetailViewPagerHelper", "onPageSelected curData is ad or preset")
            }
        }
        // lastData was just set to currentData, so this also requires a current group; reports go
        // out only while scrolling.
        if (helper.scrolling && helper.lastData != null) {
            LogDirHolder.currentSlotIndex = helper.realSlotIndex

            LogDirHolder.currentItemIndex = lastOptionIndex
            // Same rule as isLogin, applied to the current group and the current page's holder.
            val isVipData2 = this.helper.currentData?.ext1 != null && (lastH?.isCollectionLabelVisible ?: false)

            // The sheet's state goes with it: "103" while idle, "102" when open (getDisplayMode).
            BaseViewPagerHelper.reportPictorialEvent(
                helper, helper.realSlotIndex, "1", lastOptionIndex,
                this.helper.currentData?.id?.let { helper.countMap[it] } ?: 0,
                this.helper.getSlideInDirection(), this.helper.getSlideDirection() ?: this.helper.getSlideInDirection(),
                currentHasEntry, currentCount, this.helper.currentData, isVipData2, "103", "0", null,
                helper.detailActivity.getDisplayMode(), 0
            )

            // Handed to postPictorialEvent; it logs the position it receives and passes null to
            // emptyViewCallback.
            val call: (Int) -> Unit = { pos ->
                ErrorLogger2.logValue(pos, "onGroupItemSelected inner pos: ", "PictorialDetailViewPagerHelper")
                helper.emptyViewCallback.invoke(null)
            }
            BaseViewPagerHelper.postPictorialEvent(
                helper, helper.realSlotIndex, lastOptionIndex, helper.getSlideInDirection(),
                helper.getSlideDirection() ?: helper.getSlideInDirection(), currentHasEntry, currentCount,
                helper.currentData, false, call, 0
            )

            this.helper.postSlideEvent(
                this.helper.realSlotIndex, lastOptionIndex, this.helper.getSlideInDirection(),
                this.helper.getSlideDirection() ?: this.helper.getSlideInDirection(), currentHasEntry, currentCount,
                this.helper.currentData
            )
        }

        // Stored only after the reports, so the report on the page being left used the previous
        // page's values.
        helper.currentHasEntry = currentHasEntry
        helper.currentCount = currentCount
        helper.onCurrentChanged.invoke(helper.currentData)

        Logger2.d("PictorialDetailViewPagerHelper", "PictorialGroupData curPosition = ${helper.currentPosition} , ${helper.currentData?.toString()} ")
        // Groups that cannot show detail leave the sheet untouched and only flag it for a later
        // reload.
        val canViewDetail = helper.currentData?.canViewDetail == true
        val view = helper.detailViewHelper
        if (canViewDetail) {
            view.setOrUpdateDetailData(helper.toDetailData(helper.currentData))
            // While the sheet is idle, only the detail data is set; guess-like data is loaded in
            // any other sheet state.
            if (helper.viewPager.getUiState() == SheetState.Idle.instance) {
                return
            }
            view.loadGuessLikeDataByGroup(helper.currentData)
        } else {
            view.needReloadData = true
        }
    }
}
