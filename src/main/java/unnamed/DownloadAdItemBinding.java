/*
 * Wraps the views of one inflated download-ad layout. The static inflate method builds the root
 * without attaching it, then hands it to the private constructor. The constructor looks up each
 * child by id once and stores it in a public final field, so callers read the fields afterwards
 * and never search the tree again. root and adRootView hold the same object.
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
import com.dorbebex.pictorial.main.ui.widget.AdLogoTitleView;

/**
 * View binding of layout download_ad_item, the download or reservation ad's page in the viewer's
 * older style (DownloadAdViewHolder): the views it binds by name.
 */
public final class DownloadAdItemBinding implements ViewBinding {
    public final PictorialScreenLockAdRootView root;
    /**
     * adRootView is the same instance as root, so code may reach the ad root under either name.
     */
    public final PictorialScreenLockAdRootView adRootView;
    public final AdLockScreenView adContentView;
    public final View screenshotHiddenView;
    public final AdLogoAppNameView adLogoAppNameView;
    public final AdLogoTitleView adLogoTitleView;
    public final View appNameDividerView;
    public final AdPrivacyStatementView privacyStatementView;
    public final TextView adTitleView;
    public final AdDownloadButton downloadButton;
    public final AdDownloadButton newDownloadButton;
    public final View clickMaskView;

    private DownloadAdItemBinding(PictorialScreenLockAdRootView root) {
        this.root = root;
        this.adRootView = root;
        // findViewById returns null when the layout has no view with that id, so any of these
        // fields can be null for a layout variant that leaves the view out.
        this.adContentView = root.findViewById(R.id.ad_lock_screen_view);
        this.screenshotHiddenView = root.findViewById(R.id.screenshot_hidden_view);
        this.adLogoAppNameView = root.findViewById(R.id.ad_logo_app_name_view);
        this.adLogoTitleView = root.findViewById(R.id.ad_logo_title_view);
        this.appNameDividerView = root.findViewById(R.id.app_name_divider);
        this.privacyStatementView = root.findViewById(R.id.privacy_statement_view);
        this.adTitleView = root.findViewById(R.id.ad_title);
        this.downloadButton = root.findViewById(R.id.download_button);
        this.newDownloadButton = root.findViewById(R.id.new_download_button);
        this.clickMaskView = root.findViewById(R.id.touch_mask);
    }

    /** Inflated without attaching to the parent, which gives the layout params. */
    public static DownloadAdItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The cast requires the layout's top element to be a PictorialScreenLockAdRootView; any
        // other root type fails here with a ClassCastException.
        return new DownloadAdItemBinding(
            (PictorialScreenLockAdRootView) inflater.inflate(R.layout.download_ad_item, parent, false));
    }

    /**
     * The return type is narrowed from View, so callers get the ad root type without casting.
     */
    @Override
    public PictorialScreenLockAdRootView getRoot() {
        return root;
    }
}
