/*
 * Measures and positions the children of a MultiscreenLayout by turning each child's rule array
 * into absolute edges stored on its LayoutParams. resetHierarchy marks the order stale, and the
 * next measureRelative rebuilds the dependency graph and the two sorted child arrays before
 * measuring. measureRelative runs a horizontal pass that fixes mLeft/mRight, then a vertical pass
 * that fixes mTop/mBottom, measuring each visible child along the way. layoutRelative must follow
 * a measure, since it only copies the stored edges into View.layout. VALUE_NOT_SET marks an
 * unresolved edge, and a size of -1 marks an unspecified parent axis.
 */
package com.hihonor.android.support.utils.multiscreen.layout

import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import com.hihonor.android.support.utils.multiscreen.widget.MultiscreenLayout
import kotlin.math.max
import kotlin.math.min

/**
 * Reads padding, child count, RTL state and measuring helpers from the owning layout, and writes
 * results only into child LayoutParams and through applyMeasuredDimension.
 */
internal class Relative(private val layout: MultiscreenLayout)
{
    /**
     * Set by resetHierarchy and cleared by the next measureRelative, the only place the sorted
     * arrays are rebuilt; until the first such rebuild both arrays stay null and the measure
     * passes visit no child.
     */
    private var mDirtyHierarchy: Boolean = false
    /**
     * Children in horizontal-pass order; entries may be null, and the length matches the child
     * count at the last sort.
     */
    private var mSortedHorizontalChildren: Array<View?>? = null
    private var mSortedVerticalChildren: Array<View?>? = null
    /**
     * Holds the nodes that getRelatedView looks up through mKeyNodes to turn a rule value into an
     * anchor view.
     */
    private val mGraph = DependencyGraph()

    private var mTotalLength: Int = 0

    // Horizontal rules live at indices 4..7 of the rules array
    private fun applyHorizontalSizeRules(childParams: MultiscreenLayout.LayoutParams, myWidth: Int, rules: IntArray)
    {
        // Both edges restart unset on every pass so edges from an earlier measure never carry
        // over; a side stays unset only if none of its rules resolves or falls back.
        childParams.mLeft = VALUE_NOT_SET
        childParams.mRight = VALUE_NOT_SET
        // Index 6 ends this child before the anchor: anchor mLeft 200, anchor leftMargin 8 and own
        // rightMargin 4 give mRight 188. With no usable anchor, any value except RESOURCES, 0
        // included, falls back to the padded parent edge when the width is known.
        var anchorParams = getRelatedViewParams(rules, 6)
        if (anchorParams != null)
        {
            childParams.mRight = anchorParams.mLeft - (anchorParams.leftMargin + childParams.rightMargin)
        }
        else if (rules[6] != RESOURCES && myWidth >= 0)
        {
            childParams.mRight = myWidth - layout.paddingRight - childParams.rightMargin
        }

        // Index 5 starts this child after the anchor: anchor mRight 100, own leftMargin 6 and
        // anchor rightMargin 10 give mLeft 116.
        anchorParams = getRelatedViewParams(rules, 5)
        if (anchorParams != null)
        {
            childParams.mLeft = anchorParams.mRight + childParams.leftMargin + anchorParams.rightMargin
        }
        else if (rules[5] != RESOURCES)
        {
            childParams.mLeft = layout.paddingLeft + childParams.leftMargin
        }

        // Index 4 runs after index 5 and overwrites mLeft, so it wins whenever it resolves; its
        // fallback also resets mLeft to the padded start unless index 4 is RESOURCES.
        anchorParams = getRelatedViewParams(rules, 4)
        if (anchorParams != null)
        {
            childParams.mLeft = anchorParams.mLeft + childParams.leftMargin
        }
        else if (rules[4] != RESOURCES)
        {
            childParams.mLeft = layout.paddingLeft + childParams.leftMargin
        }

        // Index 7 aligns right edges and, running last, overrides whatever index 6 set for mRight.
        anchorParams = getRelatedViewParams(rules, 7)
        if (anchorParams != null)
        {
            childParams.mRight = anchorParams.mRight - childParams.rightMargin
        }
        else if (rules[7] != RESOURCES && myWidth >= 0)
        {
            childParams.mRight = myWidth - layout.paddingRight - childParams.rightMargin
        }
    }

