/*
 * Wraps the popup_view_with_shadow view tree: inflate creates the view unattached, adds it to the
 * parent by hand when asked, and passes it to bind, which looks up the one required child and
 * throws when it is absent, so llContent is never null in a built binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hihonor.magazine.R;

/**
 * Binding of layout popup_view_with_shadow: the more-menu frame with a raised content box.
 */
public final class PopupViewWithShadowBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final LinearLayout llContent;

    private PopupViewWithShadowBinding(FrameLayout rootView, LinearLayout llContent) {
        this.rootView = rootView;
        this.llContent = llContent;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static PopupViewWithShadowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PopupViewWithShadowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout's own root comes back rather than the parent, which
        // the FrameLayout cast in bind relies on.
        View root = inflater.inflate(R.layout.popup_view_with_shadow, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static PopupViewWithShadowBinding bind(View view) {
        LinearLayout llContent = ViewBindings.findChildViewById(view, R.id.ll_content);
        if (llContent == null) {
            throw new NullPointerException("Missing required view in popup_view_with_shadow");
        }
        return new PopupViewWithShadowBinding((FrameLayout) view, llContent);
    }
}
