/*
 * An empty data binding for the magazine tab fragment: it declares no variables, never reports
 * pending work, and binds nothing when a rebind runs.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.hihonor.magazine.databinding.FragmentMagazineTabBinding;

/** The binding of fragment_magazine_tab that the magazine module's mapper makes; no variables. */
public final class FragmentMagazineTabBindingImpl extends FragmentMagazineTabBinding {
    public FragmentMagazineTabBindingImpl(View root, DataBindingComponent component) {
        super(component, root);
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
        // requestRebind only schedules a pass, and that pass calls the empty executeBindings
        // below.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
    }
}
