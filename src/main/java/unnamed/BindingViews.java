package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The views that a hand-written binding needs from its layout; a missing one names its id. */
final class BindingViews {
    private BindingViews() {
    }

    static <T extends View> T require(View root, int id) {
        T view = root.getId() == id ? (T) root : ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
