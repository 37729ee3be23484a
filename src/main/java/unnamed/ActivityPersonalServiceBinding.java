/*
 * Inflates the personal-service settings screen and exposes its scroll root and the
 * personalized-content switch. The one-argument inflate calls the three-argument one with no
 * parent and no attaching.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.hihonor.magazine.R;

/** View binding of layout/activity_personal_service.xml. */
public final class ActivityPersonalServiceBinding implements ViewBinding {
    private final android.widget.ScrollView rootView;
    public final android.widget.ScrollView scrollView;
    public final android.widget.Switch personalizedContentSwitch;

    private ActivityPersonalServiceBinding(android.widget.ScrollView rootView) {
        this.rootView = rootView;
        // The layout's root is the scroll view, so both fields refer to one object.
        this.scrollView = rootView;
        this.personalizedContentSwitch = rootView.findViewById(R.id.personalized_content_switch);
    }

    @Override
    public android.widget.ScrollView getRoot() {
        return rootView;
    }

    public static ActivityPersonalServiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPersonalServiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Here the parent only shapes the layout parameters; addView below attaches the view when
        // asked.
        View root = inflater.inflate(R.layout.activity_personal_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityPersonalServiceBinding((android.widget.ScrollView) root);
    }
}
