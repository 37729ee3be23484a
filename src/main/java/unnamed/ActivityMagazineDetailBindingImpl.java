package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of activity_magazine_detail that the magazine module's mapper makes; no variables. */
public final class ActivityMagazineDetailBindingImpl extends ActivityMagazineDetailBinding {
    public ActivityMagazineDetailBindingImpl(View root, DataBindingComponent component) {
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
