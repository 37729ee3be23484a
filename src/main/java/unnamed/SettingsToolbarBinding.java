/*
 * Inflates or binds the settings toolbar layout and exposes its toolbar. inflate always ends in
 * bind, which casts the root to Toolbar.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.hihonor.magazine.R;

/** View binding of layout/layout_settings_toolbar.xml. */
public final class SettingsToolbarBinding implements ViewBinding {
    private final android.widget.Toolbar rootView;
    /**
     * findViewById checks the view itself first, so this is the root when the root carries the
     * toolbar id, or else a child Toolbar with that id.
     */
    public final android.widget.Toolbar toolbar;

    private SettingsToolbarBinding(android.widget.Toolbar rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
    }

    @Override
    public android.widget.Toolbar getRoot() {
        return rootView;
    }

    public static SettingsToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SettingsToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and then added only when asked, so parent must be non-null if
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_settings_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingsToolbarBinding bind(View rootView) {
        // Throws ClassCastException unless the layout's root is a Toolbar.
        return new SettingsToolbarBinding((android.widget.Toolbar) rootView);
    }
}
