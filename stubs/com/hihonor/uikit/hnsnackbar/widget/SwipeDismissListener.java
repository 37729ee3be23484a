/* Stand-in for the Honor UI kit's swipe-out listener (outside SDK, not served): dismisses the bar once
 * it has slid off (event 0, swipe). */
package com.hihonor.uikit.hnsnackbar.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class SwipeDismissListener extends AnimatorListenerAdapter {
    private final SnackBarView view;

    public SwipeDismissListener(SnackBarView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.dismiss(0);
    }
}
