/*
 * Keeps the lock-screen favourites layout's root LinearLayout and its layout, list and toolbar
 * children, all found beforehand and passed to the constructor. getRoot returns the root for the
 * host to show.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hihonor.android.widget.HwToolbar;

/** View binding of layout/activity_collect_lock_screen.xml (the favourites to set on the lock screen). */
public final class ActivityCollectLockScreenBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout layout;
    public final RecyclerView recycleView;
    public final HwToolbar toolbar;

    /**
     * Arguments are stored unchecked, in field order.
     */
    public ActivityCollectLockScreenBinding(LinearLayout rootView, LinearLayout layout, RecyclerView recycleView, HwToolbar toolbar) {
        this.rootView = rootView;
        this.layout = layout;
        this.recycleView = recycleView;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
