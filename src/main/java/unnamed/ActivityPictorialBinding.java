/*
 * Holds the typed view references of the pictorial screen's layout as a data-binding class. The
 * constructor takes the root view and every child view, hands the root to ViewDataBinding, and
 * stores each child in a public final field. The title and state slots arrive as ViewStubProxy, so
 * those views exist only once their stub is inflated, while the other fields are live views from
 * the start. The class is abstract, so a concrete subclass supplies the binding behavior
 * ViewDataBinding requires.
 */
package unnamed;

import androidx.databinding.ViewStubProxy;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.pictorial.common.widget.PictorialParentScrollView;
import com.dorbebex.pictorial.main.ui.view.CarouselViewPager;
import com.dorbebex.pictorial.main.ui.widget.PartTouchHwToolbar;
import com.dorbebex.pictorial.main.ui.widget.PictorialIndicatorView;
import com.dorbebex.pictorial.main.ui.widget.PictorialLoadingMoreView;

public abstract class ActivityPictorialBinding extends ViewDataBinding {
    /**
     * The three title slots are stubs, so code must inflate or check the proxy before it uses the
     * view inside.
     */
    public final ViewStubProxy firstTitle;
    public final ViewStubProxy secondTitle;
    public final ViewStubProxy thirdTitle;
    public final FrameLayout containerLayout;

    public final LinearLayout contentLayout;

    public final StateLayout stateLayout;

    public final PictorialIndicatorView indicatorView;
    /**
     * The first loading-more argument becomes the bottom view and the second becomes the top view,
     * so swapping the arguments swaps their roles.
     */
    public final PictorialLoadingMoreView bottomLoadingMoreView;

    public final PictorialLoadingMoreView topLoadingMoreView;

    public final PictorialParentScrollView scrollView;
    public final PartTouchHwToolbar toolbar;
    public final View emptyView;
    /**
     * This is a stub of its own, separate from stateLayout, which is a live view.
     */
    public final ViewStubProxy stateView;
    public final FrameLayout layout;
    public final HwTextView textView;
    public final View divider;

    public final CarouselViewPager viewPager;

    /**
     * Each positional parameter is assigned to one field, so the argument order must match the
     * field order exactly. Two FrameLayouts, two loading-more views and three plain View arguments
     * share types, so a mix-up among them still compiles.
     */
    public ActivityPictorialBinding(DataBindingComponent componentRoot, View view, ViewStubProxy titleHolder, ViewStubProxy titleHolder2, ViewStubProxy titleHolder3, FrameLayout frameLayout, LinearLayout linearLayout, StateLayout stateLayout, PictorialIndicatorView pictorialIndicatorView, PictorialLoadingMoreView pictorialLoadingMoreView, PictorialLoadingMoreView pictorialLoadingMoreView2, PictorialParentScrollView pictorialParentScrollView, PartTouchHwToolbar partTouchHwToolbar, View view2, ViewStubProxy stateViewHolder, FrameLayout frameLayout2, HwTextView hwTextView, View view3, CarouselViewPager carouselViewPager) {
        // The component and the root view are handed to the base binding with no observed fields.
        super(componentRoot, view, 0);
        this.firstTitle = titleHolder;
        this.secondTitle = titleHolder2;
        this.thirdTitle = titleHolder3;
        this.containerLayout = frameLayout;
        this.contentLayout = linearLayout;
        this.stateLayout = stateLayout;
        this.indicatorView = pictorialIndicatorView;
        this.bottomLoadingMoreView = pictorialLoadingMoreView;
        this.topLoadingMoreView = pictorialLoadingMoreView2;
        this.scrollView = pictorialParentScrollView;
        this.toolbar = partTouchHwToolbar;
        this.emptyView = view2;
        this.stateView = stateViewHolder;
        this.layout = frameLayout2;
        this.textView = hwTextView;
        this.divider = view3;
        this.viewPager = carouselViewPager;
    }
}
