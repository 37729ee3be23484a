/*
 * Layout binding for a toolbar, a sub-tab widget and two view pagers, with no bound variables, so
 * a rebind does nothing but clear the dirty flag. All reads and writes of the flag lock on this
 * object.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.magazine.R;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

public final class ToolbarSubTabBinding extends BaseToolbarBinding {
    /**
     * Maps each child view's resource ID to a slot number from 1 to 5.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.ll_top, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.subTab_layout, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
        sViewsWithIds.put(R.id.viewPager2, 5);
    }

    public ToolbarSubTabBinding(ComponentRoot root, View root2, LinearLayoutCompat llTop, HwSubTabWidget subTabLayout, HwToolbar toolbar, HwViewPager viewPager, HwViewPager viewPager2) {
        super(root, root2, llTop, subTabLayout, toolbar, viewPager, viewPager2);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // requestRebind runs after the lock is released, so a later executeBindings can take the
        // lock to clear the flag.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

}
