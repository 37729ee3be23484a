package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.dorbebex.pictorial.main.ui.widget.PictorialContainerView;
import com.dorbebex.pictorial.main.ui.widget.PictorialMaskView;

/**
 * View binding of layout item_pictorial_mask_view (PictorialMaskView, which inflates it into itself
 * and looks its views up): the pictures' container between the gradient masks above and below it.
 */
public final class PictorialMaskBinding implements ViewBinding {
    public final PictorialMaskView root;
    public final View bottomMask;
    public final PictorialContainerView containerView;
    public final View topMask;

    public PictorialMaskBinding(PictorialMaskView root, View bottomMask, PictorialContainerView containerView, View topMask) {
        this.root = root;
        this.bottomMask = bottomMask;
        this.containerView = containerView;
        this.topMask = topMask;
    }

    @Override
    public PictorialMaskView getRoot() {
        return root;
    }
}
