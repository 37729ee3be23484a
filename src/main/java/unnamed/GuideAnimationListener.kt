package unnamed

import android.animation.ValueAnimator
import com.hihonor.uikit.hnbubble.widget.HnBubblePop

class GuideAnimationListener(
    private val kind: Int,
    private val owner: Any
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Kind 0 keeps a bubble pop on its anchor each frame; any other kind drives the slide-back
     * guide, where the animated value is a pixel offset.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> (owner as HnBubblePop).updatePosition()
            else -> {
                val controller = owner as SlideBackGuideController
                val params = controller.params
                val position = animation.animatedValue as Int
                val offset = params.calculateOffset(position)
                // Progress runs from 1 down to 0 as the animation advances, so the bubble shrinks
                // while the list scrolls.
                controller.bubbleController.updateProgress(
                    1f - animation.animatedFraction,
                    offset
                )
                // Keeps the current group's item pinned while its offset follows the animated
                // value each frame.
                val targetIndex = params.findPosition(params.currentGroupId)
                controller.layoutManager?.scrollToPositionWithOffset(
                    targetIndex,
                    position
                )
            }
        }
    }
}
