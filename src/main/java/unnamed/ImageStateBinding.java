package unnamed;

import android.view.ViewStub;

import androidx.viewbinding.ViewBinding;

import com.dorbebex.pictorial.main.ui.widget.PictorialImageStateView;
import com.dorbebex.pictorial.main.ui.widget.PictorialImageView;

/**
 * View binding of layout layout_pictorial_img_with_state (PictorialImageStateView, which inflates it
 * into itself): the loading animation, the stubs of the failed and the no-network states, and the
 * picture.
 */
public final class ImageStateBinding implements ViewBinding {
    public final PictorialImageStateView root;
    public final LoadingStateBinding loading;
    public final ViewStub errorStub;
    public final ViewStub networkStub;
    public final PictorialImageView pictorialImage;

    public ImageStateBinding(PictorialImageStateView root, LoadingStateBinding loading, ViewStub errorStub,
            ViewStub networkStub, PictorialImageView pictorialImage) {
        this.root = root;
        this.loading = loading;
        this.errorStub = errorStub;
        this.networkStub = networkStub;
        this.pictorialImage = pictorialImage;
    }

    @Override
    public PictorialImageStateView getRoot() {
        return root;
    }
}
