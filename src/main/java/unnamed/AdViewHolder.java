/*
 * One view-binding class serves two different ad layouts, chosen by which constructor is used. The
 * first constructor sets type 0 for a logo-title layout, and the second sets type 1 for a
 * shadow-card game layout. Both store their views in the same generic fields, so the concrete
 * class of a field depends on type. getRoot uses type to cast the root back to its layout class.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.pictorial.base.common.views.RoundAdGameImageView;
import com.dorbebex.pictorial.base.common.views.RoundedImageView;
import com.dorbebex.pictorial.biz.widgets.AdPrivacyStatementView;
import com.dorbebex.pictorial.biz.widgets.GameAdDownloadButton;
import com.dorbebex.pictorial.common.widget.ShadowCardViewLayout;
import com.dorbebex.pictorial.main.ui.widget.AdLogoTitleView;

public final class AdViewHolder implements ViewBinding {

    /**
     * Either 0 or 1, set only by the constructors, and it decides how the shared fields must be
     * read. For example, frame holds a plain FrameLayout for type 0 but a privacy-statement view
     * for type 1.
     */
    public final int type;
    public final ViewGroup root;
    public final FrameLayout frame;
    public final View primaryView;
    public final View secondaryView;
    public final HwTextView titleText;
    public final View extraView;
    public final HwTextView subtitleText;

    public AdViewHolder(AdLogoTitleView adLogoTitleView, FrameLayout frameLayout, RoundedImageView roundedImageView, HwTextView hwTextView, HwTextView hwTextView2, HwTextView hwTextView3, HwTextView hwTextView4) {
        this.type = 0;
        this.root = adLogoTitleView;
        this.frame = frameLayout;
        this.primaryView = roundedImageView;
        this.titleText = hwTextView;
        this.subtitleText = hwTextView2;
        // In this layout the third and fourth text views land in secondaryView and extraView. In
        // the other layout those same fields hold an image view and a LinearLayout.
        this.secondaryView = hwTextView3;
        this.extraView = hwTextView4;
    }

    public AdViewHolder(ShadowCardViewLayout shadowCardViewLayout, AdPrivacyStatementView adPrivacyStatementView, GameAdDownloadButton gameAdDownloadButton, RoundAdGameImageView roundAdGameImageView, HwTextView hwTextView, LinearLayout linearLayout, HwTextView hwTextView2) {
        this.type = 1;
        this.root = shadowCardViewLayout;
        this.frame = adPrivacyStatementView;
        this.primaryView = gameAdDownloadButton;
        this.secondaryView = roundAdGameImageView;
        this.titleText = hwTextView;
        this.extraView = linearLayout;
        this.subtitleText = hwTextView2;
    }

    @Override
    public final View getRoot() {
        // Any type other than 0 takes the shadow-card branch. Since the constructors set only 0 or
        // 1, the default case covers type 1.
        switch (this.type) {
            case 0:
                return (AdLogoTitleView) this.root;
            default:
                return (ShadowCardViewLayout) this.root;
        }
    }
}