    // Vertical rules live at indices 0..3 of the rules array
    private fun applyVerticalSizeRules(childParams: MultiscreenLayout.LayoutParams, myHeight: Int, rules: IntArray)
    {
        childParams.mTop = VALUE_NOT_SET
        childParams.mBottom = VALUE_NOT_SET

        // Same order and overwriting as the horizontal rules: indices 2 and 1 set provisional
        // edges, then indices 0 and 3 override mTop and mBottom.
        var anchorParams = getRelatedViewParams(rules, 2)
        if (anchorParams != null)
        {
            childParams.mBottom = anchorParams.mTop - (anchorParams.topMargin + childParams.bottomMargin)
        }
        else if (rules[2] != RESOURCES && myHeight >= 0)
        {
            childParams.mBottom = myHeight - layout.paddingBottom - childParams.bottomMargin
        }

        anchorParams = getRelatedViewParams(rules, 1)
        if (anchorParams != null)
        {
            childParams.mTop = anchorParams.mBottom + childParams.topMargin + anchorParams.bottomMargin
        }
        else if (rules[1] != RESOURCES)
        {
            childParams.mTop = layout.paddingTop + childParams.topMargin
        }

        anchorParams = getRelatedViewParams(rules, 0)
        if (anchorParams != null)
        {
            childParams.mTop = anchorParams.mTop + childParams.topMargin
        }
        else if (rules[0] != RESOURCES)
        {
            childParams.mTop = layout.paddingTop + childParams.topMargin
        }

        anchorParams = getRelatedViewParams(rules, 3)
        if (anchorParams != null)
        {
            childParams.mBottom = anchorParams.mBottom - childParams.bottomMargin
        }
        else if (rules[3] != RESOURCES && myHeight >= 0)
        {
            childParams.mBottom = myHeight - layout.paddingBottom - childParams.bottomMargin
        }
    }

    /**
     * Centres against the full width, ignoring padding and margins, with integer halving: width
     * 301 and child 100 give left 100, right 200.
     */
    private fun centerHorizontal(child: View, params: MultiscreenLayout.LayoutParams, myWidth: Int)
    {
        val childWidth = child.measuredWidth
        val left = (myWidth - childWidth) / 2

        params.mLeft = left
        params.mRight = left + childWidth
    }

    /**
     * Same centring as centerHorizontal, applied to height and measuredHeight.
     */
    private fun centerVertical(child: View, params: MultiscreenLayout.LayoutParams, myHeight: Int)
    {
        val childHeight = child.measuredHeight
        val top = (myHeight - childHeight) / 2

        params.mTop = top
        params.mBottom = top + childHeight
    }

    /**
     * Builds one axis spec from the resolved edges, substituting the padded parent edge plus
     * margin for an unset one. Example: size 400, padding 10/10, margins 5/5 and both edges unset
     * give 370 of room, so a fixed size 500 becomes EXACTLY 370.
     */
    private fun getChildMeasureSpec(
        childStart: Int,
        childEnd: Int,
        childSize: Int,
        startMargin: Int,
        endMargin: Int,
        startPadding: Int,
        endPadding: Int,
        mySize: Int
    ): Int
    {
        // Starting at 0, which equals MeasureSpec.UNSPECIFIED, means a negative childSize other
        // than MATCH_PARENT or WRAP_CONTENT yields an unspecified spec of size 0.
        var childSpecMode: Int = 0
        var childSpecSize: Int = 0

        // mySize is -1 for an UNSPECIFIED parent, so an unset end makes tempEnd and the room
        // negative, steering the branches below to the child's own size or UNSPECIFIED.
        val isUnspecified: Boolean = (mySize < 0)
        val tempStart = if (childStart == VALUE_NOT_SET) startPadding + startMargin else childStart
        val tempEnd = if (childEnd == VALUE_NOT_SET) mySize - endPadding - endMargin else childEnd
        val maxAvailble = tempEnd - tempStart
        // With both edges pinned the span alone decides the size, clamped at 0 if the edges cross.
        if (childStart != VALUE_NOT_SET && childEnd != VALUE_NOT_SET)
        {
            childSpecMode = if (isUnspecified) MeasureSpec.UNSPECIFIED else MeasureSpec.EXACTLY
            childSpecSize = max(0, maxAvailble)
        }
        else
        {
            if (childSize >= 0)
            {
                childSpecMode = MeasureSpec.EXACTLY
                // A fixed size is capped by the room left, but used unchanged when that room is
                // negative.
                childSpecSize = if (maxAvailble >= 0) min(maxAvailble, childSize) else childSize
            }
            else if (childSize == ViewGroup.LayoutParams.MATCH_PARENT)
            {
                childSpecMode = if (isUnspecified) MeasureSpec.UNSPECIFIED else MeasureSpec.EXACTLY
                childSpecSize = max(0, maxAvailble)
            }
            else if (childSize == ViewGroup.LayoutParams.WRAP_CONTENT)
            {
                // Negative room gives no bound to offer, so a wrapping child measures freely.
                if (maxAvailble >= 0)
                {
                    childSpecMode = MeasureSpec.AT_MOST
                    childSpecSize = maxAvailble
                }
                else
                {
                    childSpecMode = MeasureSpec.UNSPECIFIED
                    childSpecSize = 0
                }
            }
        }

        return MeasureSpec.makeMeasureSpec(childSpecSize, childSpecMode)
    }

