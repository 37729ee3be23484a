/*
 * Decides which ad videos in a staggered detail list should autoplay, and keeps that choice in
 * playingPositions. Adapter position 0 stands for the header ad view, which is played and paused
 * directly; any other position p plays the ad held at data index p - 1, switched by pushing a
 * changed copy of the data list through dataUpdater. onScrollStateChangedInParentView hands
 * getNewIndexAndCancelPrevious to playNewVideo, and that path runs through getNewIndexOfList,
 * getRangeOfVisibleIndexesOfList and findVisibleIndexes before the result is started. onHidden and
 * onReveal release the playing set, and updateStatusAboutADVideoPlay shifts it after a removal.
 */
package unnamed

import android.graphics.Rect
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.hihonor.magazine.R
import com.dorbebex.pictorial.biz.detail.view.PictorialChildDetailView
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo.DetailAd4ItemInfo

/**
 * dataProvider must return the MultiItemEntity list shown by the adapter, because allData casts
 * its result unchecked. When layoutManagerProvider returns null, no position is found visible and
 * nothing new is played.
 */
class MultipleVideosController(
    private val dataProvider: ChildDetailInvoker,
    private val dataUpdater: (List<MultiItemEntity>) -> Unit,
    private val detailViewProvider: ChildDetailViewAction,
    private val layoutManagerProvider: Function0<StaggeredGridLayoutManager?>,
    recyclerViewProvider: Function0<RecyclerView>
) : AbstractRecyclerController(recyclerViewProvider) {
    /**
     * Holds the adapter positions now playing, in the order findVisibleIndexes accepted them; [0]
     * means the header video. The search and cancel methods read only its first and last entries.
     */
    @JvmField
    var playingPositions: ArrayList<Int> = ArrayList<Int>()

    /*
     return the first and last visible positions of the list.
     if there is no visible position, first and last are -1.
     */
    fun getRangeOfVisibleIndexesOfList(): Pair<Int?, Int> {
        // Stays -1 when there is no layout manager, no child or no first position, and the clamps
        // below never raise it.
        var firstVisiblePosition = -1
        var lastVisiblePosition = -1

        val layoutManager: StaggeredGridLayoutManager? = layoutManagerProvider()
        if (layoutManager != null && layoutManager.getChildCount() > 0) {
            firstVisiblePosition = findFirstVisiblePosition(layoutManager)
            if (firstVisiblePosition != RecyclerView.NO_POSITION) {
                // Each span reports its own last visible position, and the largest is the bottom
                // edge. The clamp uses size, not size - 1, to match the one-position header
                // offset: with 6 items and spans reporting [7, 8], last becomes 6.
                lastVisiblePosition = layoutManager.findLastVisibleItemPositions(IntArray(layoutManager.getSpanCount())).max()
                lastVisiblePosition = lastVisiblePosition.coerceAtMost(allData().size)
                // Clamping can drop last below first. For example, first 8 with 6 items lifts last
                // back to 8 here, and the clamps below then set both to 6.
                if (lastVisiblePosition < firstVisiblePosition) {
                    lastVisiblePosition = firstVisiblePosition
                }
            } else {
                Logger.d(TAG, "getRangeOfVisibleIndexesOfList firstVisiblePosition == NO_POSITION")
            }
        }
        firstVisiblePosition = firstVisiblePosition.coerceAtMost(allData().size)
        lastVisiblePosition = lastVisiblePosition.coerceAtMost(allData().size)
        val res = Pair<Int?, Int>(
            firstVisiblePosition,
            lastVisiblePosition
        )
        Logger.d(
            TAG,
            "getRangeOfVisibleIndexesOfList res" + res + ", first:" + firstVisiblePosition + ",second:" + lastVisiblePosition
        )
        return res
    }


    /*
     * return list of visible indexes in range(include fromIndex,include toIndex);
     * if there has no visible, return empty list;
     */
    fun findVisibleIndexes(
        fromIndex: Int,
        toIndex: Int,
        fn: Function1<List<Int>, Iterable<Int>>,
        isScrollToTop: Boolean
    ): ArrayList<Int> {
        // When fromIndex > toIndex the range is empty, so there are no candidates and the result
        // is empty.
        val tempIntRange: IntRange = IntRange(fromIndex, toIndex)
        var top = 0
        var bottom = 0

        val resList = ArrayList<Int>()
        // A return@runCatchLog inside this block ends the whole search, not just the current
        // position. An exception also ends it, and resList keeps whatever was accepted so far.
        runCatchLog(TAG, "findVisibleIndex") { // 获取fromIndex和toIndex中的所有Index
            fn.invoke(tempIntRange.toList())
                .forEach block@{
                    Logger.d(
                        TAG,
                        "findVisibleIndex it:" + it + ",fromIndex:" + fromIndex + ",toIndex:" + toIndex + ",isScrollToTop:" + isScrollToTop
                    ) // 只有第一个位置或上一个item是带视频的广告时，当前view才有渲染视图
                    val layoutManager: StaggeredGridLayoutManager? = layoutManagerProvider()
                    if (layoutManager == null) {
                        return@block //continue
                    }
                    // Positions that are not laid out right now have no view and are skipped.
                    val view = layoutManager.findViewByPosition(it)
                    if (view == null) {
                        return@block //continue
                    }

                    // Data index it - 1 is clamped into the list, so this look-up cannot run past
                    // either end.
                    var canGetRenderView = if (it == 0) true else {
                        val lastItemData: MultiItemEntity =
                            allData().get(
                                (it - 1).coerceAtMost(allData().size - 1)
                                    .coerceAtLeast(0)
                            )
                        ((lastItemData as? DetailAd4ItemInfo)?.adInfo?.hasVideo() == true)
                    }

                    Logger.d(TAG, " it:" + it + ",canGetRenderView:" + canGetRenderView)
                    if (canGetRenderView) {
                        var frameLayout = view.findViewById<FrameLayout?>(R.id.layout_pic_text_render)
                        if (frameLayout != null) {
                            // A zero-height render frame is treated as absent, which also keeps
                            // the percentage division below from dividing by zero.
                            frameLayout = if (frameLayout.measuredHeight > 0) frameLayout else null
                            if (frameLayout != null) {
                                val frameLayoutRect = Rect()
                                // getGlobalVisibleRect returns false when no part of the frame is
                                // on screen; otherwise the rect receives only the visible part.
                                val visibleFrameLayout =
                                    frameLayout.getGlobalVisibleRect(frameLayoutRect)
                                val recyclerViewRect = Rect()
                                recyclerViewProvider().getGlobalVisibleRect(recyclerViewRect)
                                var visibleHeight: Int
                                if ((recyclerViewRect.top == statusBarHeight) && isScrollToTop) { //到达顶部时，可见高度为frameLayout的bottom减去状态栏和底栏的高度，且不超过frameLayoutRect的高度
                                    // bottomBarHeight.value must be set before a scroll-to-top
                                    // search reaches this line, or !! throws and ends the search.
                                    visibleHeight =
                                        frameLayoutRect.bottom - statusBarHeight - bottomBarHeight.value!!
                                    if (visibleHeight > frameLayoutRect.height()) {
                                        visibleHeight = frameLayoutRect.height()
                                    }
                                } else visibleHeight = frameLayoutRect.height()

                                // Gives an integer percentage of the measured height. A 400 px
                                // frame with 330 px visible gives 82, which passes the 80
                                // threshold below; 310 px gives 77 and is rejected.
                                val percentageOfVideoViewVisible = (visibleHeight * 100 / frameLayout.measuredHeight).coerceAtMost(100)

                                var canPlayer = false
                                var adTitle = ""
                                // Position 0 asks the header ad whether it has a video. Other
                                // positions read the same previous item as canGetRenderView, so
                                // for positions 1..size canPlayer repeats that check.
                                if (it == 0) {
                                    val ad3FlexibleCardView: DetailAd3PictureView =
                                        PictorialChildDetailView.getAd3HeaderViewOf(detailViewProvider.view)
                                    if (ad3FlexibleCardView.ad != null) {
                                        canPlayer = ad3FlexibleCardView.ad!!.hasVideo()
                                        if (canPlayer) adTitle = "is ad3 title"
                                    }
                                } else {
                                    val lastItemData: MultiItemEntity =
                                        allData().get(
                                            (it - 1).coerceAtLeast(0)
                                        )
                                    canPlayer =
                                        ((lastItemData as? DetailAd4ItemInfo)?.adInfo?.hasVideo() == true)
                                    if (canPlayer) {
                                        adTitle = (lastItemData as? DetailAd4ItemInfo)?.adInfo?.title ?: ""
                                    }
                                }
                                Logger.d(
                                    TAG,
                                    "findVisibleIndex last ad view" +
                                            " isScrollToTop:" + isScrollToTop +
                                            ",it:" + it +
                                            ",canPlayer:" + canPlayer +
                                            ",statusBarHeight:" + statusBarHeight +
                                            ",recyclerViewRect.top:" + recyclerViewRect.top +
                                            ",visibleHeight:" + visibleHeight +
                                            ", percentageOfVideoViewVisible:" + percentageOfVideoViewVisible +
                                            ", position:" + it +
                                            ",visibleFrameLayout:" + visibleFrameLayout +
                                            ",frameLayout.measuredHeight:" + frameLayout.measuredHeight +
                                            ",frameLayoutRect.top:" + frameLayoutRect.top +
                                            ",frameLayoutRect.bottom:" + frameLayoutRect.bottom +
                                            ",ad title:" + adTitle
                                )
                                // 已找到可见索引时，只接受与之同一行的view，否则结束查找
                                if (resList.isNotEmpty()) {
                                    // A top or bottom of 0 counts as not yet recorded. Scrolling
                                    // to the top, an accepted header ends the search at once;
                                    // positions up to spanCount are matched by top edge and later
                                    // ones by bottom edge. Scrolling down always matches by top
                                    // edge. A mismatch ends the search instead of skipping one
                                    // candidate.
                                    if (isScrollToTop) {
                                        if (resList.first() == 0) return@runCatchLog
                                        if (it <= layoutManager.getSpanCount()) {
                                            if ((top != 0) && (top != frameLayoutRect.top)) return@runCatchLog
                                        } else if ((bottom != 0) && (bottom != frameLayoutRect.bottom)) {
                                            return@runCatchLog
                                        }
                                    } else if ((top != 0) && (top != frameLayoutRect.top)) {
                                        return@runCatchLog
                                    }
                                }

                                // All three must hold: at least 80 percent visible, a video ad
                                // behind the position, and some part on screen. The accepted
                                // frame's edges become the row reference for later candidates.
                                if ((percentageOfVideoViewVisible >= 80) && canPlayer && visibleFrameLayout) {
                                    resList.add(it)
                                    top = frameLayoutRect.top
                                    bottom = frameLayoutRect.bottom
                                }
                            }
                        }
                        if (frameLayout == null) {
                            Logger.d(TAG, "findVisibleIndex frameLayout == null")
                        }
                    }
                }
        }
        Logger.d(TAG, "findVisibleIndex res:" + resList)
        return resList
    }

    /**
     * 获取新的可播放索引集合：
     * 没有新的可播放索引且之前播放的索引仍可见时，保留之前的播放；否则取消之前的播放。
     */
    internal fun getNewIndexAndCancelPrevious(isScrollToTop: Boolean): List<Int> {
        // newIndexes is computed before anything is cancelled, so getNewIndexOfList still sees the
        // old playingPositions and searches around them.
        val newIndexes: List<Int> = getNewIndexOfList(isScrollToTop)
        Logger.d(
            TAG,
            "getNewIndexAndCancelPrevious newIndex:" + newIndexes + ",playingPosition:" + playingPositions + ",isScrollToTop:" + isScrollToTop
        )

        run {
            // Only an empty result can keep the old playback; any new index cancels it.
            val hasContainPreviousPlayingPositionRes = (newIndexes.isEmpty())
            if (hasContainPreviousPlayingPositionRes) {
                //判断当前播放的第一个索引是否仍在可见范围内
                val rangeIndexes: Pair<Int?, Int> =
                    getRangeOfVisibleIndexesOfList()
                // The !! cannot fail, because getRangeOfVisibleIndexesOfList always fills first
                // with an Int.
                val first: Int = rangeIndexes.first!!
                val last = rangeIndexes.second
                // Only the first playing position is checked. For example, with 3..9 visible,
                // playing [5, 6] keeps playback while playing [12] cancels it.
                val previousPlayingItemVisible: Boolean =
                    (first != -1) && (playingPositions.isNotEmpty() &&
                            (first <= playingPositions.first() &&
                                    playingPositions.first() <= last))

                Logger.d(TAG, "previousPlayingItemVisible res:$previousPlayingItemVisible")

                //仍可见时不取消之前的播放
                if (previousPlayingItemVisible) return@run
            }
            if (playingPositions.isNotEmpty()) {
                // The header has no data item, so it is stopped on its view directly. In the other
                // case, updateDataItem clears playingPositions itself.
                if (playingPositions.first() == 0) {
                    Logger.d("MultipleVideosController", "setAd3Pause")
                    val ad3HeaderViewOf = PictorialChildDetailView.getAd3HeaderViewOf(detailViewProvider.view)
                    ad3HeaderViewOf.showPicture()
                    playingPositions.clear()
                } else updateDataItem(playingPositions, false)
            }
        }

        Logger.d(
            TAG,
            "getNewIndexAndCancelPrevious newIndex:" + newIndexes + ",playingPosition:" + playingPositions + ",isScrollToTop:" + isScrollToTop + ",after cancel."
        )
        return newIndexes
    }

    /*
     * 当前播放的索引可见时：向上滚动在其之前查找，向下滚动在其之后查找；
     * 否则在整个可见范围内查找。
     */
    fun getNewIndexOfList(isScrollToTop: Boolean): List<Int> {
        var resIndex = emptyList<Int>().toMutableList()

        val rangeIndexes: Pair<Int?, Int> =
            getRangeOfVisibleIndexesOfList()
        var first: Int = rangeIndexes.first!!
        var last = rangeIndexes.second
        // With no visible position, the result stays empty.
        if (first != -1) {
            val previousPlayingItemVisible: Boolean =
                playingPositions.isNotEmpty() && ((first <= playingPositions.first()) && (playingPositions.first() <= last))
            // For example, with 3..9 visible and [5, 6] playing, the search covers 3..4 when
            // scrolling to the top and 7..9 when scrolling down.
            if (previousPlayingItemVisible) {
                if (isScrollToTop) {
                    last = playingPositions.first() - 1
                } else {
                    first = playingPositions.last() + 1
                }
            }
            // With [9] playing in 3..9 and scrolling down, first becomes 10 and last is 9, so no
            // search runs.
            if (previousPlayingItemVisible && (first > last)) {
                Logger.d(
                    "MultipleVideosController",
                    "getNewIndexOfList first > last,first:" + first + ",last:" + last
                )
                return resIndex
            }

            // The scroll direction also picks the row-matching rule inside findVisibleIndexes.
            val newResIndex = if (isScrollToTop) findVisibleIndexes(
                first,
                last,
                { it.sorted() },
                true
            )
            else findVisibleIndexes(first, last, { it }, false)
            newResIndex.let { resIndex = it.toMutableList() }
        }

        Logger.d(
            TAG,
            "getNewIndexOfList isScrollToTop:" + isScrollToTop + ",resIndex:" + resIndex
        )
        return resIndex
    }


    override fun onHidden() {
        Logger.d("MultipleVideosController", "onHidden")
        // Stops, resets and mutes every video while the view is hidden.
        releasePlayer()
    }

    override fun onReveal() {
        runCatchLog(TAG, "onReveal") {
            Logger.d(
                "MultipleVideosController",
                "onReveal data.size:" + allData().size + ",playingViewPosition:" + playingPositions
            )
            playingPositions.let {
                // Releasing clears playingPositions, so the posted task starts with nothing
                // playing.
                if (it.isNotEmpty()) releasePlayer()
            }
            // post runs the task later on the UI thread, after the current callback returns.
            recyclerViewProvider().post(DiskTask(5, this@MultipleVideosController))
        }
    }

    fun onScrollStateChangedInParentView(isScrollToTop: Boolean) {
        Logger.d(
            "MultipleVideosController",
            "onScrollStateChangedInParentView isScrollToTop:" + isScrollToTop + ",playingPosition:" + playingPositions
        )
        // The lambda's parameter shadows isScrollToTop, and playNewVideo passes it the same value.
        playNewVideo({ isScrollToTop -> getNewIndexAndCancelPrevious(isScrollToTop) }, isScrollToTop)
    }

    /** The detail list's items (the data provider hands the adapter's data). */
    @Suppress("UNCHECKED_CAST")
    private fun allData(): List<MultiItemEntity> = dataProvider.invoke() as List<MultiItemEntity>

    /** Runs [block]; an exception is logged under [name] and goes no further. */
    private inline fun runCatchLog(tag: String, name: String, block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            Logger.e(tag, "$name error: ${e.message}")
        }
    }

    companion object {
        private const val TAG = "MultipleVideosController"
    }


    /**
     * A named Function1 that does the same cancel-then-search as the lambdas this class hands to
     * playNewVideo.
     */
    class NewIndexFunction(private val controller: MultipleVideosController) :
        Function1<Boolean, List<Int>> {
        override fun invoke(isScrollToTop: Boolean): List<Int> {
            return controller.getNewIndexAndCancelPrevious(isScrollToTop)
        }

    }


    /**
     * getNewIndexes is expected to cancel old playback itself; this method only starts the new
     * set, and does nothing when that set is empty.
     */
    fun playNewVideo(
        getNewIndexes:
        Function1<Boolean, List<Int>>,
        isScrollToTop: Boolean
    ) {
        Logger.d(TAG, "playNewVideo isScrollToTop:" + isScrollToTop)
        val newIndexes: List<Int> = getNewIndexes.invoke(isScrollToTop)
        if (newIndexes.isNotEmpty()) {
            // A result that starts with 0 starts only the header video. Any further indexes are
            // dropped, and playingPositions becomes [0].
            if (newIndexes.first() == 0) {
                Logger.d(TAG, "playNewVideo newIndexes.first() == VIDEO_PLAY_INDEX_AD3")
                Logger.d("MultipleVideosController", "setAd3Play")

                val ad3HeaderViewOf = PictorialChildDetailView.getAd3HeaderViewOf(detailViewProvider.view)
                ad3HeaderViewOf.startVideo()
                playingPositions.clear()
                playingPositions.add(0)
            } else {
                Logger.d(TAG, "playNewVideo newIndexes:" + newIndexes)
                // Every position here is at least 1, as updateDataItem needs, and updateDataItem
                // also records them in playingPositions.
                updateDataItem(newIndexes, true)
            }
        }
    }

    fun releasePlayer() {
        Logger.d(
            "MultipleVideosController",
            "releasePlayer" +
                    " playingViewPosition:" + playingPositions
        )

        runCatchLog(TAG, "releasePlayer") {
            if (playingPositions.isNotEmpty()) {
                if (playingPositions.first() == 0) {
                    PictorialChildDetailView.getAd3HeaderViewOf(detailViewProvider.view).showPicture()
                } else updateDataItem(
                    playingPositions, false
                )
            }

            // Muting runs even when nothing was playing.
            updateAllOfDataToMute()
        }
        // This clear sits outside runCatchLog, so the playing set is reset even if stopping or
        // muting threw.
        playingPositions.clear()
    }


    /**
     * Mutes the header and every unmuted ad item. It then pushes a new list through dataUpdater
     * whenever the data is not empty, even if no item changed.
     */
    fun updateAllOfDataToMute() {
        Logger.d(
            "MultipleVideosController",
            "updateAllOfDataToMute adapter.data.size:" + allData().size
        )
        val detailHeaderView: DetailAd3PictureView =
            PictorialChildDetailView.getAd3HeaderViewOf(detailViewProvider.view)
        detailHeaderView.mute()

        if (allData().isNotEmpty()) {
            val allDataCopy =
                ArrayList(allData())
            allDataCopy.forEachIndexed { index, it ->
                (it as? DetailAd4ItemInfo).let {
                    if (it != null && (it.isMuted.not())) {
                        // The ad video is muted directly, and the item is also swapped for a copy
                        // with isMuted true so that the flag matches.
                        it.adInfo?.adVideo?.setMuted(true)
                        allDataCopy[index] = it.copy(
                            isMuted = true
                        )
                    }
                }
            }
            dataUpdater.invoke(allDataCopy)
        }
    }


    /**
     * Marks the ads behind the given adapter positions as played or stopped, then pushes the
     * changed copy. Position p maps to data index p - 1, so positions above the list size are
     * skipped; for example, with 6 items, positions [2, 3] change data indexes 1 and 2. Position 0
     * would give index -1 and throw; runCatchLog logs this, and the update ends without calling
     * dataUpdater or touching playingPositions.
     */
    fun updateDataItem(viewPositions: List<Int>, isPlayed: Boolean) {
        Logger.d(
            "MultipleVideosController",
            "updateDataItem start viewPositions:" + viewPositions + ",playingViewPosition:" + playingPositions + ",isPlayed:" + isPlayed
        )
        val allDataCopy: ArrayList<MultiItemEntity> =
            ArrayList<MultiItemEntity>(allData())

        // With no positions or no data, nothing changes, playingPositions included.
        if (viewPositions.isNotEmpty() && allDataCopy.isNotEmpty()) {
            runCatchLog(TAG, "updateDataItem") {
                val firstViewPosition = allDataCopy.size
                viewPositions.forEach { it ->
                    if (firstViewPosition >= it) {
                        val index = it - 1
                        val playingViewPositionItem = (allDataCopy[index]) as? DetailAd4ItemInfo
                        playingViewPositionItem?.let {
                            allDataCopy[index] = it.copy(isPlayed = isPlayed)
                        }
                    }
                }
                dataUpdater(allDataCopy)

                // A copy is stored, so later changes to playingPositions do not reach the caller's
                // list. Stopping clears the whole set.
                if (isPlayed) playingPositions = ArrayList<Int>(viewPositions)
                else playingPositions.clear()
            }
            Logger.d("MultipleVideosController", "updateDataItem end playingViewPosition:$playingPositions")
        }
    }

    /**
     * Keeps playingPositions in line after the item at removedViewPosition leaves the list. If
     * nothing is left playing, a new search runs as though scrolling to the top; otherwise higher
     * positions move down by one, so playing [4, 6] with 4 removed becomes [5].
     */
    fun updateStatusAboutADVideoPlay(removedViewPosition: Int) {
        Logger.d(
            TAG,
            "updateStatusAboutADVideoPlay" +
                    " removedViewPosition:" + removedViewPosition +
                    ",playingViewPosition:" + playingPositions + ",getAllOfDataCards:" + allData()
        )
        if (playingPositions.contains(removedViewPosition)) {
            // remove takes the value here, not an index, since the list holds Ints.
            playingPositions.remove(removedViewPosition)
        }
        if (playingPositions.isEmpty()) {
            playNewVideo({ getNewIndexAndCancelPrevious(it) }, true)
        } else {
            playingPositions.forEachIndexed { index, it ->
                if (it > removedViewPosition) {
                    playingPositions[index] = it - 1
                }
            }
        }
    }

}
