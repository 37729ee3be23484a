/*
 * Chooses which ad video in a RecyclerView list is marked as playing, and keeps that choice in the
 * list data. Each change reads the list through dataProvider, copies it, swaps TopicAd3ItemInfo
 * entries for copies with new isPlayed or isMuted flags, and hands the copy to dataUpdater. Scroll
 * events and removals go through playNewVideo, which asks getNewIndexAndCancelPrevious for an
 * index. That method builds a search range in getNewIndexOfList from
 * getRangeOfVisibleIndexesOfList, and findVisibleIndex tests each index's view. playingPosition is
 * the only state these methods share, and -1 means nothing plays.
 */
package unnamed

import android.graphics.Rect
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.hihonor.magazine.R
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo

/**
 * The providers are called again on every use, so each method sees the current list and layout
 * manager; a null layout manager makes the visible range (-1, -1) and finds no views.
 */
class TopicVideoController(
        val dataProvider: () -> List<MultiItemEntity>,
        val dataUpdater: (List<MultiItemEntity>) -> Unit,
        val layoutManagerProvider: () -> LinearLayoutManager?,
        recyclerViewProvider: () -> RecyclerView
) : AbstractRecyclerController(recyclerViewProvider) {

    /**
     * Data index of the item last marked as played, or -1; updateDataItem sets it and
     * releasePlayer clears it.
     */
    private var playingPosition: Int = -1

    override fun onReveal() {
        runCatching {
            Logger2.d(TAG, "onReveal data.size:${dataProvider().size},playingViewPosition:$playingPosition")
            // Stops any item still marked as playing before the delayed runnable is posted 300 ms
            // later; any exception is logged rather than thrown.
            if (playingPosition != -1) {
                releasePlayer()
            }
            recyclerViewProvider.invoke().postDelayed(OnlineButtonSyncRunnable(12, this), 300)
        }.onFailure {
            Logger2.e(TAG, "onReveal onFailure:", it)
        }
    }

    fun onScrollStateChangedInParentView(isScrollToTop: Boolean) {
        Logger2.d(TAG, "onScrollStateChangedInParentView isScrollToTop:$isScrollToTop,playingPosition:$playingPosition")
        // Stops the current video unless it is still visible and nothing new is found, then starts
        // the chosen one.
        playNewVideo(::getNewIndexAndCancelPrevious, isScrollToTop)
    }

    /**
     * Starts playing the item picked by [newIndexSelector], if it found one.
     */
    fun playNewVideo(newIndexSelector: (Boolean) -> Int, isScrollToTop: Boolean) {
        Logger2.d(TAG, "playNewVideo isScrollToTop:$isScrollToTop")
        val newIndex = newIndexSelector.invoke(isScrollToTop)
        // -1 means nothing qualified; the previous item is then either still playing, because it
        // is visible, or already stopped by the selector.
        if (newIndex != -1) {
            Logger2.d(TAG, "playNewVideo newIndex:$newIndex")
            updateDataItem(newIndex, true)
        }
    }

    override fun onHidden() {
        Logger2.d(TAG, "onHidden")
        releasePlayer()
    }

    /**
     * Stops the playing item, mutes every ad video and clears the playing position.
     */
    fun releasePlayer() {
        Logger2.d(TAG, "releasePlayer playingViewPosition:$playingPosition")
        runCatching {
            // updateDataItem with false already resets playingPosition on success; the reset below
            // covers the failure path too.
            if (playingPosition != -1) {
                updateDataItem(playingPosition, false)
            }
            updateAllOfDataToMute()
        }.onFailure {
            Logger2.e(TAG, "releasePlayer onFailure:", it)
        }.apply {
            playingPosition = -1
        }
    }

    fun updateStatusAboutADVideoPlay(removedViewPosition: Int) {
        Logger2.d(
            TAG,
            "updateStatusAboutADVideoPlay removedViewPosition:$removedViewPosition,playingViewPosition:$playingPosition,getAllOfDataCards:" + dataProvider.invoke()
        )
        // Only the removal of the playing position triggers a new search, and it searches in the
        // scroll-to-top direction.
        if (removedViewPosition == playingPosition) {
            playNewVideo(::getNewIndexAndCancelPrevious, true)
        }
    }

    /**
     * Marks the ad item at [viewPosition] as played or not, pushes the new list and
     * records the playing position.
     */
    fun updateDataItem(viewPosition: Int, isPlayed: Boolean) {
        Logger2.d(TAG, "updateDataItem start viewPositions:$viewPosition,playingViewPosition:$playingPosition,isPlayed:$isPlayed")
        // The copy leaves the provider's own list untouched until dataUpdater receives the edited
        // one.
        val list = dataProvider.invoke().toMutableList()
        // Returns without pushing data or touching playingPosition.
        if (viewPosition == -1 || list.isEmpty()) {
            return
        } else runCatching {
            // An out-of-range index or a non-ad item leaves the list unchanged, but the list is
            // still pushed and playingPosition still updated: for example, index 5 on a 3-item
            // list with isPlayed true records 5.
            if (list.count() > viewPosition) {
                (list[viewPosition] as? PictureItemInfo.TopicAd3ItemInfo)?.let {
                    list[viewPosition] = it.copy(isPlayed = isPlayed)
                }
            }
            dataUpdater.invoke(list)
            playingPosition = when (isPlayed) {
                true -> viewPosition
                false -> -1
            }
        }.onFailure {
            Logger2.e(TAG, "updateDataItem onFailure:", it)
        }
        Logger2.d(TAG, "updateDataItem end playingViewPosition:$playingPosition")
    }

    /**
     * Mutes every ad video that is not muted yet and pushes the updated list.
     */
    fun updateAllOfDataToMute() {
        val videDataList = dataProvider.invoke().toMutableList()
        Logger2.d(TAG, "updateAllOfDataToMute adapter.data.size:${videDataList.size}")
        if (videDataList.isNotEmpty()) {
            // Items that are already muted are skipped, so setMuted is only called on the ad video
            // of items that are still unmuted.
            videDataList.forEachIndexed { index, multiItemEntity ->
                (multiItemEntity as? PictureItemInfo.TopicAd3ItemInfo)?.let {
                    if (it.isMuted.not()) {
                        it.adInfo?.adVideo?.setMuted(true)
                        videDataList[index] = it.copy(isMuted = true)
                    }
                }
            }
            // An empty list is never pushed.
            dataUpdater.invoke(videDataList)
        }
    }

    /**
     * Finds the next index to play. The current video keeps playing only when nothing new
     * was found and it is still visible; otherwise it is stopped.
     */
    internal fun getNewIndexAndCancelPrevious(isScrollToTop: Boolean): Int {
        val newIndex = getNewIndexOfList(isScrollToTop)
        Logger2.d(
            TAG,
            "getNewIndexAndCancelPrevious newIndex:$newIndex,playingPosition:$playingPosition,isScrollToTop:$isScrollToTop"
        )
        if (newIndex == -1) {
            val previousPlayingItemVisible = getRangeOfVisibleIndexesOfList().let {
                // The old item counts as visible only when the range exists and playingPosition
                // lies within it, ends included.
                it.first != -1 && playingPosition != -1 && it.first <= playingPosition && playingPosition <= it.second
            }
            Logger2.d(TAG, "previousPlayingItemVisible res:$previousPlayingItemVisible")
            if (previousPlayingItemVisible) {
                Logger2.d(
                    TAG,
                    "getNewIndexAndCancelPrevious newIndex:$newIndex,playingPosition:$playingPosition,isScrollToTop:$isScrollToTop,after cancel."
                )
                return newIndex
            }
        }
        // Reached when a new index was found or the old item scrolled away. In the scroll-to-top
        // case the search range ends at playingPosition, so the new index can be the old one; it
        // is stopped here and restarted by playNewVideo.
        if (playingPosition != -1) {
            updateDataItem(playingPosition, false)
        }
        Logger2.d(
            TAG,
            "getNewIndexAndCancelPrevious newIndex:$newIndex,playingPosition:$playingPosition,isScrollToTop:$isScrollToTop,after cancel."
        )
        return newIndex
    }

    /**
     * Searches the visible range; when the playing item is visible, only the part before it
     * (scrolling to top) or after it is searched.
     */
    fun getNewIndexOfList(isScrollToTop: Boolean): Int {
        // Worked example with visible range 3..8. With 5 playing, scrolling to top searches 5, 4,
        // 3 and otherwise searches 6, 7, 8. With nothing playing, or the playing item off screen,
        // all of 3..8 is searched, in reverse when scrolling to top.
        val resIndex = getRangeOfVisibleIndexesOfList().let {
            val first = it.first
            val second = it.second
            when {
                first == -1 -> -1
                else -> {
                    val previousPlayingItemVisible = playingPosition != -1 && (first <= playingPosition) && (playingPosition <= second)
                    val findForwardSubOne = when {
                        previousPlayingItemVisible && isScrollToTop -> first
                        previousPlayingItemVisible && !isScrollToTop -> playingPosition + 1
                        else -> first
                    }
                    val findBackwardPlusOne = when {
                        previousPlayingItemVisible && isScrollToTop -> playingPosition
                        previousPlayingItemVisible && !isScrollToTop -> second
                        else -> second
                    }
                    when {
                        // With the playing item at the last visible index and no scroll to top,
                        // the bounds become second+1 and second, so nothing remains to search.
                        previousPlayingItemVisible && findForwardSubOne > findBackwardPlusOne -> {
                            Logger2.d(TAG, "getNewIndexOfList first > last,first:$findForwardSubOne,last:$findBackwardPlusOne")
                            // let is inline, so this returns from getNewIndexOfList itself and
                            // skips the final log.
                            return -1
                        }
                        isScrollToTop -> findVisibleIndex(findForwardSubOne, findBackwardPlusOne, { indexes -> indexes.reversed() }, true)
                        else -> findVisibleIndex(findForwardSubOne, findBackwardPlusOne, { indexes -> indexes.toList() }, false)
                    }
                }
            }
        }
        Logger2.d(TAG, "getNewIndexOfList isScrollToTop:$isScrollToTop,resIndex:$resIndex")
        return resIndex
    }

    fun getRangeOfVisibleIndexesOfList(): Pair<Int, Int> {
        var first = -1
        var second = -1
        layoutManagerProvider.invoke()?.let {
            if (it.childCount > 0) {
                val firstItem = it.findFirstVisibleItemPosition()
                if (firstItem != -1) {
                    first = firstItem
                    // The last visible position is capped at the list size and raised to firstItem
                    // if lower; for example, size 4 and last 6 give 4.
                    second = it.findLastVisibleItemPosition().run {
                        val size = dataProvider.invoke().size
                        val last = when {
                            this > size -> size
                            else -> this
                        }
                        when {
                            last < firstItem -> firstItem
                            else -> last
                        }
                    }
                } else {
                    Logger2.d(TAG, "getRangeOfVisibleIndexesOfList firstVisiblePosition == NO_POSITION")
                }
            }
        }
        // Both ends are capped at the list size (not size minus one), so an end can equal an index
        // with no data item; findVisibleIndex clamps indexes when it reads the data.
        first = when {
            first > dataProvider.invoke().size -> dataProvider.invoke().size
            else -> first
        }
        second = when {
            second > dataProvider.invoke().size -> dataProvider.invoke().size
            else -> second
        }
        val res = first to second
        Logger2.d(TAG, "getRangeOfVisibleIndexesOfList res$res, first:$first,second:$second")
        return res
    }

    /**
     * Returns the first index, in the order given by [selector], whose ad video view is at least
     * 80 percent visible, or -1.
     */
    fun findVisibleIndex(first: Int, last: Int, selector: (Iterable<Int>) -> List<Int>, isScrollToTop: Boolean): Int {
        var res = -1
        runCatching {
            // Each index is tried in the order returned by selector, and the loop stops at the
            // first match.
            selector.invoke((first..last).toList()).map { filteredIndex ->
                Logger2.d(
                    TAG,
                    "findVisibleIndex it:$filteredIndex,fromIndex:$first,toIndex:$last,isScrollToTop:$isScrollToTop"
                )
                // view positions are one ahead of the data indexes
                val view = layoutManagerProvider.invoke()?.findViewByPosition(filteredIndex + 1) ?: return@map null
                val dataItem = let {
                    val data = dataProvider.invoke()
                    val headerViewsCount = 0
                    // Clamps the index to 0..size-1. On an empty list this reads index 0 and
                    // throws; runCatching logs the exception and the result stays -1.
                    data[filteredIndex.coerceAtMost(dataProvider.invoke().size.dec()).coerceAtLeast(headerViewsCount)]
                }
                val canGetRenderView = dataItem is PictureItemInfo.TopicAd3ItemInfo && dataItem.adInfo?.hasVideo() == true
                Logger2.d(TAG, " it:$filteredIndex,canGetRenderView:$canGetRenderView")
                if (!canGetRenderView) {
                    return@map Unit
                }
                // A missing or unmeasured render container is skipped, which also keeps the
                // division below from dividing by zero.
                val frameLayout = view.findViewById<FrameLayout>(R.id.layout_pic_text_render)?.takeIf {
                    it.measuredHeight > 0
                } ?: run {
                    Logger2.d(TAG, "findVisibleIndex frameLayout == null")
                    return@map Unit
                }
                val frameLayoutRect = Rect()
                val visibleFrameLayout = frameLayout.getGlobalVisibleRect(frameLayoutRect)
                val recyclerViewRect = Rect()
                recyclerViewProvider.invoke().getGlobalVisibleRect(recyclerViewRect)
                val visibleHeight = when {
                    // When the RecyclerView's top equals statusBarHeight and the scroll goes to
                    // top, the visible height is the container's bottom minus statusBarHeight and
                    // bottomBarHeight.value, capped at the rect height: bottom 900, 60 and 120
                    // give 720, capped to 600 for a 600-high rect.
                    recyclerViewRect.top == statusBarHeight && isScrollToTop -> (frameLayoutRect.bottom - statusBarHeight - bottomBarHeight.value).run {
                        if (this > frameLayoutRect.height()) frameLayoutRect.height() else this
                    }
                    else -> frameLayoutRect.height()
                }
                // Integer percentage of the measured height, capped at 100: 450 visible out of 600
                // gives 75, which is below the 80 needed to play.
                val percentageOfVideoViewVisible = (visibleHeight * 100 / frameLayout.measuredHeight).coerceAtMost(100)
                val isCanPlayVideo = if (dataItem is PictureItemInfo.TopicAd3ItemInfo && dataItem.adInfo?.hasVideo() == true) {
                    true
                } else {
                    false
                }
                Logger2.d(
                    TAG, "findVisibleIndex last ad view isScrollToTop:$isScrollToTop,it:$filteredIndex" +
                            ",canPlayer:$isCanPlayVideo" +
                            ",statusBarHeight:$statusBarHeight,recyclerViewRect.top:${recyclerViewRect.top}" +
                            ",visibleHeight:$visibleHeight, percentageOfVideoViewVisible:$percentageOfVideoViewVisible," +
                            " position:$filteredIndex,visibleFrameLayout:$visibleFrameLayout,frameLayout.measuredHeight:${frameLayout.measuredHeight}" +
                            ",frameLayoutRect.top:${frameLayoutRect.top},frameLayoutRect.bottom:${frameLayoutRect.bottom}" +
                            ",ad title:${
                                if (isCanPlayVideo) (dataItem as? PictureItemInfo.TopicAd3ItemInfo)?.adInfo?.title ?: "" else ""
                            }"
                )
                // visibleFrameLayout is false when no part of the container is on screen, whatever
                // the computed percentage.
                if (percentageOfVideoViewVisible >= 80 && isCanPlayVideo && visibleFrameLayout) {
                    res = filteredIndex
                    // Leaves the runCatching block, and so the map, at once; the first match in
                    // the selector's order wins.
                    return@runCatching
                } else {
                    return@map Unit
                }
            }
        }.onFailure {
            // Exceptions from views or data are only logged; res is set just before the early
            // exit, so it is either the match or -1.
            Logger2.e(TAG, "findVisibleIndex onFailure:", it)
        }

        Logger2.d(TAG, "findVisibleIndex res:$res")
        return res
    }

    private companion object {
        private const val TAG = "TopicVideoController"
    }
}
