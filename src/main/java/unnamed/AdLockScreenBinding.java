package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.dorbebex.pictorial.main.ui.widget.AdLockScreenView;
import com.dorbebex.pictorial.main.ui.widget.PictorialImageStateView;

/**
 * View binding of layout ad_lock_screen_view, the picture of an ad page in the viewer
 * (AdLockScreenView, which inflates it into itself and looks its views up): the ad's picture with
 * the gradient masks above and below it.
 */
public final class AdLockScreenBinding implements ViewBinding {
    public final AdLockScreenView root;
    public final View bottomMask;
    public final PictorialImageStateView ivAdPicture;
    public final View topMask;

    public AdLockScreenBinding(AdLockScreenView root, View bottomMask, PictorialImageStateView ivAdPicture, View topMask) {
        this.root = root;
        this.bottomMask = bottomMask;
        this.ivAdPicture = ivAdPicture;
        this.topMask = topMask;
    }

    @Override
    public AdLockScreenView getRoot() {
        return root;
    }
}
