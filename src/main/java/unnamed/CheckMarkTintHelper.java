/*
 * Re-applies a stored tint list and tint mode to a checkable view's check-mark drawable. The
 * drawable is left untouched when the view has none or when neither has-flag is set.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class CheckMarkTintHelper {
    public boolean applyPending;
    public final CheckableView view;
    public ColorStateList tintList = null;
    public PorterDuff.Mode tintMode = null;
    public boolean hasTintList = false;
    public boolean hasTintMode = false;

    public CheckMarkTintHelper(CheckableView checkableView) {
        this.view = checkableView;
    }

    public final void applyCheckMarkTint() {
        CheckableView checkableView = this.view;
        Drawable checkMarkDrawable = checkableView.getCheckMarkDrawable();
        if (checkMarkDrawable != null) {
            if (this.hasTintList || this.hasTintMode) {
                // Mutating first keeps the tint on this drawable instance and off any other holder
                // of its shared state.
                Drawable mutate = checkMarkDrawable.mutate();
                if (this.hasTintList) {
                    TintCompat.Api.setTintList(mutate, this.tintList);
                }
                if (this.hasTintMode) {
                    TintCompat.Api.setTintMode(mutate, this.tintMode);
                }
                // A stateful tint needs the view's current drawable state to pick its colour.
                if (mutate.isStateful()) {
                    mutate.setState(checkableView.getDrawableState());
                }
                checkableView.setCheckMarkDrawable(mutate);
            }
        }
    }
}
