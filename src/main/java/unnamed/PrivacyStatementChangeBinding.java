/*
 * Keeps the privacy statement change screen's views, handed in ready-made through the public
 * constructor rather than inflated here; nothing checks them for null.
 */
package unnamed;

import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/** View binding of layout/activtiy_pri_statement_change.xml, built by the activity from its views. */
public final class PrivacyStatementChangeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final HwTextView hwPrivacyTitle;
    public final HwToolbar privacyToolbar;
    public final HwTextView tvPriChangeContent;

    public PrivacyStatementChangeBinding(LinearLayout rootView, HwTextView hwPrivacyTitle, HwToolbar privacyToolbar,
            HwTextView tvPriChangeContent) {
        this.rootView = rootView;
        this.hwPrivacyTitle = hwPrivacyTitle;
        this.privacyToolbar = privacyToolbar;
        this.tvPriChangeContent = tvPriChangeContent;
    }

    @Override
    public LinearLayout getRoot() {
        // The root is the LinearLayout passed in, not looked up, so it is whatever view the caller
        // chose.
        return rootView;
    }
}
