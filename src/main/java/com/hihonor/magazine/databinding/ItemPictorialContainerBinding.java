package com.hihonor.magazine.databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import com.dorbebex.pictorial.main.ui.widget.PictorialImageStateView;
import com.dorbebex.pictorial.main.ui.widget.PictorialViewPager;
import com.hihonor.magazine.R;

/**
 * View binding of layout/item_pictorial_container.xml, which PictorialContainerView inflates into
 * itself: the pager of a group's pictures and the single picture, one of them shown.
 */
public final class ItemPictorialContainerBinding implements ViewBinding {
    private final View rootView;
    public final PictorialViewPager viewPager;
    public final PictorialImageStateView pictorialImage;

    private ItemPictorialContainerBinding(View rootView) {
        this.rootView = rootView;
        this.viewPager = rootView.findViewById(R.id.view_pager_container);
        this.pictorialImage = rootView.findViewById(R.id.pictorial_image_state);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemPictorialContainerBinding bind(View rootView) {
        return new ItemPictorialContainerBinding(rootView);
    }
}
