/*
 * Spaces items in the subscribe-channel list using the adapter's columnCount. Every item gets half
 * the spacing on each side facing a neighbour, so two neighbours together make one full gap while
 * outer grid edges get no horizontal spacing.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.magazine.R
import com.dorbebex.pictorial.settings.adapter.SubscribeChannelAdapter

/**
 * RecyclerView网格间距装饰
 * adapter的columnCount属性表示列数
 */
class SubscribeChannelItemDecoration(view: RecyclerView, private val adapter: SubscribeChannelAdapter) :
    RecyclerView.ItemDecoration() {

    // 横线高度
    private val verticalSpacing: Int by lazy {
        // Half of the dimension goes above and half below each item, so rows end up one full
        // dimension apart.
        view.resources.getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle) / 2
    }

    // 竖线宽度
    private val horizontalSpacing: Int by lazy {
        view.resources.getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_middle) / 2
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Clears values left from a previous call before setting new ones.
        outRect.setEmpty()
        // With one column or fewer, only vertical spacing is applied and the layout params are not
        // read.
        if (adapter.columnCount <= 1) {
            outRect.set(0, verticalSpacing, 0, verticalSpacing)
            return
        }

        // With two or more columns, items must be laid out by a GridLayoutManager, or this cast
        // throws.
        val lp: GridLayoutManager.LayoutParams = view.layoutParams as GridLayoutManager.LayoutParams
        // Example: 3 columns and horizontalSpacing 8: span 0 gets right 8, span 1 gets left and
        // right 8, span 2 gets left 8, making 16 between columns.
        when (lp.spanIndex) {
            0 -> {
                outRect.set(0, verticalSpacing, horizontalSpacing, verticalSpacing)
            }
            adapter.columnCount - 1 -> {
                outRect.set(horizontalSpacing, verticalSpacing, 0, verticalSpacing)
            }
            else -> {
                outRect.set(
                    horizontalSpacing,
                    verticalSpacing,
                    horizontalSpacing,
                    verticalSpacing
                )
            }
        }
    }
}
