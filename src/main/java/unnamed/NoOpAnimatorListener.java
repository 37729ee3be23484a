/*
 * Animator listener whose four callbacks all do nothing, for places that require a listener but
 * need no reaction.
 */
package unnamed;

import android.animation.Animator;

public final class NoOpAnimatorListener implements Animator.AnimatorListener {
    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
