/*
 * Wraps an ad bar that is already inflated. bind casts the given view to ConstraintLayout, and the
 * constructor then looks up the eight child views once, so callers read fields instead of
 * searching the tree again. A root of another type throws ClassCastException in bind. An id the
 * layout lacks leaves its field null, because nothing here checks what findViewById returns.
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

/** View binding of layout/issue_collection_ad_bar_view.xml (the issue collection's ad bar). */
public final class IssueAdBarBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final HwImageView ivLogo;
    public final HwTextView tvAppName;
    public final HwTextView tvAdIntro;
    public final LinearLayout tvAdValueWrapper;
    public final HwTextView tvAdValue;
    public final HwImageView tvAdValueImg;
    public final AdPrivacyStatementView adPrivacyView;
    public final AdDownloadButton btnAdDownLoad;

    private IssueAdBarBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.ivLogo = rootView.findViewById(R.id.iv_logo);
        this.tvAppName = rootView.findViewById(R.id.tv_app_name);
        this.tvAdIntro = rootView.findViewById(R.id.tv_ad_intro);
        this.tvAdValueWrapper = rootView.findViewById(R.id.tv_ad_value_wrapper);
        this.tvAdValue = rootView.findViewById(R.id.tv_ad_value);
        this.tvAdValueImg = rootView.findViewById(R.id.tv_ad_value_img);
        this.adPrivacyView = rootView.findViewById(R.id.ad_privacy_view);
        this.btnAdDownLoad = rootView.findViewById(R.id.btn_ad_down_load);
    }

    /**
     * Declared with the ConstraintLayout type, so callers get the root without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Nothing is inflated here, so the view must already hold the layout's children or every field
     * comes out null.
     */
    public static IssueAdBarBinding bind(View rootView) {
        return new IssueAdBarBinding((ConstraintLayout) rootView);
    }
}
