/*
 * Measures and places the children of a MultiscreenLayout in a single row or column.
 * measureHorizontal or measureVertical runs each child through measureChild, where the layout's
 * pane span and height ratio override the child's LayoutParams for one measurement, sums the
 * main-axis length into mTotalLength and sets the layout's measured size. layoutHorizontal or
 * layoutVertical then uses mTotalLength to place children by gravity, so the matching measure pass
 * must run first.
 */
package com.hihonor.android.support.utils.multiscreen.layout

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import com.hihonor.android.support.utils.multiscreen.widget.MultiscreenLayout
import com.hihonor.android.support.utils.multiscreen.widget.MultiscreenLayout.LayoutParams

@SuppressLint("RestrictedApi")
internal class Linear(private val layout: MultiscreenLayout) {
    /**
     * Main-axis length from the last measure pass, padding included; the layout methods use it to
     * find the free space for gravity.
     */
    private var mTotalLength = 0

    /**
     * Runs after the layout's own size is set: children with MATCH_PARENT on the cross axis are
     * measured again with an EXACTLY spec of that size, while their other dimension is pinned to
     * what they already measured.
     */
    private fun forceUniformChild(isMeasureChildWidth: Boolean, childCount: Int, widthSpec: Int, heightSpec: Int) {
        val uniformSpec = MeasureSpec.makeMeasureSpec(
            if (isMeasureChildWidth) layout.measuredWidth else layout.measuredHeight, MeasureSpec.EXACTLY)
        for (index in 0 until childCount) {
            val child = layout.getChildAt(index)
            if (child == null || child.visibility == View.GONE) continue
            val layoutParams = child.layoutParams
            // Every child must carry MultiscreenLayout.LayoutParams, or this cast throws.
            val lp = layoutParams as LayoutParams
            if (isMeasureChildWidth && lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                // Passing lp.width, which is MATCH_PARENT (-1), leaves the width untouched so the
                // exact uniform spec decides it; the edge offset is reported as width already
                // used.
                measureChildOfParams(lp.width, child.measuredHeight, child, lp, uniformSpec, layout.getEdgeOffset(), heightSpec, 0)
            } else if (!isMeasureChildWidth && lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                measureChildOfParams(child.measuredWidth, lp.height, child, lp, widthSpec, 0, uniformSpec, 0)
            }
        }
    }

    /**
     * applyChildPane runs before the visibility check, so GONE children still get their pane
     * applied but are not measured.
     */
    private fun measureChild(child: View, lp: LayoutParams, widthSpec: Int, widthUsed: Int, heightSpec: Int, heightUsed: Int) {
        layout.applyChildPane(child, lp)
        if (child.visibility == View.GONE) return
        val spanToWidth = layout.getChildWidthBySpan(lp)
        // Width from the pane span, or lp.width when the span gives none
        measureChildOfParams(if (spanToWidth == -1) lp.width else spanToWidth, lp.height, child, lp, widthSpec, widthUsed, heightSpec, heightUsed)
        /**
         * 高度也需要按比例变化
         */
        val childHeightRatio = layout.getChildHeightRatio(lp, child.measuredWidth)
        // -1 means no ratio applies; otherwise the child is measured again with its first measured
        // width fixed in pixels and the ratio as its height.
        if (childHeightRatio != -1) {
            measureChildOfParams(child.measuredWidth, childHeightRatio, child, lp, widthSpec, widthUsed, heightSpec, heightUsed)
        }
        // Remeasure when the child ended up with no area
        if (0 == child.measuredWidth * child.measuredHeight) {
            measureChildOfParams(0, 0, child, lp, widthSpec, mTotalLength, heightSpec, 0)
        }
    }

    /**
     * Only values of 0 or more override lp, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) keep the
     * child's own setting; the originals are restored after measuring, so overrides never stick.
     * Example: newWidth 240 with lp.width WRAP_CONTENT measures the child as if 240 px wide, then
     * lp.width is WRAP_CONTENT again.
     */
    private fun measureChildOfParams(newWidth: Int, newHeight: Int, child: View, lp: LayoutParams, widthSpec: Int,
        widthUsed: Int, heightSpec: Int, heightUsed: Int) {
        val oldWidth = lp.width
        val oldHeight = lp.height
        if (newWidth > -1) lp.width = newWidth
        if (newHeight > -1) lp.height = newHeight
        layout.applyMeasureChildWithMargins(child, widthSpec, widthUsed, heightSpec, heightUsed)
        lp.width = oldWidth
        lp.height = oldHeight
    }

