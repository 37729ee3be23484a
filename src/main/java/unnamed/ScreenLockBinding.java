/*
 * Inflates layout screen_lock and looks up its child views once, keeping them in final fields for
 * the view holder. The layout's root must be a PictorialScreenLockAdRootView because inflate casts
 * it, and root and rootView hold that same instance. Each child comes from findViewById on the
 * root, so a field is null when the layout has no view with that id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hihonor.magazine.R;
import com.dorbebex.pictorial.main.ui.view.ad.PictorialScreenLockAdRootView;
import com.dorbebex.pictorial.main.ui.widget.AdLockScreenView;
import com.dorbebex.pictorial.main.ui.widget.AdLogoAppNameView;

/**
 * View binding of layout screen_lock, the lock-screen ad's page in the viewer
 * (ScreenLockAdViewHolder): the views it binds by name.
 */
public final class ScreenLockBinding implements ViewBinding {
    public final PictorialScreenLockAdRootView root;
    /**
     * Same object as root, kept under a second name.
     */
    public final PictorialScreenLockAdRootView rootView;
    public final AdLockScreenView loader;
    public final AdLogoAppNameView adHelper;
    public final TextView adTitle;
    public final ImageView icLogoWallPaper;
    public final TextView adLabel;
    /**
     * The stub itself; it holds no views of its own until it is inflated.
     */
    public final ViewStub upSlideStub;
    public final LinearLayout llAdBottomView;
    public final View touchMask;

    /**
     * Private, so a binding is only built through inflate from a freshly inflated root.
     */
    private ScreenLockBinding(PictorialScreenLockAdRootView root) {
        this.root = root;
        this.rootView = root;
        this.loader = root.findViewById(R.id.ad_lock_screen_view);
        this.adHelper = root.findViewById(R.id.ad_logo_app_name_view);
        this.adTitle = root.findViewById(R.id.ad_title);
        this.icLogoWallPaper = root.findViewById(R.id.ic_logo_wall_paper);
        this.adLabel = root.findViewById(R.id.ad_label);
        this.upSlideStub = root.findViewById(R.id.up_slide_stub);
        this.llAdBottomView = root.findViewById(R.id.ll_ad_bottom_view);
        this.touchMask = root.findViewById(R.id.touch_mask);
    }

    /** Inflated without attaching to the parent, which gives the layout params. */
    public static ScreenLockBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The cast throws ClassCastException if the layout's root is some other view type.
        return new ScreenLockBinding(
            (PictorialScreenLockAdRootView) inflater.inflate(R.layout.screen_lock, parent, false));
    }

    @Override
    public PictorialScreenLockAdRootView getRoot() {
        // Returns the root with its own type, so callers need no cast.
        return root;
    }
}
