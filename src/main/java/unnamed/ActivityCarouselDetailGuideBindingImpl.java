package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.dorbebex.pictorial.common.widget.CustomTouchHwToolbar;
import com.hihonor.magazine.R;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

/**
 * Data binding of layout activity_carousel_detail_guide (CarouselGuideDetailActivity), with the
 * views that the settings module's DataBinderMapperImpl hands its constructor; no variables.
 */
public final class ActivityCarouselDetailGuideBindingImpl extends ActivityCarouselDetailGuideBinding {
    /** The layout's views with ids, at the indexes that the module's mapper reads them from. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.content_column_layout, 1);
        viewsWithIds.put(R.id.pager_container, 2);
        viewsWithIds.put(R.id.view_pager, 3);
        viewsWithIds.put(R.id.toolbar, 4);
        viewsWithIds.put(R.id.content_view, 5);
        viewsWithIds.put(R.id.button_column_layout, 6);
        viewsWithIds.put(R.id.recycler_view, 7);
        viewsWithIds.put(R.id.action_button, 8);
    }

    public long dirtyFlags;

    public ActivityCarouselDetailGuideBindingImpl(DataBindingComponent component, View root, View contentView, HwButton actionButton,
            HwColumnLinearLayout columnLayout, HwRecyclerView recyclerView, CustomTouchHwToolbar toolbar,
            ViewPager2 viewPager) {
        super(component, root, contentView, actionButton, columnLayout, recyclerView, toolbar, viewPager);
    }

    /** The binding of an inflated activity_carousel_detail_guide, its views found as the module's mapper finds them. */
    public static ActivityCarouselDetailGuideBindingImpl bind(DataBindingComponent component, View root) {
        Object[] views = mapBindings(root, 9, viewsWithIds);
        return new ActivityCarouselDetailGuideBindingImpl(component, root, (View) views[5], (HwButton) views[8],
                (HwColumnLinearLayout) views[6], (HwRecyclerView) views[7], (CustomTouchHwToolbar) views[4],
                (ViewPager2) views[3]);
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected void executeBindings() {
    }
}