    fun layoutHorizontal(left: Int, top: Int, right: Int, bottom: Int) {
        val count = layout.childCount
        val myHeight = bottom - top
        val childBottom = myHeight - layout.paddingBottom
        // Holds the inner height, which is the height minus both vertical paddings; it is used
        // only for vertical centring.
        val childTop = myHeight - layout.paddingTop - layout.paddingBottom
        val isLayoutRtl = layout.isRtl()
        val absoluteGravity = layout.mGravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK
        val verticalGravity = layout.mGravity and Gravity.VERTICAL_GRAVITY_MASK
        // In RTL, children are visited from last to first while childLeft still grows rightward,
        // so the visual order is reversed.
        val start = if (isLayoutRtl) count - 1 else 0
        val direction = if (isLayoutRtl) -1 else 1
        val absGravity = Gravity.getAbsoluteGravity(absoluteGravity, layout.layoutDirection)
        var w = 0
        when (absGravity) {
            // Example: 1000 px wide with mTotalLength 600 shifts children by 200 when centred, or
            // by 400 for RIGHT; any other gravity keeps 0.
            Gravity.CENTER_HORIZONTAL -> w = (right - left - mTotalLength) / 2
            Gravity.RIGHT -> w = right - left - mTotalLength
            else -> {}
        }
        // The first child starts after the left padding, the gravity shift and half the edge
        // offset.
        var childLeft = layout.paddingLeft + w + layout.getEdgeOffset() / 2
        for (i in 0 until count) {
            val child = layout.getChildAt(start + direction * i)
            if (child == null || child.visibility == View.GONE) continue
            val layoutParams = child.layoutParams
            val lp = layoutParams as LayoutParams
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            var gravity = lp.gravity
            // A negative lp.gravity means none was set, so the layout's vertical gravity is used.
            if (gravity < 0) gravity = verticalGravity

            val layoutDirection = layout.layoutDirection
            val absoluteGravity1 = Gravity.getAbsoluteGravity(gravity, layoutDirection)
            val absTop: Int = when (absoluteGravity1 and Gravity.VERTICAL_GRAVITY_MASK) {
                Gravity.CENTER_VERTICAL -> (childTop - childHeight) / 2 + layout.paddingTop + lp.topMargin - lp.bottomMargin
                Gravity.TOP -> layout.paddingTop + lp.topMargin
                Gravity.BOTTOM -> childBottom - childHeight - lp.bottomMargin
                else -> layout.paddingTop
            }
            childLeft += lp.leftMargin
            layout.setChildFrame(child, childLeft, absTop, childWidth, childHeight)
            childLeft += childWidth + lp.rightMargin
        }
    }

    fun layoutVertical(left: Int, top: Int, right: Int, bottom: Int) {
        val count = layout.childCount
        val childLeft = right - left - layout.paddingRight
        val width = right - left - layout.paddingLeft - layout.paddingRight
        val childOffset = layout.getEdgeOffset() / 2
        val gravity = layout.mGravity
        val verticalGravity = gravity and Gravity.VERTICAL_GRAVITY_MASK
        val horizontalGravity = gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK
        // Free vertical space; mTotalLength already holds both vertical paddings.
        val h = bottom - top - mTotalLength
        var childTop: Int
        when (verticalGravity) {
            Gravity.TOP -> childTop = 0
            Gravity.CENTER_VERTICAL -> childTop = h / 2
            Gravity.BOTTOM -> childTop = h
            else -> childTop = 0
        }
        childTop = layout.paddingTop + childTop
        for (i in 0 until count) {
            val child = layout.getChildAt(i)
            if (child == null || child.visibility == View.GONE) continue
            val layoutParams = child.layoutParams
            val lp = layoutParams as LayoutParams
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            var layoutGravity = lp.gravity
            // As in rows, a negative lp.gravity falls back to the layout's horizontal gravity.
            if (layoutGravity < 0) layoutGravity = horizontalGravity
            val layoutDirection = layout.layoutDirection
            val absoluteGravity = Gravity.getAbsoluteGravity(layoutGravity, layoutDirection)
            val absLeft: Int
            when (absoluteGravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                Gravity.CENTER_HORIZONTAL -> absLeft = (width - childWidth) / 2 + layout.paddingLeft + lp.leftMargin - lp.rightMargin
                // Example: a right inner edge of 500, child width 120, right margin 10 and half
                // offset 20 give a left of 350; left-aligned children get the same half-offset
                // inset, while centred ones do not.
                Gravity.RIGHT -> absLeft = childLeft - childWidth - lp.rightMargin - childOffset
                else -> absLeft = layout.paddingLeft + lp.leftMargin + childOffset
            }
            childTop += lp.topMargin
            layout.setChildFrame(child, absLeft, childTop, childWidth, childHeight)
            childTop += childHeight + lp.bottomMargin
        }
    }

