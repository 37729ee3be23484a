/*
 * Image view that clips its content to a rounded rectangle inside its padding, where each corner
 * has its own radius and can be switched off. Radii come from XML attributes in init, from
 * setCornerRadius, or from the static applyRadius, and each of these then runs updateRadii, which
 * combines the per-corner radii with the enabled flags into the eight-value radii array. onDraw
 * reads only that array, so a radius change has no visible effect until updateRadii has run and
 * the view is redrawn.
 */
package com.dorbebex.pictorial.base.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import com.hihonor.uikit.hwimageview.widget.HwImageView

import unnamed.LogUtil
import unnamed.StyleableAttrs2

class TransitionRoundedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HwImageView(context, attrs, DEFAULT_FLAGS) {

    companion object {
        private const val DEFAULT_FLAGS = 0

        /**
         * Sets all four corners to radius and turns every corner back on, which overrides any
         * corners disabled in XML. The flags must be set before updateRadii runs, or disabled
         * corners would stay at 0.
         */
        @JvmStatic
        fun applyRadius(imageView: TransitionRoundedImageView, radius: Float) {
            imageView.currentRadius = radius
            imageView.setRawAllCorners(radius)
            imageView.topLeftEnabled = true
            imageView.topRightEnabled = true
            imageView.bottomRightEnabled = true
            imageView.bottomLeftEnabled = true
            imageView.updateRadii()
            imageView.invalidate()
        }
    }

    // the current corner radii
    var currentRadius = 0f
        private set
    /**
     * The raw per-corner radii are stored apart from the enabled flags, so a disabled corner keeps
     * its value and shows it again once it is re-enabled and updateRadii runs.
     */
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomRightRadius = 0f
    private var bottomLeftRadius = 0f

    // this is the clip path
    private val clipPath = Path()
    /**
     * Reused on every draw to hold the padded content rectangle.
     */
    private val bounds = RectF()

    // this is the corner radii in the form required by the Path.addRoundRect method
    private val radii = FloatArray(8) { 0f }

    /**
     * All corners default to enabled and are overwritten from XML in init.
     */
    private var topLeftEnabled = true
    private var topRightEnabled = true
    private var bottomRightEnabled = true
    private var bottomLeftEnabled = true

    init {
        // Attribute index 2 feeds top left, 4 top right, 3 bottom right and 1 bottom left; index 0
        // gives one radius for all corners and index 5 a radius for the top corners only.
        val imageType = context.theme.obtainStyledAttributes(
            attrs, StyleableAttrs2.transitionRoundedImageView, DEFAULT_FLAGS, DEFAULT_FLAGS
        )
        try {
            topLeftEnabled = imageType.getBoolean(2, true)
            topRightEnabled = imageType.getBoolean(4, true)
            bottomRightEnabled = imageType.getBoolean(3, true)
            bottomLeftEnabled = imageType.getBoolean(1, true)

            // Index 0 wins if both are present. Index 5 leaves the bottom corners at 0. With
            // neither, all radii stay 0 and no clipping happens.
            when {
                imageType.hasValue(0) -> {
                    val radius = imageType.getDimension(0, 0f)
                    setRawAllCorners(radius)
                }
                imageType.hasValue(5) -> {
                    val radius = imageType.getDimension(5, 0f)
                    setRawTopCorners(radius)
                }
            }
        } catch (e: Exception) {
            // On a parse failure, the flags already read are kept, and the attributes are still
            // recycled in finally.
            LogUtil.error("TransitionRoundedImageView", "init param parse failed")
        } finally {
            imageType.recycle()
        }
        // Runs even when no radius attribute was set or parsing failed, so that radii matches the
        // flags that were read.
        updateRadii()
    }

    private fun setRawAllCorners(radius: Float) {
        this.currentRadius = radius
        this.topLeftRadius = radius
        this.topRightRadius = radius
        this.bottomRightRadius = radius
        this.bottomLeftRadius = radius
        updateRadii()
    }

    /** Sets each corner's radius, clockwise from the top left, and redraws. */
    fun setCornerRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        // currentRadius records only the top-left value.
        this.currentRadius = topLeft
        this.topLeftRadius = topLeft
        this.topRightRadius = topRight
        this.bottomRightRadius = bottomRight
        this.bottomLeftRadius = bottomLeft
        updateRadii()
        invalidate()
    }

    private fun setRawTopCorners(radius: Float) {
        this.currentRadius = radius
        this.topLeftRadius = radius
        this.topRightRadius = radius
        this.bottomRightRadius = 0f
        this.bottomLeftRadius = 0f
        updateRadii()
    }

    /**
     * Fills radii with x,y pairs per corner in Path.addRoundRect order: top left, top right,
     * bottom right, bottom left. Equal x and y give circular corners, and a disabled corner gets
     * 0. For example, radius 12 with only the bottom left disabled gives [12,12,12,12,12,12,0,0].
     * This method does not redraw the view.
     */
    fun updateRadii() {
        this.radii[0] = if (this.topLeftEnabled) this.topLeftRadius else 0f
        this.radii[1] = this.radii[0]
        this.radii[2] = if (this.topRightEnabled) this.topRightRadius else 0f
        this.radii[3] = this.radii[2]
        this.radii[4] = if (this.bottomRightEnabled) this.bottomRightRadius else 0f
        this.radii[5] = this.radii[4]
        this.radii[6] = if (this.bottomLeftEnabled) this.bottomLeftRadius else 0f
        this.radii[7] = this.radii[6]
    }

    override fun onDraw(canvas: Canvas) {
        // When every radius is 0, clipping is skipped and the view draws like a plain image view.
        val shouldUseCanvasClip = radii.any { it != 0f }
        if (shouldUseCanvasClip) {
            // The bounds sit inside the padding, so the rounded corners follow the padded content
            // area rather than the view's outer edge.
            this.bounds.set(
                (this.paddingLeft).toFloat(), (this.paddingTop).toFloat(),
                (this.width - this.paddingRight).toFloat(), (this.height - this.paddingBottom).toFloat()
            )
            val clipPath = this.clipPath
            // rewind clears the path but keeps its storage for reuse on the next draw.
            clipPath.rewind()
            clipPath.addRoundRect(this.bounds, this.radii, Path.Direction.CCW)
            canvas.clipPath(clipPath)
        }
        super.onDraw(canvas)
    }
}
