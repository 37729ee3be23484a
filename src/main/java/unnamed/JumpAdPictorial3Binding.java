/*
 * Inflates the style-3 jump ad layout and looks up its children once by id. The layout's root must
 * be a PictorialScreenLockAdRootView, or the cast in inflate throws ClassCastException. root and
 * adRootView are one object under two names, and getRoot returns it. Ids the layout lacks leave
 * their fields null, because findViewById's result goes unchecked.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hihonor.magazine.R;
import com.dorbebex.pictorial.biz.widgets.AdDownloadButton;
import com.dorbebex.pictorial.main.ui.view.ad.PictorialScreenLockAdRootView;
import com.dorbebex.pictorial.main.ui.widget.AdLockScreenView;
import com.dorbebex.pictorial.main.ui.widget.AdLogoAppNameView;

/**
 * View binding of layout jump_ad_pictorial3, the jump ad's page of display style 3 in the viewer
 * (AdJumpPictorial3ViewHolder): the views it binds by name.
 */
public final class JumpAdPictorial3Binding implements ViewBinding {
    public final PictorialScreenLockAdRootView root;
    /**
     * The same object as root: the constructor assigns both from one argument.
     */
    public final PictorialScreenLockAdRootView adRootView;
    public final AdLockScreenView adImageView;
    public final AdLogoAppNameView adInfoView;
    public final TextView adLabelView;
    public final View titleContainer;
    public final TextView titleView;
    public final AdDownloadButton downloadButton;
    public final View clickAreaView;

    private JumpAdPictorial3Binding(PictorialScreenLockAdRootView root) {
        this.root = root;
        this.adRootView = root;
        this.adImageView = root.findViewById(R.id.ad_lock_screen_view);
        this.adInfoView = root.findViewById(R.id.ad_logo_app_name_view);
        this.adLabelView = root.findViewById(R.id.ad_label);
        this.titleContainer = root.findViewById(R.id.title_container);
        this.titleView = root.findViewById(R.id.ad_title);
        this.downloadButton = root.findViewById(R.id.download_button);
        // clickAreaView is the view with id touch_mask, typed as a plain View.
        this.clickAreaView = root.findViewById(R.id.touch_mask);
    }

    /** Inflated without attaching to the parent, which gives the layout params. */
    public static JumpAdPictorial3Binding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The layout params come from parent, yet the root is not added to it, so attaching it is
        // left to the caller.
        return new JumpAdPictorial3Binding(
            (PictorialScreenLockAdRootView) inflater.inflate(R.layout.jump_ad_pictorial3, parent, false));
    }

    @Override
    public PictorialScreenLockAdRootView getRoot() {
        return root;
    }
}