    /**
     * Resolves rulesArray[relation] through mGraph.mKeyNodes; a value of 0 means no rule and
     * returns null, as does a key with no node.
     */
    private fun getRelatedView(rulesArray: IntArray, relation: Int): View?
    {
        val chooseNode = rulesArray[relation]
        if (chooseNode != 0)
        {
            var node = mGraph.mKeyNodes[chooseNode] ?: return null

            var view = node.view
            // Skip over gone anchors by following their own rule for the same relation
            while (view != null && view.visibility == View.GONE)
            {
                val parent = view.layoutParams as MultiscreenLayout.LayoutParams
                val rules = parent.mRules
                // If a gone anchor has no graph node for the same relation, there is no anchor.
                node = mGraph.mKeyNodes[rules[relation]] ?: return null

                // A gone view whose own rule points back to itself would loop forever here, so it
                // counts as having no anchor.
                if (view == node.view)
                {
                    return null
                }

                view = node.view
            }

            return view
        }

        return null
    }

    /**
     * An anchor whose params are not MultiscreenLayout.LayoutParams yields null, so the caller
     * takes the parent-edge fallback as if nothing were referenced.
     */
    private fun getRelatedViewParams(rules: IntArray, relation: Int): MultiscreenLayout.LayoutParams?
    {
        val v = getRelatedView(rules, relation)
        if (v != null && v.layoutParams is MultiscreenLayout.LayoutParams)
        {
            return v.layoutParams as MultiscreenLayout.LayoutParams
        }

        return null
    }

    /**
     * Used in the vertical pass, once the horizontal edges exist, so both axes derive from the
     * stored edges.
     */
    private fun measureChild(child: View, params: MultiscreenLayout.LayoutParams, myWidth: Int, myHeight: Int)
    {
        val childWidthMeasureSpec = getChildMeasureSpec(
            params.mLeft, params.mRight, params.width, params.leftMargin,
            params.rightMargin, layout.paddingLeft, layout.paddingRight, myWidth
        )
        val childHeightMeasureSpec = getChildMeasureSpec(
            params.mTop, params.mBottom, params.height, params.topMargin,
            params.bottomMargin, layout.paddingTop, layout.paddingBottom, myHeight
        )
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
    }

    /**
     * Width-pass measurement: vertical edges are not resolved yet, so height is bounded only by
     * the padded parent height minus margins; the vertical pass measures the child again through
     * measureChild.
     */
    private fun measureChildHorizontal(
        child: View,
        params: MultiscreenLayout.LayoutParams,
        myWidth: Int,
        myHeight: Int
    )
    {
        val childWidthMeasureSpec = getChildMeasureSpec(
            params.mLeft, params.mRight, params.width, params.leftMargin,
            params.rightMargin, layout.paddingLeft, layout.paddingRight, myWidth
        )

        // When myHeight is -1 this is negative, and the clamp below turns it into a bound of 0.
        val maxAvailble = myHeight - layout.paddingTop - layout.paddingBottom - params.topMargin - params.bottomMargin
        val childHeightMeasureSpec: Int
        if (params.height == ViewGroup.LayoutParams.MATCH_PARENT)
        {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(max(0, maxAvailble), MeasureSpec.EXACTLY)
        }
        else
        {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(max(0, maxAvailble), MeasureSpec.AT_MOST)
        }

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
    }

