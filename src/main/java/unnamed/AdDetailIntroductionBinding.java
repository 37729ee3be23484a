/*
 * Binds a layout whose root is itself the text view, so the text field and the root are one
 * object.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hihonor.magazine.R;

/**
 * Binding of layout ad_detail_introduction: the ad's introduction text of AdIntroductionView.
 */
public final class AdDetailIntroductionBinding implements ViewBinding {
    private final TextView rootView;

    public final TextView adTextDetailContent;

    private AdDetailIntroductionBinding(TextView rootView) {
        this.rootView = rootView;
        this.adTextDetailContent = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    /**
     * Passing parent with false gives the view parent-fitted layout params without attaching it;
     * only attachToParent true adds it, and parent must then be non-null.
     */
    public static AdDetailIntroductionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.ad_detail_introduction, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static AdDetailIntroductionBinding bind(View view) {
        // A null view also fails the check, so a missing or non-text root throws.
        if (!(view instanceof TextView)) {
            throw new NullPointerException("rootView");
        }
        return new AdDetailIntroductionBinding((TextView) view);
    }
}
