/*
 * Holds the guide layout's one animation view, looked up once at bind time. Because the layout
 * binds no variables, every data-binding hook here has nothing to track, wait for or run.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.magazine.R;

/**
 * Data binding of layout pictorial_guide (the main viewer's first-run guide, PictorialGuideView):
 * its animation view; it binds no variables.
 */
public final class PictorialGuideBinding extends ViewDataBinding {
    public final LottieAnimationView animationView;

    private PictorialGuideBinding(DataBindingComponent component, View root) {
        // The 0 is the count of locally observed fields, and this layout observes none.
        super(component, root, 0);
        animationView = BindingViews.require(root, R.id.animation_view);
    }

    public static PictorialGuideBinding bind(DataBindingComponent component, View root) {
        return new PictorialGuideBinding(component, root);
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
        // The requested rebind ends in executeBindings, which does nothing here.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
    }
}
