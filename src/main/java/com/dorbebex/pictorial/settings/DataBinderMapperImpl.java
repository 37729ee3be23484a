/*
 * Builds data-binding objects for seven settings layouts. getDataBinder turns a layout resource id
 * into a case number 1–7 through layoutIds, requires the root view's tag to equal that layout's
 * "layout/<name>_0" string, gathers child views with BaseDetailBinding.mapBindings, and builds the
 * matching binding class. Each binding gets every dirty flag set and is then invalidated.
 * getLayoutId maps the same tag strings back to layout ids through LayoutIdLookup, and
 * convertBrIdToString reads BrIdLookup. Layouts outside the seven produce null.
 */
package com.dorbebex.pictorial.settings;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.magazine.R;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.pictorial.base.common.views.RoundedImageView;
import com.dorbebex.pictorial.common.widget.CustomTouchHwToolbar;
import com.dorbebex.pictorial.settings.ui.view.CarouselRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseDetailBinding;
import unnamed.BinderMapper;
import unnamed.ActivityCarouselDetailGuideBindingImpl;
import unnamed.CarouselGuideBinding;
import unnamed.ComponentRoot;
import unnamed.ItemFavoriteBinding;
import unnamed.ItemMagazineScreenLockBinding;
import unnamed.ItemSubscribeChannelBinding;
import unnamed.ItemSubscribeSubChannelBinding;
import unnamed.MapUtils;
import unnamed.SubscribeChannelBinding;

public class DataBinderMapperImpl extends BinderMapper {

