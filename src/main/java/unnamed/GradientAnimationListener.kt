/*
 * On each animation frame, moves a linear gradient across an AdDownloadMask, then redraws the
 * mask.
 */
package unnamed

import android.animation.ValueAnimator
import android.graphics.LinearGradient
import android.graphics.Shader
import com.dorbebex.pictorial.main.ui.widget.AdDownloadMask

internal class GradientAnimationListener(
    private val mask: AdDownloadMask,
    private val sweepWidth: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val startX: Float = animator.getAnimatedValue() as Float
        // Both gradient points lie on y = x * slope, so the band slides along that diagonal; with
        // start 10, width 40 and slope 0.5 it runs from (10,5) to (50,25).
        val startY: Float = startX * mask.slope
        val endX: Float = startX + sweepWidth
        val endY: Float = endX * mask.slope
        val shader: Shader = LinearGradient(
            startX,
            startY,
            endX,
            endY,
            mask.colors,
            mask.positions,
            Shader.TileMode.CLAMP
        )
        mask.paint.shader = shader
        mask.invalidate()
    }
}
