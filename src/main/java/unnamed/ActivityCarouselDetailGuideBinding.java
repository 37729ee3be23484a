/*
 * Abstract data-binding base for the carousel guide detail layout. A subclass passes the binding
 * component, the root view and six child views to the constructor. The first two go on to
 * ViewDataBinding, and the children are kept in public final fields for the screen to use.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.dorbebex.pictorial.common.widget.CustomTouchHwToolbar;

/**
 * Base binding for the carousel guide's detail layout (activity_carousel_detail_guide). It holds
 * the fixed child views; the component, container and 0 local fields go to the superclass.
 */
public abstract class ActivityCarouselDetailGuideBinding extends ViewDataBinding {

    public final View contentView;

    public final HwButton actionButton;

    public final HwColumnLinearLayout columnLayout;

    public final HwRecyclerView recyclerView;

    public final CustomTouchHwToolbar toolbar;

    public final ViewPager2 viewPager;

    /**
     * The parameter named root is the DataBindingComponent and container is the layout's root
     * View, so both reach super before any child view is stored.
     */
    public ActivityCarouselDetailGuideBinding(DataBindingComponent root,
        View container, View contentView, HwButton actionButton,
        HwColumnLinearLayout columnLayout, HwRecyclerView recyclerView,
        CustomTouchHwToolbar toolbar, ViewPager2 viewPager) {
        super(root, container, 0);
        this.contentView = contentView;
        this.actionButton = actionButton;
        this.columnLayout = columnLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
