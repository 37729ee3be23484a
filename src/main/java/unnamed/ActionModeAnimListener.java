/*
 * Reacts to an animation's start and end by updating the delegate's view v. On start it makes v
 * visible and, when v's parent is a View, asks that parent to reapply window insets. On end it
 * restores v to full opacity, calls d(null) on the delegate's field y, and then clears y.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegateImpl;

import java.util.WeakHashMap;

public final class ActionModeAnimListener extends ResourceNameHelper {
    public final AppCompatDelegateImpl delegate;

    public ActionModeAnimListener(AppCompatDelegateImpl appCompatDelegateImpl) {
        super(13);
        this.delegate = appCompatDelegateImpl;
    }

    @Override
    public final void onAnimationStart() {
        AppCompatDelegateImpl appCompatDelegateImpl = this.delegate;
        appCompatDelegateImpl.v.setVisibility(0);
        if (appCompatDelegateImpl.v.getParent() instanceof View) {
            View view = (View) appCompatDelegateImpl.v.getParent();
            WeakHashMap<View, ViewAnimatorCompat> animatorMap = ViewInsetsCompat.animatorMap;
            ViewInsetsCompat.InsetsImpl.requestApplyInsets(view);
        }
    }

    @Override
    public final void onAnimationEnd() {
        AppCompatDelegateImpl appCompatDelegateImpl = this.delegate;
        appCompatDelegateImpl.v.setAlpha(1.0f);
        // d(null) must run before y is set to null, or the call would hit a null reference.
        appCompatDelegateImpl.y.d(null);
        appCompatDelegateImpl.y = null;
    }
}