    fun measureHorizontal(widthSpec: Int, heightSpec: Int) {
        mTotalLength = layout.getEdgeOffset() / 2 // 初始值为边距的一半；
        // Kept so that a second half of the edge offset is added at the end. Example: an offset of
        // 40 starts the total at 20; children 100 and 150 wide with no margins reach 270; paddings
        // of 16 and 16 plus 20 give 322.
        val totalLengthInit = mTotalLength
        var maxHeight = 0
        var childState = 0
        val count = layout.childCount

        val heightMode = MeasureSpec.getMode(heightSpec)
        var forceWidth = false
        for (i in 0 until count) {
            val child = layout.getChildAt(i)
            if (child == null) continue
            val layoutParams = child.layoutParams
            val lp = layoutParams as LayoutParams

            // 1. 测量child宽高，设置child分区，计算分区宽度和特定情况下的分区高度；
            measureChild(child, lp, widthSpec, mTotalLength, heightSpec, 0)

            if (child.visibility != View.GONE) {
                // Under a height spec that is not EXACTLY, MATCH_PARENT heights cannot be final
                // yet, so they are measured again once the layout's height is known.
                if (heightMode != MeasureSpec.EXACTLY && lp.height == ViewGroup.LayoutParams.MATCH_PARENT) forceWidth = true
                val totalLength = (child.measuredWidth) + (lp.leftMargin) + (lp.rightMargin)
                (totalLength + mTotalLength).also { mTotalLength = if (mTotalLength < it) it else mTotalLength }
                val size = child.measuredHeight + (lp.topMargin) + (lp.bottomMargin)
                maxHeight = if (maxHeight < size) size else maxHeight
                // Child states are merged into the height only; the width is resolved with no
                // child state.
                childState = View.combineMeasuredStates(childState, child.measuredState)
            }
        }

        // 5.父布局宽度统计
        // Account for padding too
        mTotalLength += layout.paddingLeft + layout.paddingRight + totalLengthInit

        // Check against our minimum width
        layout.applyMeasuredDimension(View.resolveSizeAndState(mTotalLength.coerceAtLeast(layout.getSuggestedMinWidth()), widthSpec, 0),
            View.resolveSizeAndState(
                (maxHeight + layout.paddingTop + layout.paddingBottom).coerceAtLeast(layout.getSuggestedMinHeight()),
                heightSpec, childState))

        // 6.如果child高度为match_parent，则需要强制让child设置像素
        if (forceWidth) forceUniformChild(false, count, widthSpec, heightSpec)
    }

    fun measureVertical(widthSpec: Int, heightSpec: Int) {
        mTotalLength = 0
        var maxWidth = 0
        var childState = 0
        val count = layout.childCount
        val widthMode = MeasureSpec.getMode(widthSpec)
        var forceHeight = false
        // The full edge offset is reported as width used for each child and is added to each
        // child's width when finding maxWidth.
        val childOffset = layout.getEdgeOffset()
        for (i in 0 until count) {
            val child = layout.getChildAt(i)
            if (child == null) continue
            val layoutParams = child.layoutParams
            val lp = layoutParams as LayoutParams

            // 1. 测量child宽高，设置child分区，计算分区宽度和特定情况下的分区高度；
            measureChild(child, lp, widthSpec, childOffset, heightSpec, mTotalLength)
            if (child.visibility != View.GONE) {
                // Same as in rows, with the axes swapped: MATCH_PARENT widths under a width spec
                // that is not EXACTLY are measured again after the layout's width is set.
                if (widthMode != MeasureSpec.EXACTLY && lp.width == ViewGroup.LayoutParams.MATCH_PARENT) forceHeight = true
                val totalLength = (child.measuredHeight) + (lp.topMargin) + (lp.bottomMargin)
                (totalLength + mTotalLength).also { mTotalLength = if (mTotalLength < it) it else mTotalLength }
                val size = child.measuredWidth + (lp.leftMargin) + (lp.rightMargin) + childOffset
                maxWidth = if (maxWidth < size) size else maxWidth
                childState = View.combineMeasuredStates(childState, child.measuredState)
            }
        }
        // Account for padding too
        mTotalLength += layout.paddingTop + layout.paddingBottom
        // Check against our minimum height
        layout.applyMeasuredDimension(View.resolveSizeAndState((maxWidth + layout.paddingLeft + layout.paddingRight).coerceAtLeast(layout.getSuggestedMinWidth()), widthSpec, childState), View.resolveSizeAndState(mTotalLength.coerceAtLeast(layout.getSuggestedMinHeight()), heightSpec, 0))
        // Runs after applyMeasuredDimension because it builds its spec from the layout's measured
        // width.
        if (forceHeight) forceUniformChild(true, count, widthSpec, heightSpec)
    }
}
