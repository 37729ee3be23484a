/*
 * View binding for layout_magic_toolbar, whose root view is the HwToolbar itself, so getRoot and
 * hwToolbar return the same view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.magazine.R;

/** View binding of layout_magic_toolbar: the toolbar of the magic-toolbar screens. */
public final class MagicToolbarBinding implements ViewBinding {
    private final HwToolbar rootView;
    public final HwToolbar hwToolbar;

    private MagicToolbarBinding(HwToolbar rootView) {
        this.rootView = rootView;
        this.hwToolbar = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static MagicToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MagicToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the layout's own root; it is added
        // to the parent below only when asked.
        View root = inflater.inflate(R.layout.layout_magic_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new MagicToolbarBinding((HwToolbar) root.findViewById(R.id.hw_toolbar));
    }
}
