/*
 * Drives a sub-tab container's horizontal scroll from a ValueAnimator: each frame scrolls to the
 * animated value, which must be an Integer, with y kept at 0; a null animator is only logged.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.hihonor.uikit.hwsubtab.widget.HwSubTabViewContainer;

public final class SubTabScrollListener implements ValueAnimator.AnimatorUpdateListener {
    public final HwSubTabViewContainer subTabContainer;

    public SubTabScrollListener(HwSubTabViewContainer hwSubTabViewContainer) {
        this.subTabContainer = hwSubTabViewContainer;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (valueAnimator == null) {
            BlurLog.e("HwSubTabViewContainer", "Object animator in method ensureScrollAnimator should not be null.");
        } else {
            this.subTabContainer.scrollTo(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
        }
    }
}
