/*
 * Holds a ConstraintLayout, the Lottie animation inside it and a root ConstraintLayout. All three
 * are passed in by the caller through the public constructor; nothing is looked up or checked
 * here.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/** Binding of the picture's loading part (layout_anim_loading): its layout and the animation in it. */
public final class LoadingStateBinding implements ViewBinding {
    public final ConstraintLayout layout;
    public final LottieAnimationView animLoading;
    private final ConstraintLayout rootView;

    public LoadingStateBinding(ConstraintLayout layout, LottieAnimationView animLoading, ConstraintLayout rootView) {
        this.layout = layout;
        this.animLoading = animLoading;
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns rootView, which is a separate field from layout; the two are the same view only
        // if the caller passed the same one.
        return rootView;
    }
}
