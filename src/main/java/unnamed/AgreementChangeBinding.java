/*
 * Holds the root LinearLayout and six views of the agreement-change screen, so the screen can set
 * the titles and texts directly. Nothing here looks up or checks views; the fields return whatever
 * the constructor was given.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/** View binding of layout/activtiy_agreement_change.xml, made by AgreementChangeBindingInflater. */
public final class AgreementChangeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final HwTextView title;
    public final HwScrollView scrollView;
    public final HwTextView privacyContent;
    public final HwTextView privacySubtitle;
    public final HwTextView userContent;
    public final HwTextView userSubtitle;

    /**
     * The fields are final, so changing the content means changing the views' text, not the
     * binding.
     */
    public AgreementChangeBinding(LinearLayout rootView, HwTextView title, HwScrollView scrollView,
            HwTextView privacyContent, HwTextView privacySubtitle, HwTextView userContent, HwTextView userSubtitle) {
        this.rootView = rootView;
        this.title = title;
        this.scrollView = scrollView;
        this.privacyContent = privacyContent;
        this.privacySubtitle = privacySubtitle;
        this.userContent = userContent;
        this.userSubtitle = userSubtitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
