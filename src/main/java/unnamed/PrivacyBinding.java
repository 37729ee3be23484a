/*
 * Holds the activity_privacy views: inflate creates the tree unattached, adds it to the parent
 * when asked, and bind casts the root to LinearLayout while the constructor looks up four children
 * by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.hihonor.magazine.R;

/** View binding of layout/activity_privacy.xml. */
public final class PrivacyBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.Toolbar toolbar;
    public final android.widget.FrameLayout overScrollLayout;
    public final android.widget.RelativeLayout rlContainer;
    public final android.view.ViewStub webViewStub;

    private PrivacyBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        // No lookup is checked, so any field whose view is absent from the layout stays null, and
        // callers must allow for that.
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.overScrollLayout = rootView.findViewById(R.id.over_scroll_layout);
        this.rlContainer = rootView.findViewById(R.id.rl_container);
        this.webViewStub = rootView.findViewById(R.id.web_view_stub);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static PrivacyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PrivacyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation so the returned view is the LinearLayout root that bind
        // casts; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PrivacyBinding bind(View rootView) {
        return new PrivacyBinding((android.widget.LinearLayout) rootView);
    }
}
