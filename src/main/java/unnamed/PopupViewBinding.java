/*
 * Wraps the inflated popup_view root, a FrameLayout, with no child views bound. inflate builds the
 * view, and bind only casts it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hihonor.magazine.R;

/**
 * Binding of layout popup_view: the plain frame that takes the more-menu content.
 */
public final class PopupViewBinding implements ViewBinding {
    private final FrameLayout rootView;


    private PopupViewBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the layout attributes on the XML root are not applied.
     */
    public static PopupViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PopupViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PopupViewBinding bind(View view) {
        // Throws ClassCastException if the view is not a FrameLayout.
        return new PopupViewBinding((FrameLayout) view);
    }
}
