/*
 * Shows the delegate's popup window w anchored at v, then reveals v either with a fade from alpha
 * 0 to 1 or at once. Any animator still held in y is cancelled first, so two reveals never run
 * together.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegateImpl;

import java.util.WeakHashMap;

public final class ShowPopupRunnable implements Runnable {
    final AppCompatDelegateImpl delegate;

    public ShowPopupRunnable(AppCompatDelegateImpl appDelegate) {
        this.delegate = appDelegate;
    }

    @Override
    public void run() {
        AppCompatDelegateImpl owner = this.delegate;
        owner.w.showAtLocation(owner.v, 55, 0, 0);
        InsetsCompat y = this.delegate.y;
        if (y != null) {
            y.cancel();
        }
        AppCompatDelegateImpl owner1 = this.delegate;
        int animated;
        // The fade is used only when A is set, B is non-null and ViewCompat.g.c(B) returns true;
        // any other case shows v immediately.
        if (owner1.A) {
            ViewGroup group = owner1.B;
            if (group != null) {
                WeakHashMap<View, InsetsCompat> animatorMap = ViewCompat.a_4;
                if (ViewCompat.g.c(group)) {
                    animated = 1;
                } else {
                    animated = 0;
                }
            } else {
                animated = 0;
            }
        } else {
            animated = 0;
        }
        if (animated != 0) {
            this.delegate.v.setAlpha(0.0F);
            AppCompatDelegateImpl owner2 = this.delegate;
            InsetsCompat animator = ViewCompat.a(owner2.v);
            animator.alpha(1.0F);
            // The new animator is stored in y, so a later run can cancel it through the check
            // above.
            owner2.y = animator;
            this.delegate.y.setListener(new ResourceNameHelper(13) {
                @Override
                public final void onAnimationStart() {
                    // v stays at alpha 0 until the animation starts, so it fades in from fully
                    // transparent.
                    ShowPopupRunnable.this.delegate.v.setVisibility(0);
                }
                @Override
                public final void onAnimationEnd() {
                    ShowPopupRunnable owner = ShowPopupRunnable.this;
                    owner.delegate.v.setAlpha(1.0F);
                    owner.delegate.y.setListener(null);
                    owner.delegate.y = null;
                }
            });
        } else {
            this.delegate.v.setAlpha(1.0F);
            this.delegate.v.setVisibility(0);
        }
    }
}
