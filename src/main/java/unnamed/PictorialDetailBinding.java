/*
 * A data-binding class for the detail screen that tracks whether a rebind is pending.
 * invalidateAll marks the binding dirty and asks for a rebind. executeBindings clears the mark and
 * then runs the pending bindings of the two view-stub holders. hasPendingBindings reads the mark.
 * The view-id table fixes the index of each bound view in the layout.
 */
package unnamed;

import androidx.databinding.ViewStubProxy;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hihonor.magazine.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.pictorial.base.common.views.TransitionRoundedImageView;
import com.dorbebex.pictorial.biz.widgets.DetailAd10GameBottomView;
import com.dorbebex.pictorial.common.widget.PictorialParentScrollView;
import com.dorbebex.pictorial.main.ui.view.CarouselViewPager;
import com.dorbebex.pictorial.main.ui.widget.PartTouchHwToolbar;
import com.dorbebex.pictorial.main.ui.widget.PictorialImageStateView;
import com.dorbebex.pictorial.main.ui.widget.PictorialIndicatorView;
import com.dorbebex.pictorial.main.ui.widget.PictorialLoadingMoreView;

// Main detail view binding
public final class PictorialDetailBinding extends DetailViewBinding {
    /**
     * Maps each bound view id to an index from 1 to 15; no view uses index 0.
     */
    public static final SparseIntArray viewIdToIndex;

    /**
     * 1 after invalidateAll and 0 after executeBindings; any nonzero value means a rebind is
     * pending.
     */
    public long loadState;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdToIndex = sparseIntArray;
        sparseIntArray.put(R.id.parent_scroll_view, 1);
        viewIdToIndex.put(R.id.ll_container, 2);
        viewIdToIndex.put(R.id.viewpager, 3);
        viewIdToIndex.put(R.id.view_mask, 4);
        viewIdToIndex.put(R.id.ll_scroll_to_load_more_right, 5);
        viewIdToIndex.put(R.id.child_detail_view_stub, 6);
        viewIdToIndex.put(R.id.ani_pictorial_image, 7);
        viewIdToIndex.put(R.id.deeplink_error_state_view, 8);
        viewIdToIndex.put(R.id.top_mask, 9);
        viewIdToIndex.put(R.id.header, 10);
        viewIdToIndex.put(R.id.toolbar, 11);
        viewIdToIndex.put(R.id.detail_ad_bottom_game, 12);
        viewIdToIndex.put(R.id.tv_title, 13);
        viewIdToIndex.put(R.id.indicator_view2, 14);
        viewIdToIndex.put(R.id.ad_up_glide_drag_view_stub, 15);
    }

    /**
     * loadState is read and written under the instance lock, so hasPendingBindings sees
     * invalidateAll and executeBindings from other threads.
     */
    @Override
    public final boolean hasPendingBindings() {
        boolean z;
        synchronized (this) {
            z = this.loadState != 0;
        }
        return z;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.loadState = 1L;
        }
        // requestRebind runs outside the lock to avoid holding the monitor during callbacks.
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing before the child bindings run means an invalidateAll that arrives meanwhile
            // sets the state again and is not lost.
            this.loadState = 0L;
        }
        
        // Child bindings are executed after the state is cleared; holders without a binding are
        // skipped.
        ViewDataBinding coverBinding = this.coverHolder.getBinding();
        if (coverBinding != null) {
            coverBinding.executePendingBindings();
        }
        
        ViewDataBinding secondaryBinding = this.secondaryHolder.getBinding();
        if (secondaryBinding != null) {
            secondaryBinding.executePendingBindings();
        }
    }

    public PictorialDetailBinding(DataBindingComponent componentRoot, View view, 
            ViewStubProxy coverHolder, TransitionRoundedImageView coverImage, 
            ViewStubProxy secondaryHolder, PictorialImageStateView iamgeStateView, 
            DetailAd10GameBottomView gameBottomView, FrameLayout header, 
            LinearLayout layoutScrollToLoadMoreRight, PictorialIndicatorView indicatorView, 
            PictorialLoadingMoreView loadMoreView, PictorialParentScrollView parentScrollView, 
            PartTouchHwToolbar toolbar, View topMask, 
            HwTextView title, View viewMask, 
            CarouselViewPager viewPager) {
        // All views go to the parent class unchanged; this class adds only the pending-state
        // handling.
        super(componentRoot, view, coverHolder, coverImage, secondaryHolder, 
                iamgeStateView, gameBottomView, header, layoutScrollToLoadMoreRight, 
                indicatorView, loadMoreView, parentScrollView, toolbar, topMask, 
                title, viewMask, viewPager);
    }
}
