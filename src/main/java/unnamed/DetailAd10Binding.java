/*
 * Wraps an already inflated ad bar root: bind casts it to ConstraintLayout, and the private
 * constructor looks up its eight child views by id once, so later code reads the public fields
 * instead of searching again.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dorbebex.pictorial.biz.widgets.AdDownloadButton;
import com.dorbebex.pictorial.biz.widgets.AdPrivacyStatementView;
import com.hihonor.magazine.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/** View binding of layout/detail_ad_bar_view.xml (the detail page's ad bar, DetailAd10BarView). */
public final class DetailAd10Binding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final HwImageView logoView;
    public final HwTextView appNameView;
    public final HwTextView introView;
    public final LinearLayout valueWrapper;
    public final HwTextView adLabelView;
    public final HwImageView valueImageView;
    public final AdPrivacyStatementView privacyView;
    public final AdDownloadButton downloadButton;

    /**
     * Each lookup searches the root and its descendants. An id the layout lacks leaves that field
     * null; the binding is still built and the other fields are set.
     */
    private DetailAd10Binding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.logoView = rootView.findViewById(R.id.iv_logo);
        this.appNameView = rootView.findViewById(R.id.tv_app_name);
        this.introView = rootView.findViewById(R.id.tv_ad_intro);
        this.valueWrapper = rootView.findViewById(R.id.tv_ad_value_wrapper);
        this.adLabelView = rootView.findViewById(R.id.tv_ad_value);
        this.valueImageView = rootView.findViewById(R.id.tv_ad_value_img);
        this.privacyView = rootView.findViewById(R.id.ad_privacy_view);
        this.downloadButton = rootView.findViewById(R.id.btn_ad_down_load);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The view must be the layout's root ConstraintLayout. Any other type fails the cast with
     * ClassCastException before any lookup runs.
     */
    public static DetailAd10Binding bind(View rootView) {
        return new DetailAd10Binding((ConstraintLayout) rootView);
    }
}
