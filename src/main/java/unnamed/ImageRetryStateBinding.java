package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of the picture's no-network state (layout_pictorial_network_unavailable, inflated from
 * its stub): the retry text that PictorialImageStateView.setRetryClickListener listens on.
 */
public final class ImageRetryStateBinding implements ViewBinding {
    private final View rootView;
    public final View retryText;

    public ImageRetryStateBinding(View rootView) {
        this.rootView = rootView;
        this.retryText = BindingViews.require(rootView, com.hihonor.magazine.R.id.tv_retry);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
