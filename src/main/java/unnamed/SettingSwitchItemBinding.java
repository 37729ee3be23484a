/*
 * Inflates the settings switch row, or binds an existing one, and looks up its title, summary and
 * switch once. Both inflate overloads end in bind, which casts the root to LinearLayout and fills
 * the fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.hihonor.magazine.R;

/** View binding of layout/settings_switch_item.xml. */
public final class SettingSwitchItemBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView title;
    public final android.widget.TextView summary;
    public final com.dorbebex.pictorial.settings.ui.view.PictorialRotationSwitch switchView;

    private SettingSwitchItemBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.title = rootView.findViewById(R.id.title);
        this.summary = rootView.findViewById(R.id.summary);
        this.switchView = rootView.findViewById(R.id.switch_view);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static SettingSwitchItemBinding inflate(LayoutInflater inflater) {
        // With no parent, the row gets no layout params from one and is not attached.
        return inflate(inflater, null, false);
    }

    public static SettingSwitchItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The row is always inflated unattached and added by hand afterwards, so the binding wraps
        // the row itself. The parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.settings_switch_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingSwitchItemBinding bind(View rootView) {
        // The view must be the row's LinearLayout root, or the cast throws.
        return new SettingSwitchItemBinding((android.widget.LinearLayout) rootView);
    }
}
