/*
 * Inflates the user-agreement screen, or binds an already inflated one. Both inflate overloads
 * pass through bind, which casts the root and looks up the containers and the web view stub.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.hihonor.magazine.R;

/** View binding of layout/activity_user_agreement.xml. */
public final class ActivityUserAgreementBinding implements ViewBinding {
    private final android.widget.RelativeLayout rootView;
    public final android.widget.RelativeLayout main;
    public final android.widget.RelativeLayout rlContainer;
    public final android.view.ViewStub webViewStub;

    private ActivityUserAgreementBinding(android.widget.RelativeLayout rootView) {
        this.rootView = rootView;
        // findViewById also matches the root itself, so main is the root when the root carries
        // that id.
        this.main = rootView.findViewById(R.id.main);
        this.rlContainer = rootView.findViewById(R.id.rl_container);
        // The stub is kept unexpanded, so the web view exists only after whoever holds this
        // binding inflates it.
        this.webViewStub = rootView.findViewById(R.id.web_view_stub);
    }

    @Override
    public android.widget.RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityUserAgreementBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityUserAgreementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_user_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Inflation ends in bind, so both entry points share the same lookup.
        return bind(root);
    }

    public static ActivityUserAgreementBinding bind(View rootView) {
        // Any root that is not a RelativeLayout fails this cast.
        return new ActivityUserAgreementBinding((android.widget.RelativeLayout) rootView);
    }
}
