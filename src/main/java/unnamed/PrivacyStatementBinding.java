/*
 * Holds the privacy_statement row's views: inflate creates the RelativeLayout row, always adds it
 * to the given parent, and the constructor finds the ad's version, company, introduction, privacy
 * and permission texts and the dividers between them by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import com.hihonor.magazine.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/** View binding of layout/privacy_statement.xml (AdPrivacyStatementView's row). */
public final class PrivacyStatementBinding implements ViewBinding {
    public final RelativeLayout llAdDisclaimerContent;
    public final LinearLayout llAdCompanyContent;
    public final HwTextView tvAddAppVersion;
    public final View versionDivider;
    public final HwTextView tvAdCompany;
    public final View introDivider;
    public final HwTextView tvIntroduce;
    public final View privacyDivider;
    public final HwTextView tvPrivacy;
    public final View permissionDivider;
    public final HwTextView tvPermission;

    private PrivacyStatementBinding(RelativeLayout root) {
        // The root is the disclaimer content layout itself, so getRoot and llAdDisclaimerContent
        // return the same view.
        llAdDisclaimerContent = root;
        // Lookups are not checked, so a view missing from the layout leaves its field null.
        llAdCompanyContent = root.findViewById(R.id.ll_ad_company_content);
        tvAddAppVersion = root.findViewById(R.id.tv_add_app_version);
        versionDivider = root.findViewById(R.id.version_divider);
        tvAdCompany = root.findViewById(R.id.tv_ad_company);
        introDivider = root.findViewById(R.id.intro_divider);
        tvIntroduce = root.findViewById(R.id.tv_introduce);
        privacyDivider = root.findViewById(R.id.privacy_divider);
        tvPrivacy = root.findViewById(R.id.tv_privacy);
        permissionDivider = root.findViewById(R.id.permission_divider);
        tvPermission = root.findViewById(R.id.tv_permission);
    }

    @Override
    public RelativeLayout getRoot() {
        return llAdDisclaimerContent;
    }

    /** Inflates the row into parent, as its child. */
    public static PrivacyStatementBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflated unattached so the row itself comes back for the cast; parent must be non-null,
        // since the row is added to it straight after.
        View root = inflater.inflate(R.layout.privacy_statement, parent, false);
        parent.addView(root);
        return new PrivacyStatementBinding((RelativeLayout) root);
    }
}
