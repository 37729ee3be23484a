/*
 * Sets spacing for items in a staggered grid: header and footer view types get none, and every
 * other item gets a fixed top and bottom offset plus left and right offsets chosen by its span
 * column, with the column count set by grid mode.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dorbebex.pictorial.main.ui.activity.CollectionActivity

class DetailItemDecoration2(context: CollectionActivity, private val isGridMode: Boolean) :
    RecyclerView.ItemDecoration() {

    private val horizontalSpacing by lazy {
        0
    }

    private val spanCount by lazy {
        if (isGridMode) {
            4
        } else {
            3
        }
    }

    private val spacing by lazy {
        1
    }

    private val verticalSpacing by lazy {
        2
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Cleared first so the early return for headers and footers leaves zero offsets.
        outRect.setEmpty()

        // header and footer view types get no offsets
        val holder = parent.getChildViewHolder(view)
        if (holder?.itemViewType == 273
            || holder?.itemViewType == 819
            || holder?.itemViewType == 546
        ) {
            Logger2.d("DetailItemDecoration", "getItemOffsets current item is header or footer")
            return
        }

        // This cast assumes a StaggeredGridLayoutManager; params from another layout manager would
        // throw ClassCastException.
        val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
        val index = layoutParams.spanIndex

        // Integer division: with horizontalSpacing 0 and spacing 1, four columns give 6 / 4 = 1
        // and three give 4 / 3 = 1.
        val average = ((horizontalSpacing * 2) + 2 * spacing * (spanCount - 1)) / spanCount

        Logger2.d(
            "DetailItemDecoration",
            "getItemOffsets , average: $average, spanCount: $spanCount, space: $horizontalSpacing, horizontalSpacing: $spacing"
        )
        // With those values the first column gets left 0, right 1, top and bottom 2.
        if (index == 0) { // 整行第一个
            outRect.set(
                horizontalSpacing,
                verticalSpacing,
                average - horizontalSpacing,
                verticalSpacing
            )
        } else if (index == (spanCount) - 1) { // 整行最后一个
            // Mirrors the first column: left 1, right 0.
            outRect.set(
                average - horizontalSpacing,
                verticalSpacing,
                horizontalSpacing,
                verticalSpacing
            )
        } else if (index == 1) { // 整行第二个
            // 间距 = 一个单元格 - 左边条目离左边距离（整个网格 - horizontalSpacing）
            if (spanCount == 3) {
                // 3 列时，需要整体剧中
                outRect.set(
                    2 * spacing - (average - horizontalSpacing),
                    verticalSpacing,
                    2 * spacing - (average - horizontalSpacing),
                    verticalSpacing
                )
            } else {
                // With four columns the second column gets left 2 - 1 = 1 and right 1; with three
                // columns, index 1 takes the centered case above because it is tested before
                // spanCount - 2.
                outRect.set(
                    2 * spacing - (average - horizontalSpacing),
                    verticalSpacing,
                    spacing,
                    verticalSpacing
                )
            }
        } else if (index == spanCount - 2) { // 整行倒数第二个
            // Reached with four columns at index 2, giving left 1 and right 2 - 1 = 1.
            outRect.set(
                spacing,
                verticalSpacing,
                2 * spacing - (average - horizontalSpacing),
                verticalSpacing
            )
        } else {
            outRect.set(spacing, verticalSpacing, spacing, verticalSpacing)
        }
    }
}
