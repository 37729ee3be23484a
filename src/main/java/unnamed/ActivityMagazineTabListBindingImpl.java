package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of activity_magazine_tab_list that the magazine module's mapper makes; no variables. */
public final class ActivityMagazineTabListBindingImpl extends ActivityMagazineTabListBinding {
    public ActivityMagazineTabListBindingImpl(View root, DataBindingComponent component) {
        super(component, root);
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected void executeBindings() {
    }
}
