/*
 * Holds the activity_privacy_manage views: inflate creates the ScrollView tree unattached, adds it
 * to the parent when asked, and the constructor looks up the two item rows by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.hihonor.magazine.R;

/** View binding of layout/activity_privacy_manage.xml. */
public final class PrivacyManageBinding implements ViewBinding {
    private final android.widget.ScrollView rootView;
    public final android.widget.ScrollView scrollView;
    public final View itemPersonalService;
    public final View itemExtendImprovement;

    private PrivacyManageBinding(android.widget.ScrollView rootView) {
        this.rootView = rootView;
        // The root is itself the scroll view, so both fields name the same object.
        this.scrollView = rootView;
        this.itemPersonalService = rootView.findViewById(R.id.item_personal_service);
        this.itemExtendImprovement = rootView.findViewById(R.id.item_extend_improvement);
    }

    @Override
    public android.widget.ScrollView getRoot() {
        return rootView;
    }

    public static PrivacyManageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PrivacyManageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_privacy_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // There is no bind method; the binding is only built here, from the inflated root cast to
        // ScrollView.
        return new PrivacyManageBinding((android.widget.ScrollView) root);
    }
}
