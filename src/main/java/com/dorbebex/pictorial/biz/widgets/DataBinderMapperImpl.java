/*
 * Maps six item layouts to their generated binding classes. getDataBinder turns a layout resource
 * id into a local index from 1 to 6 through layoutIdMap. It checks the root view's tag against
 * that layout's "layout/<name>_0" key, gathers the views with Us0.N, builds the binding, sets
 * every dirty bit and calls I(). getLayoutId goes the other way, from a tag string to a resource
 * id. collectDependencies adds the base-adapters mapper and the base/common mapper. The View[]
 * overload only checks the first view's tag and then returns null for every layout.
 */
package com.dorbebex.pictorial.biz.widgets;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.hihonor.magazine.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.dorbebex.pictorial.base.common.views.RoundedImageView;
import com.dorbebex.pictorial.base.common.views.TransitionRoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ItemMagazineDetailsAdListBindingImpl;
import unnamed.ItemMagazineNewDetailsAdListBindingImpl;
import unnamed.ItemMagazineTabAdListBindingImpl;
import unnamed.ItemMagazineTabNewAdListBindingImpl;
import unnamed.ItemPictorialHistoryCollectionListBindingImpl;
import unnamed.ItemPictorialNewIssueCollectionListBindingImpl;
import unnamed.Ql;
import unnamed.Rl;
import unnamed.Us0;

public class DataBinderMapperImpl extends Ql {
    /**
     * Local indices start at 1 because SparseIntArray.get returns 0 for an unmapped id, so 0 can
     * only mean "not one of these six layouts".
     */
    private static final int LAYOUT_ITEMMAGAZINEDETAILSADLIST = 1;

    private static final int LAYOUT_ITEMMAGAZINENEWDETAILSADLIST = 2;

    private static final int LAYOUT_ITEMMAGAZINETABADLIST = 3;

    private static final int LAYOUT_ITEMMAGAZINETABNEWADLIST = 4;

    private static final int LAYOUT_ITEMPICTORIALHISTORYCOLLECTIONLIST = 5;

    private static final int LAYOUT_ITEMPICTORIALNEWISSUECOLLECTIONLIST = 6;

    /**
     * Filled once by the static block below. Keys are R.layout ids and values are the LAYOUT_
     * constants used as switch cases.
     */
    public static final SparseIntArray layoutIdMap = new SparseIntArray(6);

    static {
        layoutIdMap.put(R.layout.item_magazine_details_ad_list, LAYOUT_ITEMMAGAZINEDETAILSADLIST);
        layoutIdMap.put(R.layout.item_magazine_new_details_ad_list, LAYOUT_ITEMMAGAZINENEWDETAILSADLIST);
        layoutIdMap.put(R.layout.item_magazine_tab_ad_list, LAYOUT_ITEMMAGAZINETABADLIST);
        layoutIdMap.put(R.layout.item_magazine_tab_new_ad_list, LAYOUT_ITEMMAGAZINETABNEWADLIST);
        layoutIdMap.put(R.layout.item_pictorial_history_collection_list, LAYOUT_ITEMPICTORIALHISTORYCOLLECTIONLIST);
        layoutIdMap.put(R.layout.item_pictorial_new_issue_collection_list, LAYOUT_ITEMPICTORIALNEWISSUECOLLECTIONLIST);
    }

