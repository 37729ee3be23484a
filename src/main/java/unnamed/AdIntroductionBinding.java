/*
 * Binds a layout made of one text view, which serves as both the root and the text field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hihonor.magazine.R;

/**
 * Binding of layout ad_introduction: the ad's introduction text of AdIntroductionView.
 */
public final class AdIntroductionBinding implements ViewBinding {
    private final TextView rootView;

    public final TextView adTextView;

    private AdIntroductionBinding(TextView rootView) {
        this.rootView = rootView;
        this.adTextView = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    /**
     * The parent only lends its layout params at inflation; the view joins it only when
     * attachToParent is true, which then needs a non-null parent.
     */
    public static AdIntroductionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.ad_introduction, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static AdIntroductionBinding bind(View view) {
        // Null fails instanceof too, so bind rejects null and non-text views alike.
        if (!(view instanceof TextView)) {
            throw new NullPointerException("rootView");
        }
        return new AdIntroductionBinding((TextView) view);
    }
}
