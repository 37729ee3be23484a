/*
 * Supplies a drawable that paints nothing: draw is empty, alpha and color filter are only stored
 * on an anti-aliased, dithered Paint, opacity is always reported as translucent, and the outline
 * is left to the Drawable default.
 */
package com.hihonor.android.support.utils.multiscreen.drawable

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

internal class CornerDrawable(backgroundColor: ColorStateList) : Drawable() {
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

    override fun draw(canvas: Canvas) {
        // do nothing
    }

    override fun setAlpha(alpha: Int) {
        mPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        mPaint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun getOutline(outline: Outline) {
        super.getOutline(outline)
    }
}
