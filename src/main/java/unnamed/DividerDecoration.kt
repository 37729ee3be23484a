package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

/**
 * A [height]-px line of [color] under each list row but the last, indented [startInset] px from
 * the start and [endInset] px from the end.
 */
class DividerDecoration(
    private val startInset: Int,
    private val height: Float,
    private val endInset: Int,
    color: Int
) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val rtl = parent.layoutDirection == android.view.View.LAYOUT_DIRECTION_RTL
        val left = parent.paddingLeft + if (rtl) endInset else startInset
        val right = parent.width - parent.paddingRight - if (rtl) startInset else endInset
        for (i in 0 until parent.childCount - 1) {
            val bottom = parent.getChildAt(i).bottom.toFloat()
            c.drawRect(left.toFloat(), bottom, right.toFloat(), bottom + height, paint)
        }
    }
}
