package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Binding of a label row (layouts ad_logo_app_name and the collection label): its root, the icon
 * in front, the label text and the view after it. The views hand it what they found.
 */
public final class LabelViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final View iconView;

    public final HwTextView labelText;

    public final View extraView;

    public LabelViewBinding(ConstraintLayout rootView, View iconView, HwTextView labelText, View extraView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.labelText = labelText;
        this.extraView = extraView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