    /**
     * Swaps in the requested width and height, measures through the layout's margin-aware helper,
     * then restores the originals so the override never persists on the params.
     */
    private fun measureChildOfParams(
        newWidth: Int, newHeight: Int, child: View, lp: MultiscreenLayout.LayoutParams,
        widthSpec: Int, widthUsed: Int, heightSpec: Int, heightUsed: Int
    )
    {
        val oldWidth = lp.width
        val oldHeight = lp.height

        // Only values of 0 or more replace the size; MATCH_PARENT (-1) and WRAP_CONTENT (-2) keep
        // the child's own setting.
        if (newWidth > -1)
        {
            lp.width = newWidth
        }

        if (newHeight > -1)
        {
            lp.height = newHeight
        }

        layout.applyMeasureChildWithMargins(child, widthSpec, widthUsed, heightSpec, heightUsed)

        lp.width = oldWidth
        lp.height = oldHeight
    }

    /**
     * Pins the child to the start edge inside padding and margin, right in RTL and left otherwise,
     * and derives the other edge from the measured width.
     */
    private fun positionAtEdge(child: View, params: MultiscreenLayout.LayoutParams, myWidth: Int)
    {
        if (layout.isRtl())
        {
            params.mRight = myWidth - layout.paddingRight - params.rightMargin
            params.mLeft = params.mRight - child.measuredWidth
        }
        else
        {
            params.mLeft = layout.paddingLeft + params.leftMargin
            params.mRight = params.mLeft + child.measuredWidth
        }
    }

    /**
     * Completes the horizontal edges after measuring. Returns true when both edges were unset and
     * indices 4 and 7 are both 0; otherwise returns whether index 7 is 0.
     */
    private fun positionChildHorizontal(
        child: View,
        params: MultiscreenLayout.LayoutParams,
        myWidth: Int,
        wrapContent: Boolean
    ): Boolean
    {
        val rules = params.mRules
        // One edge came from the rules and the other follows from the measured width: mRight 188
        // and width 50 give mLeft 138.
        if (params.mLeft == VALUE_NOT_SET && params.mRight != VALUE_NOT_SET)
        {
            params.mLeft = params.mRight - child.measuredWidth
        }
        else if (params.mLeft != VALUE_NOT_SET && params.mRight == VALUE_NOT_SET)
        {
            params.mRight = params.mLeft + child.measuredWidth
        }
        else if (params.mLeft == VALUE_NOT_SET && params.mRight == VALUE_NOT_SET)
        {
            val directionUnspecified = rules[4] == 0 && rules[7] == 0
            if (directionUnspecified)
            {
                // wrapContent is true whenever the width spec was not EXACTLY, so centring happens
                // only against a known exact width.
                if (!wrapContent)
                {
                    centerHorizontal(child, params, myWidth)
                }
                else
                {
                    positionAtEdge(child, params, myWidth)
                }
                return true
            }

            positionAtEdge(child, params, myWidth)
        }

        return rules[7] == 0
    }

    /**
     * Mirrors the horizontal version without centring or RTL: a child with no edges sits at the
     * top padding plus margin. Returns whether index 3 is 0.
     */
    private fun positionChildVertical(
        child: View,
        params: MultiscreenLayout.LayoutParams,
        myHeight: Int,
        wrapContent: Boolean
    ): Boolean
    {
        val rules = params.mRules
        if (params.mTop == VALUE_NOT_SET && params.mBottom != VALUE_NOT_SET)
        {
            params.mTop = params.mBottom - child.measuredHeight
        }
        else if (params.mTop != VALUE_NOT_SET && params.mBottom == VALUE_NOT_SET)
        {
            params.mBottom = params.mTop + child.measuredHeight
        }
        else if (params.mTop == VALUE_NOT_SET && params.mBottom == VALUE_NOT_SET)
        {
            params.mTop = layout.paddingTop + params.topMargin
            params.mBottom = params.mTop + child.measuredHeight
        }

        return rules[3] == 0
    }

    /**
     * Reallocates an array only when the child count changed, then rebuilds the graph from every
     * child in index order and lets it fill both arrays for the vertical and horizontal rule sets.
     */
    private fun sortChildren()
    {
        val count = layout.childCount
        var sortedChildren = mSortedVerticalChildren
        if ((sortedChildren?.size ?: 0) != count)
        {
            mSortedVerticalChildren = arrayOfNulls(count)
        }

        sortedChildren = mSortedHorizontalChildren
        if ((sortedChildren?.size ?: 0) != count)
        {
            mSortedHorizontalChildren = arrayOfNulls(count)
        }

        val graph = mGraph
        graph.clear()

        var i: Int
        var v: View
        i = 0
        while (i < count)
        {
            v = layout.getChildAt(i)
            graph.add(v)

            ++i
        }

        // The apply methods read anchor edges straight from params, so each pass needs anchors
        // placed before the views that reference them.
        graph.getSortedViews(mSortedVerticalChildren!!, RULES_VERTICAL)
        graph.getSortedViews(mSortedHorizontalChildren!!, RULES_HORIZONTAL)
    }

