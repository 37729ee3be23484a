/*
 * Looks up the learn-more frame and its animation under a given root and keeps all three; the
 * constructor is private, so bind is the only way to build one, and the root's own type is not
 * checked.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.magazine.R;

/**
 * Binding of layout ad_know_more_view (merged into AdKnowMoreView): the "learn more" frame that
 * pulses and the animation in it.
 */
public final class AdKnowMoreViewBinding implements ViewBinding {
    private final View rootView;

    public final FrameLayout consView;

    public final LottieAnimationView animAdClickLearnMore;

    private AdKnowMoreViewBinding(View rootView, FrameLayout consView, LottieAnimationView animAdClickLearnMore) {
        this.rootView = rootView;
        this.consView = consView;
        this.animAdClickLearnMore = animAdClickLearnMore;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AdKnowMoreViewBinding bind(View view) {
        // Searches the root's descendants, so any view holding both ids will do.
        FrameLayout consView = ViewBindings.findChildViewById(view, R.id.cons_view);
        LottieAnimationView anim = ViewBindings.findChildViewById(view, R.id.anim_ad_click_learn_more);
        if (consView == null || anim == null) {
            // When both are missing, the message names cons_view only, since it is tested first.
            int id = consView == null ? R.id.cons_view : R.id.anim_ad_click_learn_more;
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }
        return new AdKnowMoreViewBinding(view, consView, anim);
    }
}
