/*
 * Builds the detail viewer's pager adapter in two passes. A quick pass makes topics from the group
 * list alone and moves to the entry page. A second pass makes topics again, this time after a
 * state lookup or a suspending awaitDetail call for each group, and hands them to addAll. Unless
 * isFrom107 is set, it then loads collect details for groups from the source icon, or on phones
 * outside the topic slide page checks ad space and refreshes the tag ad cache. Finally it records
 * the entry time and current topic, fires the first page-selected callback and applies the page
 * scene.
 */
package com.dorbebex.pictorial.main.ui.view

import android.os.SystemClock
import com.dorbebex.pictorial.PictorialManager
import com.dorbebex.pictorial.biz.utils.OnPictorialClickListener
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.main.ui.widget.OnPictorialLoadListener
import unnamed.DeviceTypeUtil
import unnamed.GroupTraceUtil
import unnamed.LogUtil
import unnamed.NavigationBarUtil
import unnamed.PictorialAdapter
import unnamed.PictorialDbManager
import unnamed.toTopic

private const val TAG = "PictorialDetailViewPagerHelper"

/**
 * 图鉴Adapter初始化
 */
internal suspend fun PictorialDetailViewPagerHelper.initAdapter(
    items: List<PictorialGroupDto>
) {
    // Read once, so both passes and the loading branch below use the same value.
    val isFromSourceIcon = this.isFromSourceIcon

    pictorialAdapter = PictorialAdapter(
        detailActivity as OnPictorialClickListener,
        detailActivity as OnPictorialLoadListener,
        isTopicSlider = false,
        detailActivity,
        topicSlideActivity,
        initialPosition = enterIndex,
        null
    )

    // The adapter's loading state is set to isFrom107.
    pictorialAdapter?.isLoading = isFrom107
    viewPager2.adapter = pictorialAdapter

    pictorialAdapter?.navBarHeight = NavigationBarUtil.getHeight()

    //快速加载第一页的数据
    val groupsPictures = PictorialDbManager.toPictorialGroupWithPictures(items).map { group ->
        if (isFromSourceIcon) {
            // In the quick pass, source-icon groups take collectionNum as progress, are marked
            // paid, and never get the top-bottom constraint.
            group.toTopic().copy(
                progress = group.groupInfo.collectionNum,//更新阅读进度
                isPaid = true,//付费图鉴
                pageRatioTopBottomConstraint = false,
                isGameUser = items.firstOrNull { it.groupId == group.groupInfo.groupId }?.isGameUser()
                    ?: 0
            )
        } else {
            //免费图鉴
            group.toTopic().copy(
                progress = 0,
                pageRatio = pageRatio,
                isPaid = false,//免费图鉴
                pageRatioTopBottomConstraint = isFromGuide(),
                isGameUser = items.firstOrNull { it.groupId == group.groupInfo.groupId }
                    ?.isGameUser() ?: 0
            )
        }
    }
    pictorialAdapter?.addAll(groupsPictures)
    // enterIndex must be a valid index of the adapter's list, because dataList?.get(selectedIndex)
    // further down reads it.
    selectedIndex = enterIndex
    LogUtil.d(TAG, "initAdapter metaIndex:$enterIndex")
    viewPager2.setCurrentItemInternal(enterIndex, false)

    val newData = PictorialDbManager.toPictorialGroupWithPictures(items)
        .map { group ->
            if (isFromSourceIcon) {
                // For source-icon groups the constraint comes from the stored state row: it is
                // true only when a row exists and its isSplash() returns 1.
                val bean =
                    PictorialDbManager.getDatabase().pictorialStateDao().getStateInfo(group.groupInfo.groupId)
                group.toTopic().copy(
                    progress = group.groupInfo.collectionNum,
                    isPaid = true,
                    pageRatioTopBottomConstraint = bean != null && bean.isSplash() == 1,
                    isGameUser = items.firstOrNull { it.groupId == group.groupInfo.groupId }
                        ?.isGameUser() ?: 0
                )
            } else {
                // awaitDetail suspends once per group, one after another inside map, so this pass
                // takes longer as the list grows.
                val isPaid = PictorialManager.awaitDetail(group.groupInfo.groupId)
                // Outside the topic slide, sub and preview pages, a paid group's progress is one
                // ahead. For example, collectionNum 3 gives 4, but stays 3 when opened from any of
                // those pages or when the group is not paid.
                group.toTopic().copy(
                    progress = if (!isFromTopicSlidePage && !isFromSubPage && !isFromPreviewPage)
                        group.groupInfo.collectionNum + if (isPaid) 1 else 0
                    else
                        group.groupInfo.collectionNum,
                    isPaid = isPaid,
                    pageRatio = pageRatio,
                    pageRatioTopBottomConstraint = isFromGuide(),
                    isGameUser = items.firstOrNull { it.groupId == group.groupInfo.groupId }
                        ?.isGameUser() ?: 0
                )
            }
        }

    pictorialAdapter?.addAll(newData)

    // When isFrom107 is set, none of the loading below runs.
    if (!isFrom107) {
        LogUtil.d(TAG, "source is not from lock screen")
        if (isFromSourceIcon) {
            //付费图鉴加载收藏数据
            val groupIds = items.map { it.groupId }
            // A failure is only logged, and initialisation continues.
            try {
                loadCollectDetails(this, groupIds)
            } catch (e: Exception) {
                LogUtil.d(TAG, "loadCollectDetails failed: ${e.message}")
            }
        } else if (!DeviceTypeUtil.isTablet()) {
            LogUtil.d(TAG, "isFromTopicSlidePage = $isFromTopicSlidePage")
            if (!isFromTopicSlidePage) {
                adSpaceChecker.check()
                val tagAdDetails = loadTagAdDetails()
                // The cache is updated only when the result is non-empty, so a null or empty
                // result keeps the existing entries.
                if (!tagAdDetails.isNullOrEmpty()) {
                    tagAdCache.update(tagAdDetails)
                }
            }
        }
    }

    // elapsedRealtime is monotonic, so the entry time is not affected by wall-clock changes.
    enterTime = SystemClock.elapsedRealtime()
    val topic = pictorialAdapter?.dataList?.get(selectedIndex)
    currentTopic = topic
    val hasLinkInfo = topic?.linkInfo != null
    val pictureCount = topic?.pictures?.size ?: 0
    // A topic with more than one picture uses the group callback, which updates innerPosition and
    // calls onPageChanged(null) for each inner position it reports. A topic with zero or one
    // picture takes the single-page path.
    if (pictureCount > 1) {
        onGroupPageSelected(0, 0, pageScene, pageScene, 0, 0, null, true) { pos: Int ->
            LogUtil.d(TAG, "onGroupItemSelected init inner pos: $pos")
            innerPosition = pos
            onPageChanged(null)
        }
    } else {
        onSinglePageSelected(
            0, "1", 0, 0, pageScene, pageScene, 0, 0, null, hasLinkInfo,
            null, null, null, pageLoadedCallback(this)
        )
    }
    // On first entry the same scene is passed as both arguments.
    applyPageScene(pageScene, pageScene)
    GroupTraceUtil.record(traceId, currentTopic?.id)
}
