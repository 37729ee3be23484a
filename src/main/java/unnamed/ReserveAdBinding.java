/*
 * Holds the reserve_ad page's views: inflate creates the PictorialScreenLockAdRootView tree
 * without attaching it, and the constructor looks up its seven children by id, leaving attachment
 * to the caller.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hihonor.magazine.R;
import com.dorbebex.pictorial.biz.widgets.AdDownloadButton;
import com.dorbebex.pictorial.biz.widgets.AdPrivacyStatementView;
import com.dorbebex.pictorial.main.ui.view.ad.PictorialScreenLockAdRootView;
import com.dorbebex.pictorial.main.ui.widget.AdLockScreenView;
import com.dorbebex.pictorial.main.ui.widget.AdLogoAppNameView;

/**
 * View binding of layout reserve_ad, the download or reservation ad's page in the viewer's newer
 * style (ReserveAdViewHolder): the views it binds by name.
 */
public final class ReserveAdBinding implements ViewBinding {
    public final PictorialScreenLockAdRootView root;
    /**
     * root and rootView name the same object; getRoot returns root.
     */
    public final PictorialScreenLockAdRootView rootView;
    public final AdLockScreenView adHandler;
    public final AdLogoAppNameView adBinder;
    public final AdPrivacyStatementView privacyView;
    public final TextView titleView;
    public final View bottomView;
    public final AdDownloadButton downloadButton;
    public final View touchView;

    private ReserveAdBinding(PictorialScreenLockAdRootView root) {
        this.root = root;
        this.rootView = root;
        // Field names differ from the ids they are found by, for example adHandler is
        // ad_lock_screen_view and adBinder is ad_logo_app_name_view; no lookup is checked, so a
        // missing id leaves its field null.
        this.adHandler = root.findViewById(R.id.ad_lock_screen_view);
        this.adBinder = root.findViewById(R.id.ad_logo_app_name_view);
        this.privacyView = root.findViewById(R.id.privacy_statement_view);
        this.titleView = root.findViewById(R.id.ad_title);
        this.bottomView = root.findViewById(R.id.ll_ad_bottom_view);
        this.downloadButton = root.findViewById(R.id.download_button);
        this.touchView = root.findViewById(R.id.touch_mask);
    }

    /** Inflated without attaching to the parent, which gives the layout params. */
    public static ReserveAdBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The cast holds only if the layout's root element is a PictorialScreenLockAdRootView;
        // otherwise it throws ClassCastException.
        return new ReserveAdBinding(
            (PictorialScreenLockAdRootView) inflater.inflate(R.layout.reserve_ad, parent, false));
    }

    @Override
    public PictorialScreenLockAdRootView getRoot() {
        return root;
    }
}
