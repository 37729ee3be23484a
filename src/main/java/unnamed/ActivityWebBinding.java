/*
 * bind finds the container and the toolbar under a given view and refuses to build the binding if
 * either is missing. inflate inflates the web layout without a parent and passes the root to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magazine.R;

/**
 * Binding of layout activity_web: the web screen's toolbar and the container that takes its WebView.
 */
public final class ActivityWebBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout container;

    public final Toolbar toolbar;

    private ActivityWebBinding(LinearLayout rootView, LinearLayout container, Toolbar toolbar) {
        this.rootView = rootView;
        this.container = container;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityWebBinding inflate(LayoutInflater inflater) {
        // With a null parent, the layout_ attributes on the layout's root are not applied when it
        // is inflated.
        return bind(inflater.inflate(R.layout.activity_web, null, false));
    }

    public static ActivityWebBinding bind(View view) {
        // findChildViewById searches only the view's descendants, not the view itself.
        LinearLayout container = ViewBindings.findChildViewById(view, R.id.container);
        Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
        if (container == null || toolbar == null) {
            // The container is checked first, so when both views are missing the message names the
            // container.
            int id = container == null ? R.id.container : R.id.toolbar;
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }
        // The view itself becomes the root and must be a LinearLayout.
        return new ActivityWebBinding((LinearLayout) view, container, toolbar);
    }
}
