package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.dorbebex.pictorial.common.widget.CustomTouchHwToolbar;

/**
 * Base binding for the detail layout. It holds the fixed child views, and the container and root
 * go to the superclass with 0 as its second argument.
 */
public abstract class DetailBaseViewHolder extends BaseDetailBinding {

    public final View contentView;

    public final HwButton actionButton;

    public final HwColumnLinearLayout columnLayout;

    public final HwRecyclerView recyclerView;

    public final CustomTouchHwToolbar toolbar;

    public final ViewPager2 viewPager;

    public DetailBaseViewHolder(ComponentRoot root,
        View container, View contentView, HwButton actionButton,
        HwColumnLinearLayout columnLayout, HwRecyclerView recyclerView,
        CustomTouchHwToolbar toolbar, ViewPager2 viewPager) {
        super(container, 0, root);
        this.contentView = contentView;
        this.actionButton = actionButton;
        this.columnLayout = columnLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
