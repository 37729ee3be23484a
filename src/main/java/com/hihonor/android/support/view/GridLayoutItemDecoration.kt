/*
 * Spaces RecyclerView grid items: horizontal insets come from the item's column, and every item
 * below the first mColumn positions gets a top inset.
 */
package com.hihonor.android.support.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridLayoutItemDecoration(
    private val mSpace: Int,
    private val mColumn: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % mColumn
        // With space 12 and 3 columns, columns 0, 1, 2 get left/right 0/8, 4/4, 8/0, so every gap
        // between neighbours totals 12.
        outRect.left = mSpace * column / mColumn
        outRect.right = mSpace - mSpace * (column + 1) / mColumn
        if (position < mColumn) {
            outRect.top = 0
        } else {
            outRect.top = mSpace
        }
    }
}
