/*
 * Adapts the platform Animatable2 animation callback to an AnimationListener, forwarding each
 * start and end event, with its drawable, to onStart and onEnd; it holds no state besides that
 * listener.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class AnimationCallbackAdapter extends Animatable2.AnimationCallback {
    public final AnimationListener listener;

    public AnimationCallbackAdapter(AnimationListener animationListener) {
        this.listener = animationListener;
    }

    @Override // android.graphics.drawable.Animatable2.AnimationCallback
    public final void onAnimationEnd(Drawable drawable) {
        this.listener.onEnd(drawable);
    }

    @Override // android.graphics.drawable.Animatable2.AnimationCallback
    public final void onAnimationStart(Drawable drawable) {
        this.listener.onStart(drawable);
    }
}
