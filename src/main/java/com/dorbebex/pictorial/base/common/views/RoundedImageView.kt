/*
 * Draws an image view's content inside a rounded rectangle. setCornerRadius stores the radius and
 * asks for a redraw. Each onDraw then rebuilds a clip path from the view's current size, clips the
 * canvas to it and lets the parent draw.
 */
package com.dorbebex.pictorial.base.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.hihonor.uikit.hwimageview.widget.HwImageView

/**
 * Image view whose content is clipped to a rounded rectangle of one corner radius.
 */
open class RoundedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HwImageView(context, attrs) {

    private val clipPath = Path()
    private val bounds = RectF()
    private var cornerRadius = 0f

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // A radius of zero or below skips the clip, so by default the view draws as its parent
        // does.
        if (cornerRadius <= 0f) {
            super.onDraw(canvas)
            return
        }
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
        val saved = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(saved)
    }
}
