/*
 * Holds the views of the about screen's layout as one object. The constructor receives the root
 * and child views, already found, and keeps them in final fields. getRoot hands back the root so a
 * host can set it as its content. Nothing here inflates or looks views up, so whatever creates the
 * binding decides which view each field gets.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/** View binding of layout/activity_about.xml, made by AboutBindingInflater. */
public final class AboutBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final LinearLayout addFilingInfo;
    public final RelativeLayout agreement;
    public final RelativeLayout privacy;
    public final RelativeLayout stopService;
    public final View divider;
    public final HwTextView version;
    public final HwImageView redDot;
    public final HwScrollView scrollView;

    /**
     * Stores each argument as given, in field order. No argument is checked, so a null view stays
     * null in its field.
     */
    public AboutBinding(ConstraintLayout rootView, LinearLayout addFilingInfo, RelativeLayout agreement,
            RelativeLayout privacy, RelativeLayout stopService, View divider, HwTextView version,
            HwImageView redDot, HwScrollView scrollView) {
        this.rootView = rootView;
        this.addFilingInfo = addFilingInfo;
        this.agreement = agreement;
        this.privacy = privacy;
        this.stopService = stopService;
        this.divider = divider;
        this.version = version;
        this.redDot = redDot;
        this.scrollView = scrollView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
