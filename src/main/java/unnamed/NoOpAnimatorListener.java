package unnamed;

import android.animation.Animator;

/**
 * Listener that ignores every callback, for APIs that need one but have no work to do.
 */
public final class NoOpAnimatorListener implements Animator.AnimatorListener {
    @Override
    public final void onAnimationCancel(Animator p0) {
    }

    @Override
    public final void onAnimationEnd(Animator p0) {
    }

    @Override
    public final void onAnimationRepeat(Animator p0) {
    }

    @Override
    public final void onAnimationStart(Animator p0) {
    }
}
