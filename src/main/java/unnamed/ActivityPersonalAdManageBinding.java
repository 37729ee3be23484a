/*
 * Inflates the personal-ad settings screen and keeps its scroll root, title and two radio buttons.
 * Both inflate overloads end in the private constructor, which looks up each child once by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.hihonor.magazine.R;

/** View binding of layout/activity_personal_ad_manage.xml. */
public final class ActivityPersonalAdManageBinding implements ViewBinding {
    private final android.widget.ScrollView rootView;
    public final android.widget.ScrollView scrollView;
    public final android.widget.TextView titleContent;
    public final android.widget.RadioButton personalizedRadio;
    public final android.widget.RadioButton randomRadio;

    /**
     * The layout's root is itself the scroll view, so rootView and scrollView hold the same
     * object.
     */
    private ActivityPersonalAdManageBinding(android.widget.ScrollView rootView) {
        this.rootView = rootView;
        this.scrollView = rootView;
        this.titleContent = rootView.findViewById(R.id.title_content);
        this.personalizedRadio = rootView.findViewById(R.id.personalized_radio);
        this.randomRadio = rootView.findViewById(R.id.random_radio);
    }

    @Override
    public android.widget.ScrollView getRoot() {
        return rootView;
    }

    public static ActivityPersonalAdManageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPersonalAdManageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false still lets a non-null parent supply layout
        // parameters. The view is then added by hand only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_personal_ad_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityPersonalAdManageBinding((android.widget.ScrollView) root);
    }
}
