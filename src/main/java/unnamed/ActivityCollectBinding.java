/*
 * Binds the favourites layout. inflate builds the view tree from R.layout.activity_collect, and
 * bind wraps its FrameLayout root, whose constructor finds the recycleView child by id once.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.hihonor.magazine.R;

/** View binding of layout/activity_collect.xml (the favourites' grid). */
public final class ActivityCollectBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final androidx.recyclerview.widget.RecyclerView recycleView;

    private ActivityCollectBinding(android.widget.FrameLayout rootView) {
        this.rootView = rootView;
        this.recycleView = rootView.findViewById(R.id.recycleView);
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityCollectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation is always detached, so a parent only supplies layout params. The root is added by
     * hand when attachToParent is true, which needs a non-null parent.
     */
    public static ActivityCollectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_collect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a FrameLayout, or the cast throws ClassCastException.
     */
    public static ActivityCollectBinding bind(View rootView) {
        return new ActivityCollectBinding((android.widget.FrameLayout) rootView);
    }
}
