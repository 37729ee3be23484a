/*
 * Draws a rounded-rectangle path with its paint and drives an endlessly repeating, linear sweep
 * value across the view. startSweep needs the view to be laid out first, because it reads the
 * current size for the path bounds and the cached width field for the animator's end value.
 * onLayout and onSizeChanged keep that width field current. Each animation frame goes to a
 * GradientAnimationListener built with this view and half the sweep width, and the animator is
 * cancelled on restart and on detach.
 */
package com.dorbebex.pictorial.main.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import unnamed.ActivityUtil as DensityUtil
import unnamed.GradientAnimationListener

class AdDownloadMask : View {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    @JvmField
    val colors = intArrayOf(0x00ffffff, 0x1affffff, 0x00ffffff)
    @JvmField
    val positions = floatArrayOf(0.0f, 0.5f, 1.0f)
    @JvmField
    val paint = Paint()

    @JvmField
    val path: Path = Path()

    @JvmField
    val bounds = RectF()
    @JvmField
    val duration = 1500 // 动画时长
    @JvmField
    val sweepWidth = /* 扫光宽度 */ DensityUtil.dpToPx(300F)
    @JvmField
    val slope = 0.5774f // 控制扫光倾斜的斜率, 1 / 1.732
    @JvmField
    var width = 0

    @JvmField
    var animator: ValueAnimator? = null
    @JvmField
    val cornerRadius: Float = DensityUtil.dpToPx(16F).toFloat()

    fun startSweep() {
        val right = getWidth().toFloat()
        val bottom = height.toFloat()
        bounds.set(0f, 0f, right, bottom)
        path.addRoundRect(
            bounds,
            cornerRadius,
            cornerRadius,
            Path.Direction.CW
        )
        path.close()

        // Half the sweep width pads both ends of the range by twice its size, so the sweep can
        // start and end fully off the view. For example, 600 px gives sweepX 300, and on a 1000 px
        // wide view the value runs from -600 to 1600.
        val sweepWidth = this.sweepWidth / 2f
        val sweepX = sweepWidth
        // Cancelling before replacing keeps a single repeating animator feeding the listener.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(SWEEP_NONE - 2 * sweepX, width + 2 * sweepX).apply {
            interpolator = LinearInterpolator()
            duration = this@AdDownloadMask.duration.toLong()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            val gradientAnimationListener = GradientAnimationListener(this@AdDownloadMask, sweepX)
            addUpdateListener(gradientAnimationListener)
            start()
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The animator repeats forever, so it must be stopped once the view leaves the window.
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Cached for startSweep's range end; it stays 0 until the first layout or size change.
        width = getWidth()
        height
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w
    }

    companion object {
        const val SWEEP_NONE = 0
    }
}
