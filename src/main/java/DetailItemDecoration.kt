/*
 * Spaces and backgrounds the cards of a staggered grid, skipping header and footer view types.
 * getItemOffsets splits horizontal insets by column position, so the outermost edges get space and
 * neighbouring cards are always 2 × horizontalSpacing apart. onDraw paints a shadowed rounded
 * rectangle behind each card only when AB config "2" is "1", and the same value picks the vertical
 * spacing. Dimensions and spanCount are lazy, so they are read from the constructor Context once,
 * on first use, and kept for the decoration's lifetime.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.hihonor.magazine.R

/**
 * RecyclerView 详情页瀑布流间距与阴影背景装饰
 * - 头尾 item 不设间距
 * - 按列位置分配左右间距
 */
class DetailItemDecoration(
    context: Context,
    private val isTwoColumn: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Cleared first so header and footer items, which return early, get zero offsets.
        outRect.setEmpty()

        val holder = parent.getChildViewHolder(view)
        // 273 / 819：头部、尾部 item 类型
        if ((holder?.itemViewType == 273) ||
            (holder?.itemViewType == 819) ) {
            Logger2.d(TAG, "getItemOffsets current item is header or footer")
            return
        }

        // The cast requires a StaggeredGridLayoutManager; any other layout manager throws
        // ClassCastException here.
        val layoutParams =
            view.layoutParams as StaggeredGridLayoutManager.LayoutParams

        val spanIndex = layoutParams.spanIndex
        // Worked example with space 12, horizontalSpacing 6 and spanCount 3: totalSpacing = 6*2*2
        // = 24 and average = (24+24)/3 = 16, the combined left plus right inset of each column.
        val totalSpacing = horizontalSpacing * 2 * (spanCount - 1)
        val average = (space * 2 + totalSpacing) / spanCount


        Logger2.d(
            TAG,
            "getItemOffsets , average: $average, spanCount: $spanCount, space: $space, horizontalSpacing: $horizontalSpacing"
        )

        // ---------- 边缘列 ----------
        if (spanIndex == 0) {
            // 第一列

            outRect.set(space, verticalSpacing, average - space, verticalSpacing)
            // First column: the outer side gets space and the inner side gets average - space,
            // which is 12 and 4 in the example.
            return
        }

        // Checked before the spanIndex == 1 branch, so with two columns the second column is
        // treated as an edge; its left average - space meets the first column's right to make 2 ×
        // horizontalSpacing.
        if (spanIndex == spanCount - 1) {
            // 最后一列
            outRect.set(average - space, verticalSpacing, space, verticalSpacing)
            return
        }

        // ---------- 特殊内侧列 ----------
        if (spanIndex == 1) {
            // With three columns the middle column touches both edges, so each side takes 2h -
            // (average - space); in the example that is 12 - 4 = 8, and with the edges' 4 each gap
            // is 12.
            if (spanCount == 3) {
                outRect.set(horizontalSpacing * 2 - (average - space), verticalSpacing, horizontalSpacing * 2 - (average - space), verticalSpacing)
            } else {
                // With four or more columns only the left neighbour is an edge column, so the
                // right side uses horizontalSpacing to pair with the next inner column.
                outRect.set(horizontalSpacing*2 - (average - space), verticalSpacing, horizontalSpacing, verticalSpacing)
            }
            return
        }
        if (spanIndex == spanCount - 2) {
            // Mirror of the spanIndex 1 case for the column just before the last; any column not
            // matched here gets horizontalSpacing on both sides.
            outRect.set(horizontalSpacing, verticalSpacing, horizontalSpacing*2 - (average - space), verticalSpacing)
            return
        }

        // ---------- 普通内侧列 ----------
        outRect.set(horizontalSpacing, verticalSpacing, horizontalSpacing, verticalSpacing)
    }

    override fun onDraw(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Nothing to draw with no children attached.
        if (parent.childCount == 0) return
        // 配置值为 "1" 时才绘制
        if (ConfigReader.getAbTestConfigValue("2") != "1") return

        // ItemDecoration.onDraw runs before the item views draw, so each rectangle sits beneath
        // its card and uses the child's own bounds, excluding the offsets added above.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)

            // 跳过 header/footer
            val holder = parent.getChildViewHolder(child)
            if ((holder?.itemViewType == 273) ||
                (holder?.itemViewType == 819) ) continue

            // 按 child 的边界绘制带阴影的圆角背景
            canvas.drawRoundRect(
                child.left.toFloat(),
                child.top.toFloat(),
                child.right.toFloat(),
                child.bottom.toFloat(),
                cornerRadius, cornerRadius,
                shadowPaint
            )
        }
    }

    private companion object {
        const val TAG = "DetailItemDecoration"
    }

    // ================= 配置参数 =================
    // 延迟初始化依赖 Context 的字段
    private val spanCount: Int by lazy { DisplayConfig.getSpanCount(context) }
    /**
     * Twice the middle_2 dimension, used as the outer margin of the first and last columns.
     */
    private val space by lazy {
        PictorialRefresher.getDimenPx(R.dimen.magic_dimens_element_horizontal_middle_2, context) * 2
    }
    /**
     * Half of a dimension chosen by isTwoColumn, so two adjacent inner sides add up to the full
     * dimension.
     */
    private val horizontalSpacing by lazy {
        if (isTwoColumn) {
            PictorialRefresher.getDimenPx(R.dimen.magic_dimens_element_horizontal_middle_2, context) / 2
        } else {
            PictorialRefresher.getDimenPx(R.dimen.magic_dimens_element_horizontal_middle, context) / 2
        }
    }
    
    /**
     * Applied to both top and bottom, so stacked cards end up one full dimension apart.
     */
    private val verticalSpacing by lazy {
        val space = if (ConfigReader.getAbTestConfigValue("2") == "1") {
            PictorialRefresher.getDimenPx(R.dimen.magic_dimens_element_horizontal_middle, context)
        } else {
            PictorialRefresher.getDimenPx(R.dimen.magic_dimens_element_vertical_large, context)
        }
        space / 2
    }
    private val cornerRadius by lazy {
        PictorialRefresher.getDimenPx(R.dimen.magic_dimens_element_horizontal_middle, context).toFloat()
    }

    /**
     * Built eagerly at construction, unlike the lazy fields; the shadow has blur radius middle_2,
     * no x offset and a downward y offset.
     */
    private val shadowPaint = Paint().apply {
        color = ColorResolver.Compat.getColor(context, R.color.hn_pictorial_detail_ad_color)
        style = Paint.Style.FILL
        isAntiAlias = true
        setShadowLayer(
            PictorialRefresher.getDimenPx(R.dimen.magic_dimens_element_horizontal_middle_2, context).toFloat(),
            0f,
            PictorialRefresher.getDimenPx(R.dimen.magic_corner_radius_textclickeffect, context).toFloat(),
            ColorResolver.Compat.getColor(context, R.color.hn_pictorial_dialog_shadow_color),
        )
    }

}
