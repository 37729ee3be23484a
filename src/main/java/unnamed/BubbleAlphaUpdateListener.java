/*
 * Feeds each frame of a float ValueAnimator into the bubble view's alpha, then asks for a redraw
 * so the bubble fades as the animation runs.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class BubbleAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final HnBasePop bubbleView;

    public BubbleAlphaUpdateListener(HnBasePop bubbleView) {
        this.bubbleView = bubbleView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        // The cast needs an animator that yields Float values, such as one made with ofFloat.
        float f = (Float) it.getAnimatedValue();
        HnBasePop bubbleView = this.bubbleView;
        bubbleView.setBubbleAlpha(f);
        bubbleView.postInvalidate();
    }
}