    /**
     * Places each visible child at the edges left by the last measureRelative; gone children are
     * skipped here as they are while measuring.
     */
    fun layoutRelative()
    {
        val count = layout.childCount

        var child: View?
        var params: MultiscreenLayout.LayoutParams
        var i = 0
        while (i < count)
        {
            child = layout.getChildAt(i)
            if (child != null && child.visibility != View.GONE)
            {
                params = child.layoutParams as MultiscreenLayout.LayoutParams
                child.layout(params.mLeft, params.mTop, params.mRight, params.mBottom)
            }

            ++i
        }
    }

    fun measureRelative(widthSpec: Int, heightSpec: Int)
    {
        if (mDirtyHierarchy)
        {
            mDirtyHierarchy = false
            sortChildren()
        }

        val widthMode = MeasureSpec.getMode(widthSpec)
        val heightMode = MeasureSpec.getMode(heightSpec)
        var myWidth = MeasureSpec.getSize(widthSpec)
        var myHeight = MeasureSpec.getSize(heightSpec)
        // Only an EXACTLY spec reports its size; an AT_MOST 500 spec reports 0 for that axis
        // through applyMeasuredDimension.
        val width = if (widthMode == MeasureSpec.EXACTLY) myWidth else 0
        val height = if (heightMode == MeasureSpec.EXACTLY) myHeight else 0
        val offsetVertical = heightMode != MeasureSpec.EXACTLY
        val offsetHorizontal = widthMode != MeasureSpec.EXACTLY

        // -1 tells the helpers the axis is unbounded; the myWidth >= 0 checks in the rule methods
        // and mySize < 0 in getChildMeasureSpec depend on it.
        if (widthMode == MeasureSpec.UNSPECIFIED)
        {
            myWidth = -1
        }
        if (heightMode == MeasureSpec.UNSPECIFIED)
        {
            myHeight = -1
        }

        // The horizontal pass must come first, because measureChild in the vertical pass sizes the
        // width from mLeft and mRight.
        val sortedHorizontalChildren = mSortedHorizontalChildren
        val horizontalChildrenCount = sortedHorizontalChildren?.size ?: 0
        for (i in 0 until horizontalChildrenCount)
        {
            val child = sortedHorizontalChildren?.get(i)
            if (child != null && child.visibility != View.GONE)
            {
                val params = child.layoutParams as MultiscreenLayout.LayoutParams
                val rules = params.mRules
                applyHorizontalSizeRules(params, myWidth, rules)
                measureChildHorizontal(child, params, myWidth, myHeight)
                // offsetHorizontal switches centring to edge placement whenever the width was not
                // EXACTLY.
                positionChildHorizontal(child, params, myWidth, offsetHorizontal)
            }
        }

        val sortedVerticalChildren = mSortedVerticalChildren
        val verticalChildrenCount = sortedVerticalChildren?.size ?: 0
        for (i in 0 until verticalChildrenCount)
        {
            val child = sortedVerticalChildren?.get(i)
            if (child != null && child.visibility != View.GONE)
            {
                val params = child.layoutParams as MultiscreenLayout.LayoutParams

                applyVerticalSizeRules(params, myHeight, params.mRules)
                measureChild(child, params, myWidth, myHeight)
                positionChildVertical(child, params, myHeight, offsetVertical)
            }
        }

        layout.applyMeasuredDimension(width, height)
    }

    /**
     * Only marks the order stale; the re-sort happens lazily at the next measureRelative.
     */
    fun resetHierarchy()
    {
        mDirtyHierarchy = true
    }

    companion object
    {
        // Rule indices handed to the graph for each pass; they match the indices the apply methods
        // read.
        private val RULES_VERTICAL = intArrayOf(0, 1, 2, 3)
        private val RULES_HORIZONTAL = intArrayOf(4, 5, 6, 7)
        private const val PARENT = 0
        // A rule value that turns off the parent-edge fallback when no anchor resolves.
        private const val RESOURCES = -1
        // Marks an unresolved edge; getChildMeasureSpec and the position methods test for it.
        private const val VALUE_NOT_SET = Integer.MIN_VALUE
    }
}
