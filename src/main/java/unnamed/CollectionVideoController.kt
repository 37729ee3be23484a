/*
 * Chooses which video ad cards in a staggered grid should play, and records play and mute state by
 * copying list items and publishing a new list through dataUpdater. getRangeOfVisibleIndexes reads
 * the visible adapter range from the layout manager. getNewIndexOfList narrows that range around
 * the cards already playing and passes it to findVisibleIndexes, which keeps cards whose render
 * area is at least 80 percent visible. newIndexAndCancelPrevious pairs that search with clearing
 * the old cards, updateDataItem keeps playingPositions in step with the isPlayed flags it writes,
 * and releasePlayer stops playback and mutes every ad item.
 */
package unnamed

import android.graphics.Rect
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.hihonor.magazine.R
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo
import com.chad.library.adapter.base.entity.MultiItemEntity

@Suppress("CyclomaticComplexMethod")
class CollectionVideoController(
    // 外部传入参数
    val dataSupplier: () -> List<MultiItemEntity>,
    val dataUpdater: (List<MultiItemEntity>) -> Unit,
    val layoutManagerProvider: () -> RecyclerView.LayoutManager?, recyclerViewProvider: () -> RecyclerView
) : AbstractRecyclerController(recyclerViewProvider) {
    companion object {
        private const val TAG = "CollectionVideoController"

        @JvmStatic
        fun newIndexAndCancelPrevious(
            controller: CollectionVideoController,
            isScrollToTop: Boolean
        ): List<Int> {
            val newIndex = if (isScrollToTop) {
                controller.getNewIndexOfList(true)
            } else {
                controller.getNewIndexOfList(false)
            }
            LogUtil.debug(
                TAG,
                "getNewIndexAndCancelPrevious newIndex:$newIndex," +
                    "playingPosition:${controller.playingPositions},isScrollToTop:$isScrollToTop"
            )
            var needCancelPrevious = true
            if (newIndex.isEmpty()) {
                val visibleRange = controller.getRangeOfVisibleIndexes()
                // A first value of -1 means nothing is laid out, so the old card counts as not
                // visible and is cancelled.
                val res = visibleRange.first != -1 && controller.playingPositions.isNotEmpty() &&
                    (visibleRange.first <= controller.playingPositions.first() &&
                        controller.playingPositions.first() <= visibleRange.second)
                ErrorLogger.log("previousPlayingItemVisible res:", TAG, res)
                needCancelPrevious = !res
            }
            if (needCancelPrevious && controller.playingPositions.isNotEmpty()) {
                // updateDataItem with false also empties playingPositions when it succeeds, which
                // the log below then shows.
                controller.updateDataItem(controller.playingPositions, false)
            }
            LogUtil.debug(
                TAG,
                "getNewIndexAndCancelPrevious newIndex:$newIndex,playingPosition:${controller.playingPositions}" +
                    ",isScrollToTop:$isScrollToTop,after cancel."
            )
            return newIndex
        }
    }

    /**
     * Adapter positions of the cards currently marked as played. updateDataItem(true) replaces the
     * whole list, and updateDataItem(false) and releasePlayer clear it. getNewIndexOfList treats
     * first() and last() as the edges of the playing group.
     */
    var playingPositions = ArrayList<Int>()

    /**
     * Mutes the player of each unmuted DetailAd4ItemInfo and swaps that item for a copy flagged
     * isMuted. The copied list is published even when no item changed, and nothing happens on an
     * empty list.
     */
    fun updateAllDataToMute() {
        LogUtil.debug(TAG, "updateAllOfDataToMute adapter.data.size:${dataSupplier().size}")
        if (dataSupplier().isNotEmpty()) {
            // 创建新的列表
            val newList = dataSupplier().toMutableList()
            // 遍历并更新列表中的项
            newList.forEachIndexed { index, item ->
                if (item is PictureItemInfo.DetailAd4ItemInfo
                    && !item.isMuted
                ) {
                    // The player itself is muted here; the copy below only records that state in
                    // the list.
                    item.adInfo?.adVideo?.setMuted(true)

                    val updatedCacheKey = item.copy(
                        isMuted = true
                    )
                    // 替换列表中的项
                    newList[index] = updatedCacheKey
                }
            }

            // 设置新的列表
            dataUpdater(newList)
        }
    }

    /**
     * Writes isPlayed into each DetailAd4ItemInfo at the given positions, skipping positions past
     * the end and other item types. When either list is empty, nothing is published and
     * playingPositions stays as it was.
     */
    fun updateDataItem(viewPositions: List<Int>, isPlayed: Boolean) {
        // 更新列表
        LogUtil.debug(
            TAG,
            "updateDataItem start viewPositions:$viewPositions," +
                "playingViewPosition:$playingPositions,isPlayed:$isPlayed"
        )
        val newList = dataSupplier().toMutableList()
        if (viewPositions.isNotEmpty() && newList.isNotEmpty()) {
            // If publishing throws, the failure is logged and playingPositions is left unchanged.
            runCatching {
                val adapterDataSize = newList.size
                viewPositions.forEach {
                    if (adapterDataSize > it) {
                        // 更新列表项
                        val item = newList[it]
                        if (item is PictureItemInfo.DetailAd4ItemInfo) {
                            newList[it] = item.copy(isPlayed = isPlayed)
                        }
                    }
                }
                // 设置新的列表
                dataUpdater(newList)
                if (isPlayed) {
                    // Copied so later changes to the caller's list don't change the playing set.
                    playingPositions = ArrayList(viewPositions)
                } else {
                    playingPositions.clear()
                }
            }.onFailure { ex ->
                LogHelper.error(ex, StringBuilder("updateDataItem onFailure:"), TAG)
            }
            LogHelper.info(StringBuilder("updateDataItem end playingViewPosition:"), playingPositions, TAG)
        }
    }

    @Suppress("NestedBlockDepth")
    fun findVisibleIndexes(
        fromIndex: Int,
        toIndex: Int,
        orderSelector: (List<Int>) -> Iterable<Int>,
        isScrollToTop: Boolean
    ): ArrayList<Int> {
        // Zero means no card has been accepted yet, and the alignment check below treats zero as
        // unset.
        var visibleDataChildrenTopPos = 0
        var visibleDataChildrenBottomPos = 0
        val resIndexSet = ArrayList<Int>()
        Result.runCatching {
            orderSelector((fromIndex..toIndex).toList()).forEach { index ->
                LogUtil.debug(
                    TAG,
                    "findVisibleIndex it:$index,fromIndex:$fromIndex," +
                        "toIndex:$toIndex,isScrollToTop:$isScrollToTop"
                )
                val staggeredGridLayoutManager = layoutManagerProvider()
                    as StaggeredGridLayoutManager?
                if (staggeredGridLayoutManager == null) {
                    // Without a staggered grid manager no view can be checked, so every index is
                    // skipped.
                    return@forEach
                }
                // 校验当前index对应的itemView是否可见
                val frameLayout = staggeredGridLayoutManager.findViewByPosition(index) ?: return@forEach

                val dataList = dataSupplier()
                // The range can end at the list size itself, so the index is clamped to the last
                // item. For example, size 10 and index 10 reads item 9.
                val lastIndex = dataSupplier().size - 1
                val position = (if (index <= lastIndex) {
                    index
                } else {
                    lastIndex
                }).coerceAtLeast(0)

                val data = dataList[position]
                val canGetRenderView = (data is PictureItemInfo.DetailAd4ItemInfo
                        && data.adInfo?.hasVideo() == true)
                //如果不是视频广告，不需要关注是否能获取到视频渲染View。
                LogUtil.debug(
                    TAG,
                    " it:$index,canGetRenderView:$canGetRenderView"
                )
                if (!canGetRenderView) return@forEach

                val frameLayoutRect = Rect()
                val visibleFrameLayout = frameLayout.findViewById<FrameLayout>(
                    R.id.layout_pic_text_render
                )
                // A missing or unmeasured render view gives no percentage, and measuredHeight is
                // the divisor below.
                if (visibleFrameLayout == null
                    || visibleFrameLayout.measuredHeight <= 0) {
                    LogUtil.debug(
                        TAG,
                        "findVisibleIndex frameLayout == null"
                    )
                    return@forEach
                }
                val isFrameLayoutVisible = visibleFrameLayout.getGlobalVisibleRect(frameLayoutRect)
                val recyclerViewRect = Rect()
                // 获取父控件的可见区域
                recyclerViewProvider().getGlobalVisibleRect(recyclerViewRect)
                // 如果视频itemView顶部被状态栏遮挡一部分，状态为上滑
                val visibleHeight = if (recyclerViewRect.top == statusBarHeight
                    && isScrollToTop) {
                    val fvHeight = frameLayoutRect.bottom - statusBarHeight - bottomBarHeight.value
                    if (fvHeight > frameLayoutRect.height()) {
                        frameLayoutRect.height()
                    } else {
                        fvHeight
                    }
                } else {
                    frameLayoutRect.height()
                }
                // Integer percentage of the measured height. For example, 450 visible of 500 gives
                // 90, and the result never exceeds 100.
                val percentageOfVideoViewVisible =
                    (visibleHeight * 100 / visibleFrameLayout.measuredHeight).coerceAtMost(100)
                val canPlayer = (data is PictureItemInfo.DetailAd4ItemInfo
                    && data.adInfo?.hasVideo() == true)
                val adTitle = if (canPlayer) {
                    (data as? PictureItemInfo.DetailAd4ItemInfo)?.adInfo?.title ?: ""
                } else {
                    ""
                }

                LogUtil.debug(
                    TAG,
                    "findVisibleIndex last ad view isScrollToTop:$isScrollToTop," +
                        "it:$index," +
                        "canPlayer:$canPlayer,statusBarHeight:${statusBarHeight}," +
                        "recyclerViewRect.top:${recyclerViewRect.top}," +
                        "visibleHeight:$visibleHeight, " +
                        "percentageOfVideoViewVisible:$percentageOfVideoViewVisible, " +
                        "position:$index," +
                        "visibleFrameLayout" +
                        ":$isFrameLayoutVisible" +
                        ",frameLayout.measuredHeight:${visibleFrameLayout.measuredHeight}," +
                        "frameLayoutRect.top:${frameLayoutRect.top},frameLayoutRect.bottom:" +
                        "${frameLayoutRect.bottom},ad title:" +
                        adTitle
                )

                // After the first accepted card, the next candidate must match its top edge when
                // scrolling down or at positions up to spanCount, and otherwise its bottom edge. A
                // mismatch leaves the runCatching block, which ends the whole scan rather than
                // skipping one index.
                if (resIndexSet.isNotEmpty()) {
                    if (isScrollToTop) {
                        if (index <= staggeredGridLayoutManager.spanCount) {
                            if (visibleDataChildrenTopPos != 0
                                && visibleDataChildrenTopPos != frameLayoutRect.top) return@runCatching
                        } else {
                            if (visibleDataChildrenBottomPos != 0
                                && visibleDataChildrenBottomPos != frameLayoutRect.bottom)
                                return@runCatching
                        }
                    } else {
                        if (visibleDataChildrenTopPos != 0
                            && visibleDataChildrenTopPos != frameLayoutRect.top) return@runCatching
                    }
                }

                if (percentageOfVideoViewVisible >= 80
                    && canPlayer
                    && isFrameLayoutVisible
                ) {
                    // The accepted card's edges become the reference for the alignment check on
                    // later candidates.
                    resIndexSet.add(index)
                    visibleDataChildrenTopPos = frameLayoutRect.top
                    // 获取子View底部在父布局中的位置
                    visibleDataChildrenBottomPos = frameLayoutRect.bottom
                }
            }
        }.onFailure {
            LogHelper.error(it, StringBuilder("findVisibleIndex onFailure:"), TAG)
        }
        LogUtil.debug(TAG, "findVisibleIndex res:$resIndexSet")
        return resIndexSet
    }

    /**
     * Narrows the visible range so cards already playing are not picked again. Scrolling up, the
     * search stops just above the first playing position; scrolling down, it starts just below the
     * last one. Example: visible 3..10 and playing [6,7] search 8..10 ascending when scrolling
     * down, and 5 down to 3 when scrolling up. The result is empty when nothing is laid out or the
     * narrowed range is empty.
     */
    fun getNewIndexOfList(
        isScrollToTop: Boolean
    ): List<Int> {
        var resIndex = listOf<Int>()
        val visibleRange = getRangeOfVisibleIndexes()
        var first = visibleRange.first
        var last = visibleRange.second
        val previousPlayingItemVisible: Boolean
        if (first != -1) {
            previousPlayingItemVisible = playingPositions.isNotEmpty() && (first
                <= playingPositions.first()
                && playingPositions.first() <= last)
            if (previousPlayingItemVisible) {
                if (isScrollToTop) {
                    last = playingPositions.first() - 1
                } else {
                    first = playingPositions.last() + 1
                }
            }
            if (previousPlayingItemVisible && first > last) {
                LogUtil.debug(TAG, "getNewIndexOfList first > last,first:$first,last:$last")
                return resIndex
            }
            resIndex = if (isScrollToTop) {
                findVisibleIndexes(
                    first, last,
                    ScrollTopSelector, true
                )
            } else {
                findVisibleIndexes(
                    first, last,
                    ScrollBottomSelector, false
                )
            }
        }
        LogUtil.debug(
            TAG,
            "getNewIndexOfList isScrollToTop:$isScrollToTop,resIndex:$resIndex"
        )
        return resIndex
    }

    /**
     * Returns the first visible position and the largest last visible position across all spans.
     * Both are -1 when there is no staggered grid manager, no children or no first visible
     * position. A smaller last value is raised to first, and both are capped at the list size
     * rather than size minus one, so size 8 with last visible 9 gives 8.
     */
    fun getRangeOfVisibleIndexes(): Pair<Int, Int> {
        var first = -1
        var second = -1
        val linearLayoutManager = layoutManagerProvider()
            as StaggeredGridLayoutManager?
        if (linearLayoutManager != null && linearLayoutManager.childCount > 0) {
            val firstVisibleItemPositions = AbstractRecyclerController.findFirstVisiblePosition(linearLayoutManager)
            if (firstVisibleItemPositions != RecyclerView.NO_POSITION) {
                first = firstVisibleItemPositions
                val lastVisibleItemPositions = linearLayoutManager.findLastVisibleItemPositions(
                    IntArray(linearLayoutManager.spanCount)
                )
                // Each span reports its own last visible position, so the largest one covers the
                // lowest card on screen.
                second = lastVisibleItemPositions.max().let {
                    if (it > dataSupplier().size) {
                        dataSupplier().size
                    } else it
                }
                if (second < first) {
                    second = first
                }
            } else {
                LogUtil.debug(TAG, "getRangeOfVisibleIndexesOfList firstVisiblePosition == NO_POSITION")
            }
        }
        first = if (first > dataSupplier().size) {
            dataSupplier().size
        } else {
            first
        }
        second = if (second > dataSupplier().size) {
            dataSupplier().size
        } else {
            second
        }
        return (Pair(first, second)).also {
            LogUtil.debug(TAG, "getRangeOfVisibleIndexesOfList res$it, first:$first,second:$second")
        }
    }

    /**
     * Clears isPlayed on the playing cards and then mutes every ad item. Failures are only logged,
     * and playingPositions is cleared at the end even if an update failed.
     */
    fun releasePlayer() {
        LogHelper.info(StringBuilder("releasePlayer playingViewPosition:"), playingPositions, TAG)
        Result.runCatching {
            if (playingPositions.isNotEmpty()) {
                updateDataItem(playingPositions, false)
            }
            updateAllDataToMute()
        }.onFailure {
            LogHelper.error(it, StringBuilder("releasePlayer onFailure:"), TAG)
        }
        playingPositions.clear()
    }

    /**
     * Visits positions from highest to lowest, so when scrolling up the scan starts at the bottom
     * of the range.
     */
    private object ScrollTopSelector : Function1<List<Int>, Iterable<Int>> {
        override fun invoke(list: List<Int>): Iterable<Int> {
            return list.reversed()
        }
    }
    /**
     * Keeps ascending order, so when scrolling down the scan starts at the top of the range.
     */
    private object ScrollBottomSelector : Function1<List<Int>, Iterable<Int>> {
        override fun invoke(list: List<Int>): Iterable<Int> {
            return list
        }
    }
}
