/*
 * bind casts the inflated root to a FrameLayout and passes it to the private constructor, which
 * looks up each child view once by id. Only the detail sheet is wrapped in a proxy tied to this
 * binding. The two failure layouts stay plain stubs. The three binding overrides do nothing beyond
 * what the base class needs, because no variables exist.
 */
package unnamed;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.dorbebex.pictorial.common.widget.PictorialParentScrollView;
import com.dorbebex.pictorial.main.ui.view.CarouselViewPager;
import com.dorbebex.pictorial.main.ui.widget.PartTouchHwToolbar;
import com.dorbebex.pictorial.main.ui.widget.PictorialImageStateView;
import com.dorbebex.pictorial.main.ui.widget.PictorialIndicatorView;
import com.dorbebex.pictorial.main.ui.widget.PictorialLoadingMoreView;
import com.hihonor.magazine.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Data binding of layout activity_pictorial_detail (PictorialDetailActivity and its deep-link
 * form): the pictures' pager with its title, indicator and load-more view, the scroll view that
 * pulls the detail sheet (detailStub, inflated on first use) over it, the transition picture, the
 * loading and failure states and the title bar. It binds no variables.
 */
public final class ActivityPictorialDetailBinding extends ViewDataBinding {
    /**
     * This is the layout's root itself, not a child found by id.
     */
    public final FrameLayout layoutRoot;
    public final View backgroundView;
    /**
     * The scroll view's child views are found from the root like all the others, so their nesting
     * in the layout does not matter here.
     */
    public final PictorialParentScrollView parentScrollView;
    public final View pageBackground;
    public final CarouselViewPager viewpager;
    public final HwTextView titleTextView;
    public final PictorialIndicatorView indicatorView2;
    public final PictorialLoadingMoreView loadingMoreView;
    public final ViewStubProxy detailStub;
    public final ImageView aniImageView;
    public final PictorialImageStateView imageStateView;
    public final ViewStub layoutLoadingFailure;
    public final ViewStub layoutLoadingFailureNoNet;
    public final View dividerView;
    public final FrameLayout gameBottomView;
    public final FrameLayout bottomContainer;
    public final View refreshView;
    public final View toolbarMask;
    public final FrameLayout toolbarLayout;
    public final PartTouchHwToolbar toolbar;

    /**
     * The super call passes 0 as the count of observed fields, so changes in no field trigger a
     * rebind.
     */
    private ActivityPictorialDetailBinding(DataBindingComponent component, FrameLayout root) {
        super(component, root, 0);
        this.layoutRoot = root;
        this.backgroundView = BindingViews.require(root, R.id.background_view);
        this.parentScrollView = BindingViews.require(root, R.id.parent_scroll_view);
        this.pageBackground = BindingViews.require(root, R.id.page_background);
        this.viewpager = BindingViews.require(root, R.id.viewpager);
        this.titleTextView = BindingViews.require(root, R.id.title_text_view);
        this.indicatorView2 = BindingViews.require(root, R.id.indicator_view2);
        this.loadingMoreView = BindingViews.require(root, R.id.loading_more_view);
        // The stub is wrapped so that the detail sheet is inflated only on first use. Its inflated
        // view is then reached through the proxy rather than through a field of its own.
        this.detailStub = new ViewStubProxy(BindingViews.<ViewStub>require(root, R.id.detail_stub));
        // The proxy is tied to this binding, so a layout inflated from the stub is bound with this
        // binding's component.
        this.detailStub.setContainingBinding(this);
        this.aniImageView = BindingViews.require(root, R.id.ani_image_view);
        this.imageStateView = BindingViews.require(root, R.id.image_state_view);
        // The failure layouts are kept as raw ViewStubs with no proxy. Whoever inflates them works
        // with the inflated views directly, outside data binding.
        this.layoutLoadingFailure = BindingViews.require(root, R.id.layout_loading_failure);
        this.layoutLoadingFailureNoNet = BindingViews.require(root, R.id.layout_loading_failure_no_net);
        this.dividerView = BindingViews.require(root, R.id.divider_view);
        this.gameBottomView = BindingViews.require(root, R.id.game_bottom_view);
        this.bottomContainer = BindingViews.require(root, R.id.bottom_container);
        this.refreshView = BindingViews.require(root, R.id.refresh_view);
        this.toolbarMask = BindingViews.require(root, R.id.toolbar_mask);
        this.toolbarLayout = BindingViews.require(root, R.id.toolbar_layout);
        this.toolbar = BindingViews.require(root, R.id.toolbar);
    }

    /**
     * The root must be a FrameLayout; any other view fails the cast with a ClassCastException.
     */
    public static ActivityPictorialDetailBinding bind(DataBindingComponent component, View root) {
        return new ActivityPictorialDetailBinding(component, (FrameLayout) root);
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing can be pending, because the layout binds no variables.
        return false;
    }

    @Override
    public void invalidateAll() {
        // The scheduled rebind only reaches the empty executeBindings.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
    }
}
