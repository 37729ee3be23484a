/*
 * Animator callback that interpolates linearly from (startX, startY) to (endX, endY) by the
 * animated fraction on each frame. It stores the result in the radio group's b and c fields and
 * requests a redraw on the next animation frame.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.hihonor.uikit.hwradiobutton.widget.HnRadioGroup;

public final class IndicatorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final HnRadioGroup radioGroup;
    public final int startX;
    public final int endX;
    public final int startY;
    public final int endY;

    public IndicatorAnimatorListener(HnRadioGroup radioGroup, int startX, int endX, int startY, int endY) {
        this.radioGroup = radioGroup;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int w = HnRadioGroup.w;
        HnRadioGroup radioGroup = this.radioGroup;
        radioGroup.getClass();
        // A null animator only logs a warning, and the fields stay unchanged.
        if (valueAnimator == null) {
            BlurLog.warn("HnRadioGroup", "Object animator in animateIndicatorToPosition should not be null.");
        } else {
            float animatedFraction = valueAnimator.getAnimatedFraction();
            int startX = this.startX;
            // x is truncated toward zero while y is rounded. Going from 0 to 10 at fraction 0.25
            // gives 2.5 for both, so x becomes 2 and y becomes 3.
            int x = (int) ((this.endX - startX) * animatedFraction + startX);
            int endY = this.endY;
            int startY = this.startY;
            int y = Math.round(animatedFraction * (endY - startY)) + startY;
            // Redraw only when the indicator actually moved.
            if (x != radioGroup.b || y != radioGroup.c) {
                radioGroup.b = x;
                radioGroup.c = y;
                radioGroup.postInvalidateOnAnimation();
            }
        }
    }
}
