/*
 * Wraps the detail page's privacy statement row. inflate creates the row inside a parent, and the
 * private constructor looks up its six child views once, including the divider between the app
 * version and the company.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.hihonor.magazine.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/** View binding of layout/detail_privacy_statement.xml (AdPrivacyStatementView's detail-page row). */
public final class DetailPrivacyStatementBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final HwTextView tvAddAppVersion;
    public final View versionDivider;
    public final HwTextView tvAdCompany;
    public final HwTextView tvIntroduce;
    public final HwTextView tvPrivacy;
    public final HwTextView tvPermission;

    /**
     * The lookups use findViewById on the root, so an id the layout lacks leaves that field null.
     */
    private DetailPrivacyStatementBinding(ConstraintLayout root) {
        rootView = root;
        tvAddAppVersion = root.findViewById(R.id.tv_add_app_version);
        versionDivider = root.findViewById(R.id.version_divider);
        tvAdCompany = root.findViewById(R.id.tv_ad_company);
        tvIntroduce = root.findViewById(R.id.tv_introduce);
        tvPrivacy = root.findViewById(R.id.tv_privacy);
        tvPermission = root.findViewById(R.id.tv_permission);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Inflates the row into parent, as its child. */
    public static DetailPrivacyStatementBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with the parent but without attaching lets the root take its layout params
        // from the parent. addView then appends the root as the parent's last child, and a null
        // parent fails at that call.
        View root = inflater.inflate(R.layout.detail_privacy_statement, parent, false);
        parent.addView(root);
        return new DetailPrivacyStatementBinding((ConstraintLayout) root);
    }
}
