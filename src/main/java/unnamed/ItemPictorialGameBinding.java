/*
 * Inflates the game page's layout and keeps two views: its root, which must be a FrameLayout, and
 * the guide view found by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.hihonor.magazine.R;
import com.dorbebex.pictorial.main.ui.view.PictorialGuideUpView;

/**
 * View binding of layout item_pictorial_game, a promoted game's page in the viewer
 * (GamePictorialViewHolder): the views it binds by name.
 */
public final class ItemPictorialGameBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final PictorialGuideUpView guideUpView;

    private ItemPictorialGameBinding(FrameLayout rootLayout) {
        this.rootLayout = rootLayout;
        this.guideUpView = rootLayout.findViewById(R.id.guide_up_view);
    }

    public static ItemPictorialGameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the parent still supplies the root's layout params.
        // The root is added by hand only when asked, and then parent must not be null.
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.item_pictorial_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemPictorialGameBinding(root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