    /**
     * Maps layout resource ids to case numbers. SparseIntArray.get returns 0 for a missing key, so
     * 0 means "not one of these layouts". The constructor argument 7 is only the initial capacity.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(7);

    static {
        // The values 1–7 must match the switch cases in getDataBinder. A new layout needs an entry
        // here, a case there and a tag entry in LayoutIdLookup.
        layoutIds.put(R.layout.activity_carousel_detail_guide, 1);
        layoutIds.put(R.layout.activity_carousel_guide, 2);
        layoutIds.put(R.layout.activity_subscribe_channel, 3);
        layoutIds.put(R.layout.layout_item_favorite, 4);
        layoutIds.put(R.layout.layout_item_magazine_screen_lock, 5);
        layoutIds.put(R.layout.layout_item_subscribe_channel, 6);
        layoutIds.put(R.layout.layout_item_subscribe_sub_channel, 7);
    }

    @Override
    public final BaseDetailBinding getDataBinder(ComponentRoot bindingComponent, View view, int layoutId) {
        // For an unknown layout id tmpInt is 0, so the whole switch is skipped and the method
        // returns null at the end.
        int tmpInt = layoutIds.get(layoutId);
        if (tmpInt > 0) {
            // For a known layout the root tag is required. A missing tag throws instead of
            // returning null.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only its exact "_0" tag string. Any other non-null tag throws
            // IllegalArgumentException with a message built from the tag and the layout name.
            switch (tmpInt) {
                case 1 :
                    {
                        if ("layout/activity_carousel_detail_guide_0".equals(tag)) {
                            // Nine entries are requested and indices 0 through 8 are all read
                            // below. Index 0 is the root LinearLayout, whose tag is cleared before
                            // the root tag is set.
                            Object[] bindings = BaseDetailBinding.mapBindings(view, 9, ActivityCarouselDetailGuideBindingImpl.viewsWithIds);
                            View childView = (View) bindings[5];
                            HwButton button = (HwButton) bindings[8];
                            FrameLayout frameLayout = (FrameLayout) bindings[2];
                            HwColumnLinearLayout columnLayout = (HwColumnLinearLayout) bindings[6];
                            HwColumnLinearLayout contentColumnLayout = (HwColumnLinearLayout) bindings[1];
                            HwRecyclerView recyclerView = (HwRecyclerView) bindings[7];
                            CustomTouchHwToolbar toolbar = (CustomTouchHwToolbar) bindings[4];
                            ViewPager2 viewPager = (ViewPager2) bindings[3];
                            ActivityCarouselDetailGuideBindingImpl binding = new ActivityCarouselDetailGuideBindingImpl(bindingComponent, view, childView,
                                    button, columnLayout, recyclerView, toolbar, viewPager);
                            // -1L sets all 64 bits, so every field of the binding starts out dirty
                            // before invalidateAll runs.
                            binding.dirtyFlags = -1L;
                            ((LinearLayout) bindings[0]).setTag(null);
                            // The root's own tag is cleared first, then setRootTag links the
                            // binding to the view. Cases 2 and 7 do this differently, by storing
                            // the binding under R.id.dataBinding.
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(MapUtils.concat(tag, "The tag for activity_carousel_detail_guide is invalid. Received: "));
                    }
                case 2 :
                    {
                        if ("layout/activity_carousel_guide_0".equals(tag)) {
                            // Fourteen entries are requested, and indices 0 through 13 are each
                            // cast to their widget type below. A layout change that reorders the
                            // views must update these indices.
                            Object[] bindings = BaseDetailBinding.mapBindings(view, 14, CarouselGuideBinding.viewsWithIds);
                            HwButton button = (HwButton) bindings[13];
                            ConstraintLayout imageConstraintLayout = (ConstraintLayout) bindings[6];
                            HwColumnLinearLayout columnLayout = (HwColumnLinearLayout) bindings[11];
                            HwImageView imageView = (HwImageView) bindings[7];
                            com.hihonor.uikit.phone.hwimageview.widget.HwImageView phoneImageView = (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[10];
                            ConstraintLayout constraintLayout = (ConstraintLayout) bindings[3];
                            HwColumnLinearLayout contentColumnLayout = (HwColumnLinearLayout) bindings[1];
                            LinearLayout rootLayout = (LinearLayout) bindings[0];
                            NestedScrollView scrollView = (NestedScrollView) bindings[8];
                            CarouselRecyclerView carouselView = (CarouselRecyclerView) bindings[9];
                            CustomTouchHwToolbar toolbar = (CustomTouchHwToolbar) bindings[2];
                            HwTextView textView = (HwTextView) bindings[12];
                            HwTextView headerTextView = (HwTextView) bindings[4];
                            HwTextView headerSubTextView = (HwTextView) bindings[5];
                            // Only thirteen of the collected views go into the constructor, in the
                            // order CarouselGuideBinding expects.
                            CarouselGuideBinding binding = new CarouselGuideBinding(bindingComponent, view, button,
                                    imageConstraintLayout, columnLayout, imageView, phoneImageView, constraintLayout,
                                    contentColumnLayout, rootLayout, carouselView, toolbar, textView, headerSubTextView);
                            binding.dirtyFlags = -1L;
                            // Here the root's tag is cleared through the binding's rootLayout
                            // field, and the binding is stored on the view under R.id.dataBinding
                            // instead of through setRootTag.
                            binding.rootLayout.setTag(null);
                            view.setTag(R.id.dataBinding, binding);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(MapUtils.concat(tag, "The tag for activity_carousel_guide is invalid. Received: "));
                    }
                case 3 :
                    {
                        if ("layout/activity_subscribe_channel_0".equals(tag)) {
                            // Three entries: index 0 is the root ConstraintLayout, 1 is the
                            // RecyclerView and 2 is the button.
                            Object[] bindings = BaseDetailBinding.mapBindings(view, 3, SubscribeChannelBinding.viewsWithIds);
                            HwButton button = (HwButton) bindings[2];
                            RecyclerView recyclerView = (RecyclerView) bindings[1];
                            SubscribeChannelBinding binding = new SubscribeChannelBinding(bindingComponent, view, button, recyclerView);
                            binding.dirtyFlags = -1L;
                            ((ConstraintLayout) bindings[0]).setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(MapUtils.concat(tag, "The tag for activity_subscribe_channel is invalid. Received: "));
                    }
                case 4 :
                    {
                        if ("layout/layout_item_favorite_0".equals(tag)) {
                            Object[] bindings = BaseDetailBinding.mapBindings(view, 3, ItemFavoriteBinding.viewsWithIds);
                            RoundedImageView imageView = (RoundedImageView) bindings[1];
                            com.hihonor.uikit.hwtextview.widget.HwTextView textView = (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[2];
                            // For cases 4 through 6 the binding is built from the root view, the
                            // literal 0 and the component only, unlike cases 1–3, which pass
                            // individual views.
                            ItemFavoriteBinding binding = new ItemFavoriteBinding(view, 0, bindingComponent);
                            binding.dirtyFlags = -1L;
                            ((LinearLayoutCompat) bindings[0]).setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(MapUtils.concat(tag, "The tag for layout_item_favorite is invalid. Received: "));
                    }
                case 5 :
                    {
                        if ("layout/layout_item_magazine_screen_lock_0".equals(tag)) {
                            Object[] bindings = BaseDetailBinding.mapBindings(view, 3, ItemMagazineScreenLockBinding.viewsWithIds);
                            RoundedImageView imageView = (RoundedImageView) bindings[1];
                            com.hihonor.uikit.hwtextview.widget.HwTextView textView = (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[2];
                            // Same construction pattern as the favorite item in case 4:
                            // mapBindings over three entries, then a binding from the root view, 0
                            // and the component.
                            ItemMagazineScreenLockBinding binding = new ItemMagazineScreenLockBinding(view, 0, bindingComponent);
                            binding.dirtyFlags = -1L;
                            ((LinearLayoutCompat) bindings[0]).setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(MapUtils.concat(tag, "The tag for layout_item_magazine_screen_lock is invalid. Received: "));
                    }
                case 6 :
                    {
                        if ("layout/layout_item_subscribe_channel_0".equals(tag)) {
                            // Five entries: the root ConstraintLayout at 0, then the linear
                            // layout, image, text and nested RecyclerView at 1 to 4.
                            Object[] bindings = BaseDetailBinding.mapBindings(view, 5, ItemSubscribeChannelBinding.viewsWithIds);
                            HwImageView imageView = (HwImageView) bindings[2];
                            LinearLayout linearLayout = (LinearLayout) bindings[1];
                            RecyclerView recyclerView = (RecyclerView) bindings[4];
                            com.hihonor.uikit.hwtextview.widget.HwTextView textView = (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[3];
                            ItemSubscribeChannelBinding binding = new ItemSubscribeChannelBinding(view, 0, bindingComponent);
                            binding.dirtyFlags = -1L;
                            ((ConstraintLayout) bindings[0]).setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(MapUtils.concat(tag, "The tag for layout_item_subscribe_channel is invalid. Received: "));
                    }
                case 7 :
                    {
                        if ("layout/layout_item_subscribe_sub_channel_0".equals(tag)) {
                            // The call asks for one entry with no id table, and element 0 is taken
                            // as the text view, so the root view of this layout is itself the text
                            // view.
                            com.hihonor.uikit.hwtextview.widget.HwTextView textView = (com.hihonor.uikit.hwtextview.widget.HwTextView) BaseDetailBinding.mapBindings(view,
                                    1, null)[0];
                            ItemSubscribeSubChannelBinding binding = new ItemSubscribeSubChannelBinding(bindingComponent, view, textView);
                            binding.dirtyFlags = -1L;
                            // Because the text view is the root, its tag is the root tag that was
                            // just checked; it is cleared and the binding is stored under
                            // R.id.dataBinding, as in case 2.
                            binding.textView.setTag(null);
                            view.setTag(R.id.dataBinding, binding);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(
                            MapUtils.concat(tag, "The tag for layout_item_subscribe_sub_channel is invalid. Received: "));
                    }
                // layoutIds holds only the values 1–7, so execution never reaches this branch;
                // unknown layouts leave through the final return instead.
                default:
                    break;
            }
        }
        // Reached only when the layout id is not in layoutIds.
        return null;
    }

    @Override
    public final BaseDetailBinding getDataBinder(ComponentRoot bindingComponent, View[] views, int layoutId) {
        // The array form never builds a binding. It returns null when the array is null or empty,
        // the layout is unknown, or the first view already has a tag, and throws only for a known
        // layout whose first view has no tag.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final List<BinderMapper> collectDependencies() {
        // The list is rebuilt on every call and holds three mappers: the library's base adapters
        // mapper and then two module mappers, in that order.
        ArrayList<BinderMapper> result = new ArrayList<BinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.dorbebex.pictorial.base.common.DataBinderMapperImpl());
        result.add(new com.dorbebex.pictorial.biz.widgets.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // Only id 0 is registered, mapping to "_all"; SparseArray.get returns null for any other
        // id.
        return BrIdLookup.brNames.get(localId);
    }

    @Override
    public final int getLayoutId(String key) {
        // Both a null key and a key missing from the map give 0. The null check on the boxed value
        // avoids an unboxing NullPointerException.
        if (key == null) {
            return 0;
        }
        Integer tmpInt = LayoutIdLookup.layoutIdMap.get(key);
        return tmpInt == null? 0 : tmpInt;
    }

    public static final class LayoutIdLookup {
        /**
         * The keys are the same tag strings that getDataBinder checks, and the values are the
         * matching layout resource ids.
         */
        public static final HashMap<String, Integer> layoutIdMap = new HashMap<>(7);

        static {
            layoutIdMap.put("layout/activity_carousel_detail_guide_0", R.layout.activity_carousel_detail_guide);
            layoutIdMap.put("layout/activity_carousel_guide_0", R.layout.activity_carousel_guide);
            layoutIdMap.put("layout/activity_subscribe_channel_0", R.layout.activity_subscribe_channel);
            layoutIdMap.put("layout/layout_item_favorite_0", R.layout.layout_item_favorite);
            layoutIdMap.put("layout/layout_item_magazine_screen_lock_0", R.layout.layout_item_magazine_screen_lock);
            layoutIdMap.put("layout/layout_item_subscribe_channel_0", R.layout.layout_item_subscribe_channel);
            layoutIdMap.put("layout/layout_item_subscribe_sub_channel_0", R.layout.layout_item_subscribe_sub_channel);
        }
    }

    public static final class BrIdLookup {
        /**
         * Holds a single entry, so convertBrIdToString resolves only id 0.
         */
        public static final SparseArray<String> brNames = new SparseArray<>(1);

        static {
            brNames.put(0, "_all");
        }
    }
}
