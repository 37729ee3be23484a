/*
 * Holds the game ad bar's root and six child views exactly as the caller hands them in. The
 * constructor searches nothing, so each field is the view that was passed, null included, and
 * getRoot returns the root that was given.
 */
package unnamed;

import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dorbebex.pictorial.base.common.views.RoundedImageView;
import com.dorbebex.pictorial.biz.widgets.AdPrivacyStatementView;
import com.dorbebex.pictorial.biz.widgets.GameAdDownloadButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/** View binding of layout/detail_ad_gamebar_view.xml (the detail page's game bar), made by DetailAd10GameBarView. */
public final class DetailAd10GameBarBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AdPrivacyStatementView adPrivacyView;
    public final GameAdDownloadButton btnAdDownLoad;
    public final RoundedImageView ivLogo;
    public final HwTextView tvAdIntro;
    public final LinearLayout tvAdValueWrapper;
    public final HwTextView tvAppName;

    /**
     * The arguments go straight into final fields. The caller must have found every view in the
     * same inflated layout before constructing, because the binding cannot refresh them later.
     */
    public DetailAd10GameBarBinding(ConstraintLayout rootView, AdPrivacyStatementView adPrivacyView,
            GameAdDownloadButton btnAdDownLoad, RoundedImageView ivLogo, HwTextView tvAdIntro,
            LinearLayout tvAdValueWrapper, HwTextView tvAppName) {
        this.rootView = rootView;
        this.adPrivacyView = adPrivacyView;
        this.btnAdDownLoad = btnAdDownLoad;
        this.ivLogo = ivLogo;
        this.tvAdIntro = tvAdIntro;
        this.tvAdValueWrapper = tvAdValueWrapper;
        this.tvAppName = tvAppName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
