/*
 * Clips the image view's drawing to a rounded rectangle that covers its full width and height,
 * with an 8 dp radius on all four corners, before the base class draws the image.
 */
package com.dorbebex.pictorial.base.common.views

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatImageView

class RoundAdGameImageView (context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private val clipPath = Path()
    // 设置圆角半径
    private val cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics)

    override fun onDraw(canvas: Canvas) {
        clipPath.reset()
        val w = width.toFloat()
        val h = height.toFloat()
        val rx = cornerRadius
        val ry = cornerRadius
        // 四个角都画圆角
        clipPath.addRoundRect(0f, 0f, w, h, rx, ry, Path.Direction.CW)
        // The clip has to be set before super.onDraw, or the image would be drawn unclipped; the
        // path is rebuilt on each draw so size changes are picked up.
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
    }
}
