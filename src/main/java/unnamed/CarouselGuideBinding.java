/*
 * Holds the views of the carousel guide screen, found once by bind. The static table gives each id
 * a slot, mapBindings fills a 14-slot array from the inflated tree, and bind casts the slots it
 * needs into the typed fields. The binding has no variable or observed field, so its update cycle
 * has nothing to do.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.pictorial.common.widget.CustomTouchHwToolbar;
import com.dorbebex.pictorial.settings.ui.view.CarouselRecyclerView;
import com.hihonor.magazine.R;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Data binding of layout activity_carousel_guide (CarouselGuideActivity), with the views that the
 * settings module's DataBinderMapperImpl hands its constructor; it binds no variables.
 */
public final class CarouselGuideBinding extends ViewDataBinding {
    /** The layout's views with ids, at the indexes that the module's mapper reads them from. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 13 follow the layout's ids, and slot 0 is left to the root, which bind reads
        // as the LinearLayout. A slot number changed here must be matched by the index that bind
        // reads.
        viewsWithIds.put(R.id.content_column_layout, 1);
        viewsWithIds.put(R.id.toolbar, 2);
        viewsWithIds.put(R.id.guide_header_layout, 3);
        viewsWithIds.put(R.id.guide_title, 4);
        viewsWithIds.put(R.id.guide_sub_title, 5);
        viewsWithIds.put(R.id.guide_image_layout, 6);
        viewsWithIds.put(R.id.guide_image, 7);
        viewsWithIds.put(R.id.scroll_view, 8);
        viewsWithIds.put(R.id.carousel_view, 9);
        viewsWithIds.put(R.id.guide_phone_image, 10);
        viewsWithIds.put(R.id.button_column_layout, 11);
        viewsWithIds.put(R.id.guide_text, 12);
        viewsWithIds.put(R.id.guide_button, 13);
    }

    /**
     * Field names differ from the ids: button is guide_button, columnLayout is
     * button_column_layout, constraintLayout is guide_header_layout, imageConstraintLayout is
     * guide_image_layout, textView is guide_text, headerSubTextView is guide_sub_title, imageView
     * is guide_image and phoneImageView is guide_phone_image, the last of a different HwImageView
     * class.
     */
    public final HwButton button;
    public final ConstraintLayout imageConstraintLayout;
    public final HwColumnLinearLayout columnLayout;
    public final HwImageView imageView;
    public final com.hihonor.uikit.phone.hwimageview.widget.HwImageView phoneImageView;
    public final ConstraintLayout constraintLayout;
    public final HwColumnLinearLayout contentColumnLayout;
    public final LinearLayout rootLayout;
    public final CarouselRecyclerView carouselView;
    public final CustomTouchHwToolbar toolbar;
    public final HwTextView textView;
    public final HwTextView headerSubTextView;
    public long dirtyFlags;

    public CarouselGuideBinding(Object component, View root, HwButton button, ConstraintLayout imageConstraintLayout,
            HwColumnLinearLayout columnLayout, HwImageView imageView,
            com.hihonor.uikit.phone.hwimageview.widget.HwImageView phoneImageView, ConstraintLayout constraintLayout,
            HwColumnLinearLayout contentColumnLayout, LinearLayout rootLayout, CarouselRecyclerView carouselView,
            CustomTouchHwToolbar toolbar, HwTextView textView, HwTextView headerSubTextView) {
        // The last argument is the count of observed local fields; zero means the binding
        // registers no listeners on data objects.
        super(component, root, 0);
        this.button = button;
        this.imageConstraintLayout = imageConstraintLayout;
        this.columnLayout = columnLayout;
        this.imageView = imageView;
        this.phoneImageView = phoneImageView;
        this.constraintLayout = constraintLayout;
        this.contentColumnLayout = contentColumnLayout;
        this.rootLayout = rootLayout;
        this.carouselView = carouselView;
        this.toolbar = toolbar;
        this.textView = textView;
        this.headerSubTextView = headerSubTextView;
    }

    /** The binding of an inflated activity_carousel_guide, its views found as the module's mapper finds them. */
    public static CarouselGuideBinding bind(DataBindingComponent component, View root) {
        // 14 is one more than the highest slot. A view missing from the layout leaves its slot
        // null, and a view of another type than the cast makes bind throw ClassCastException.
        Object[] views = mapBindings(root, 14, viewsWithIds);
        return new CarouselGuideBinding(component, root, (HwButton) views[13], (ConstraintLayout) views[6],
                (HwColumnLinearLayout) views[11], (HwImageView) views[7],
                (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) views[10], (ConstraintLayout) views[3],
                (HwColumnLinearLayout) views[1], (LinearLayout) views[0], (CarouselRecyclerView) views[9],
                (CustomTouchHwToolbar) views[2], (HwTextView) views[12], (HwTextView) views[5]);
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever waiting to be bound, since executeBindings sets no values.
        return false;
    }

    @Override
    public void invalidateAll() {
        // requestRebind schedules executeBindings, which is empty here, so no view changes.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
    }
}
