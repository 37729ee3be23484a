/*
 * Binds the extend settings layout. inflate builds the view tree from R.layout.activity_extend,
 * and bind wraps its ScrollView root. The constructor then finds the scroll view, the experience
 * switch and the content text by id, once.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.hihonor.magazine.R;

/** View binding of layout/activity_extend.xml. */
public final class ActivityExtendBinding implements ViewBinding {
    private final android.widget.ScrollView rootView;
    public final android.widget.ScrollView scrollView;
    public final android.widget.Switch extendSettingExperienceSwitch;
    public final android.widget.TextView htvExtendContent;

    private ActivityExtendBinding(android.widget.ScrollView rootView) {
        this.rootView = rootView;
        // findViewById also tests the root itself, so when the root carries the scroll_view id
        // this field is the root.
        this.scrollView = rootView.findViewById(R.id.scroll_view);
        this.extendSettingExperienceSwitch = rootView.findViewById(R.id.extend_setting_experience_switch);
        this.htvExtendContent = rootView.findViewById(R.id.htv_extend_content);
    }

    @Override
    public android.widget.ScrollView getRoot() {
        return rootView;
    }

    public static ActivityExtendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches. The root is added to parent only when attachToParent is true, and
     * parent must then be non-null.
     */
    public static ActivityExtendBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_extend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityExtendBinding bind(View rootView) {
        return new ActivityExtendBinding((android.widget.ScrollView) rootView);
    }
}
