package com.dorbebex.pictorial.settings.ui

import android.animation.ValueAnimator
import android.graphics.PointF
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.roundToInt
import unnamed.CarouselAnimationListener

/**
 * Lays the carousel guide's pictures out in one row, the picture at the scroll offset in the
 * middle and its neighbours on either side, smaller the farther they are. When a drag ends the
 * row settles on the nearest picture (CarouselAnimationListener moves the offset frame by frame).
 */
class CarouselLayoutManager : RecyclerView.LayoutManager(), RecyclerView.SmoothScroller.ScrollVectorProvider {

    /** Horizontal scroll offset in pixels: item i is centred when offset is i * item width. */
    var offset = 0
    var recycler: RecyclerView.Recycler? = null
    var state: RecyclerView.State? = null
    private var itemWidth = 0
    private var settleAnimator: ValueAnimator? = null

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun canScrollHorizontally(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        this.recycler = recycler
        this.state = state
        if (itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            offset = 0
            return
        }
        if (itemWidth == 0) {
            val first = recycler.getViewForPosition(0)
            measureChildWithMargins(first, 0, 0)
            itemWidth = getDecoratedMeasuredWidth(first)
            recycler.recycleView(first)
        }
        offset = offset.coerceIn(0, maxOffset())
        layoutItems(centerPosition(), recycler, state)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (itemCount == 0 || itemWidth == 0) {
            return 0
        }
        this.recycler = recycler
        this.state = state
        val target = (offset + dx).coerceIn(0, maxOffset())
        val consumed = target - offset
        offset = target
        layoutItems(centerPosition(), recycler, state)
        return consumed
    }

    override fun scrollToPosition(position: Int) {
        offset = position * itemWidth
        requestLayout()
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF {
        val direction = if (targetPosition * itemWidth < offset) -1f else 1f
        return PointF(direction, 0f)
    }

    override fun onScrollStateChanged(newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || itemWidth == 0 || itemCount == 0) {
            return
        }
        val position = centerPosition()
        val target = position * itemWidth
        if (target == offset) {
            return
        }
        settleAnimator?.cancel()
        settleAnimator = ValueAnimator.ofFloat(offset.toFloat(), target.toFloat()).apply {
            duration = 200L
            addUpdateListener(CarouselAnimationListener(this@CarouselLayoutManager, position))
            start()
        }
    }

    /**
     * Lays out the pictures around the one at position (two on each side) at the current offset.
     */
    fun layoutItems(position: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        if (recycler == null || itemCount == 0) {
            return
        }
        detachAndScrapAttachedViews(recycler)
        val centerX = width / 2
        val first = (position - 2).coerceAtLeast(0)
        val last = (position + 2).coerceAtMost(itemCount - 1)
        for (i in first..last) {
            val view = recycler.getViewForPosition(i)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val w = getDecoratedMeasuredWidth(view)
            val h = getDecoratedMeasuredHeight(view)
            val left = centerX - w / 2 + i * itemWidth - offset
            val top = (height - h) / 2
            layoutDecorated(view, left, top, left + w, top + h)
            scaleByDistance(view, abs(i * itemWidth - offset))
        }
        // Pictures that left the window go back to the pool.
        recycler.scrapList.toList().forEach { recycler.recycleView(it.itemView) }
    }

    private fun scaleByDistance(view: View, distance: Int) {
        val scale = 1f - 0.2f * (distance.toFloat() / itemWidth).coerceAtMost(1f)
        view.scaleX = scale
        view.scaleY = scale
    }

    private fun centerPosition(): Int =
        if (itemWidth == 0) 0 else (offset.toFloat() / itemWidth).roundToInt().coerceIn(0, (itemCount - 1).coerceAtLeast(0))

    private fun maxOffset(): Int = ((itemCount - 1) * itemWidth).coerceAtLeast(0)
}