    @Override
    public final List<Ql> collectDependencies() {
        // Each call builds a new list with new dependency instances.
        ArrayList<Ql> result = new ArrayList<Ql>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.dorbebex.pictorial.base.common.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final Us0 getDataBinder(Rl componentRoot, View view, int layoutId) {
        // For example, R.layout.item_magazine_tab_ad_list gives 3 and goes to the third case. An
        // id this map does not contain gives 0, which skips the switch and returns null.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // The tag is required because its string decides whether the inflated view is the
            // expected layout variant.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The casts below check the view types of the mapped layout.
            switch(localizedLayoutId) {
                case  LAYOUT_ITEMMAGAZINEDETAILSADLIST: {
                    // Only the "_0" key is accepted. Any other non-null tag for a known layout
                    // throws IllegalArgumentException below instead of returning null.
                    if ("layout/item_magazine_details_ad_list_0".equals(tag)) {
                        // The count 5 passed to Us0.N matches indices 0 to 4, which this case
                        // reads from the returned array.
                        Object[] bindings = Us0.N(view, 5, ItemMagazineDetailsAdListBindingImpl.viewsWithIds);
                        // These locals are not used after the casts.
                        TransitionRoundedImageView imageView1 = (TransitionRoundedImageView) bindings[1];
                        HwTextView textView3 = (HwTextView) bindings[3];
                        HwTextView textView4 = (HwTextView) bindings[4];
                        HwTextView textView2 = (HwTextView) bindings[2];
                        ItemMagazineDetailsAdListBindingImpl binding = new ItemMagazineDetailsAdListBindingImpl(view, 0, componentRoot);
                        // -1L sets all 64 bits of dirtyFlags before I() runs.
                        binding.dirtyFlags = -1L;
                        ((LinearLayoutCompat) bindings[0]).setTag(null);
                        // P(view) runs after the root's tag has been cleared and before I(), which
                        // is called last.
                        binding.P(view);
                        binding.I();
                        return binding;
                    }
                    // Reached when the tag is a string other than the expected key, for example
                    // another layout's key.
                    throw new IllegalArgumentException("The tag for item_magazine_details_ad_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMMAGAZINENEWDETAILSADLIST: {
                    if ("layout/item_magazine_new_details_ad_list_0".equals(tag)) {
                        // The count 7 covers indices 0 to 6, which this case reads.
                        Object[] bindings = Us0.N(view, 7, ItemMagazineNewDetailsAdListBindingImpl.viewsWithIds);
                        TransitionRoundedImageView imageView1 = (TransitionRoundedImageView) bindings[1];
                        RoundedImageView imageView4 = (RoundedImageView) bindings[4];
                        LinearLayoutCompat layout3 = (LinearLayoutCompat) bindings[3];
                        HwTextView textView6 = (HwTextView) bindings[6];
                        HwTextView textView5 = (HwTextView) bindings[5];
                        HwTextView textView2 = (HwTextView) bindings[2];
                        ItemMagazineNewDetailsAdListBindingImpl binding = new ItemMagazineNewDetailsAdListBindingImpl(view, 0, componentRoot);
                        binding.dirtyFlags = -1L;
                        ((CardView) bindings[0]).setTag(null);
                        binding.P(view);
                        binding.I();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for item_magazine_new_details_ad_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMMAGAZINETABADLIST: {
                    if ("layout/item_magazine_tab_ad_list_0".equals(tag)) {
                        Object[] bindings = Us0.N(view, 5, ItemMagazineTabAdListBindingImpl.viewsWithIds);
                        TransitionRoundedImageView imageView1 = (TransitionRoundedImageView) bindings[1];
                        LinearLayoutCompat rootLayout = (LinearLayoutCompat) bindings[0];
                        TextView textView3 = (TextView) bindings[3];
                        TextView textView4 = (TextView) bindings[4];
                        TextView textView2 = (TextView) bindings[2];
                        // The two tab layouts use a constructor that takes the root container.
                        // Instead of calling P(view), they store the binding on the view under
                        // R.id.dataBinding themselves.
                        ItemMagazineTabAdListBindingImpl binding = new ItemMagazineTabAdListBindingImpl(componentRoot, view, rootLayout);
                        binding.dirtyFlags = -1L;
                        ((LinearLayoutCompat) binding.container).setTag(null);
                        // The binding is stored under R.id.dataBinding. This key is separate from
                        // the plain tag that was just set to null on the container.
                        view.setTag(R.id.dataBinding, binding);
                        binding.I();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for item_magazine_tab_ad_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMMAGAZINETABNEWADLIST: {
                    if ("layout/item_magazine_tab_new_ad_list_0".equals(tag)) {
                        // The count 6 covers indices 0 to 5, which this case reads.
                        Object[] bindings = Us0.N(view, 6, ItemMagazineTabNewAdListBindingImpl.viewsWithIds);
                        TransitionRoundedImageView imageView1 = (TransitionRoundedImageView) bindings[1];
                        RoundedImageView imageView4 = (RoundedImageView) bindings[4];
                        CardView rootCard = (CardView) bindings[0];
                        TextView textView3 = (TextView) bindings[3];
                        HwTextView textView5 = (HwTextView) bindings[5];
                        TextView textView2 = (TextView) bindings[2];
                        ItemMagazineTabNewAdListBindingImpl binding = new ItemMagazineTabNewAdListBindingImpl(componentRoot, view, rootCard);
                        binding.dirtyFlags = -1L;
                        ((CardView) binding.container).setTag(null);
                        view.setTag(R.id.dataBinding, binding);
                        binding.I();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for item_magazine_tab_new_ad_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMPICTORIALHISTORYCOLLECTIONLIST: {
                    if ("layout/item_pictorial_history_collection_list_0".equals(tag)) {
                        // The count 6 covers indices 0 to 5. Index 0 is read only by the
                        // setTag(null) call below.
                        Object[] bindings = Us0.N(view, 6, ItemPictorialHistoryCollectionListBindingImpl.viewsWithIds);
                        HwTextView textView5 = (HwTextView) bindings[5];
                        HwTextView textView1 = (HwTextView) bindings[1];
                        HwTextView textView3 = (HwTextView) bindings[3];
                        HwTextView textView4 = (HwTextView) bindings[4];
                        HwImageView imageView2 = (HwImageView) bindings[2];
                        ItemPictorialHistoryCollectionListBindingImpl binding = new ItemPictorialHistoryCollectionListBindingImpl(view, 0, componentRoot);
                        binding.dirtyFlags = -1L;
                        ((LinearLayoutCompat) bindings[0]).setTag(null);
                        binding.P(view);
                        binding.I();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for item_pictorial_history_collection_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMPICTORIALNEWISSUECOLLECTIONLIST: {
                    if ("layout/item_pictorial_new_issue_collection_list_0".equals(tag)) {
                        // The count 8 covers indices 0 to 7. Index 2 is cast to the fully
                        // qualified HwImageView, which is a different class from the imported
                        // HwImageView used by the history layout.
                        Object[] bindings = Us0.N(view, 8, ItemPictorialNewIssueCollectionListBindingImpl.viewsWithIds);
                        CardView cardView1 = (CardView) bindings[1];
                        com.hihonor.uikit.hwimageview.widget.HwImageView imageView2 = (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[2];
                        HwTextView textView4 = (HwTextView) bindings[4];
                        HwTextView textView6 = (HwTextView) bindings[6];
                        LinearLayout layout5 = (LinearLayout) bindings[5];
                        HwTextView textView3 = (HwTextView) bindings[3];
                        HwTextView textView7 = (HwTextView) bindings[7];
                        ItemPictorialNewIssueCollectionListBindingImpl binding = new ItemPictorialNewIssueCollectionListBindingImpl(view, 0, componentRoot);
                        binding.dirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        binding.P(view);
                        binding.I();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for item_pictorial_new_issue_collection_list is invalid. Received: " + tag);
                }
            }
        }
        // Reached for any layout id that is not in layoutIdMap.
        return null;
    }

    @Override
    public final Us0 getDataBinder(Rl componentRoot, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if(views == null || views.length == 0) {
            return null;
        }
        // For a mapped layout, the first view still needs a tag, but no case builds a binding
        // here, so a correctly tagged mapped layout also yields null.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag gives 0, the same result as a tag that is not in the table.
        if (tag == null) {
            return 0;
        }
        // The null check guards the unboxing, so an unknown tag gives 0 instead of a
        // NullPointerException.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // Only id 0 is stored, so every other id returns null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    public static final class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    public static final class InnerLayoutIdLookup {
        /**
         * Keys are the same "_0" strings that getDataBinder accepts. For example,
         * "layout/item_magazine_tab_ad_list_0" gives R.layout.item_magazine_tab_ad_list, which
         * layoutIdMap turns into local index 3.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

        static {
            sKeys.put("layout/item_magazine_details_ad_list_0", R.layout.item_magazine_details_ad_list);
            sKeys.put("layout/item_magazine_new_details_ad_list_0", R.layout.item_magazine_new_details_ad_list);
            sKeys.put("layout/item_magazine_tab_ad_list_0", R.layout.item_magazine_tab_ad_list);
            sKeys.put("layout/item_magazine_tab_new_ad_list_0", R.layout.item_magazine_tab_new_ad_list);
            sKeys.put("layout/item_pictorial_history_collection_list_0", R.layout.item_pictorial_history_collection_list);
            sKeys.put("layout/item_pictorial_new_issue_collection_list_0", R.layout.item_pictorial_new_issue_collection_list);
        }
    }
}
