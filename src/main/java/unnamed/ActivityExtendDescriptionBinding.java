/*
 * Binds the extend description layout. inflate builds it from R.layout.activity_extend_description
 * and wraps the ScrollView root, whose constructor finds the experience switch and the personal
 * service item by id. There is no separate bind entry point.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.hihonor.magazine.R;

/** View binding of layout/activity_extend_description.xml. */
public final class ActivityExtendDescriptionBinding implements ViewBinding {
    private final android.widget.ScrollView rootView;
    public final android.widget.ScrollView scrollView;
    public final android.widget.Switch experienceSwitch;
    public final View itemPersonalService;

    private ActivityExtendDescriptionBinding(android.widget.ScrollView rootView) {
        this.rootView = rootView;
        // The root itself serves as the scroll view, so both fields point to one object.
        this.scrollView = rootView;
        this.experienceSwitch = rootView.findViewById(R.id.experience_switch);
        this.itemPersonalService = rootView.findViewById(R.id.item_personal_service);
    }

    @Override
    public android.widget.ScrollView getRoot() {
        return rootView;
    }

    public static ActivityExtendDescriptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation is detached, and the root is added by hand only when attachToParent is true. A
     * root that is not a ScrollView fails the cast.
     */
    public static ActivityExtendDescriptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_extend_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityExtendDescriptionBinding((android.widget.ScrollView) root);
    }
}
