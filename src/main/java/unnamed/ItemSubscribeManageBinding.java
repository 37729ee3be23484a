/*
 * Holds three views its caller already found. The constructor is public and does no lookup, so
 * each field is exactly what was passed, null included, and getRoot returns the given root.
 */
package unnamed;

import android.view.View;
import android.view.ViewStub;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;

/** View binding of layout/detail_fotter_view.xml (PictorialDetailFooterView, which merges it into itself). */
public final class ItemSubscribeManageBinding implements ViewBinding {
    private final View rootView;
    public final LottieAnimationView loadingView;
    public final ViewStub emptyStub;

    public ItemSubscribeManageBinding(View rootView, LottieAnimationView loadingView, ViewStub emptyStub) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.emptyStub = emptyStub;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
