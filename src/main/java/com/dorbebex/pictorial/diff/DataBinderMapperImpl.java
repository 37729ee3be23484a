/*
 * Supplies a data binding mapper with no layouts of its own and names two other mappers as
 * dependencies. With its static tables as filled here, both getDataBinder variants return null and
 * getLayoutId returns 0.
 */
package com.dorbebex.pictorial.diff;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DataBinderMapper;
import unnamed.DataBindingComponent;
import unnamed.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for absent keys, so while this array stays empty the tag checks
     * never throw.
     */
    public static final SparseIntArray BINDING_TAG_REQUIRED = new SparseIntArray(0);

    public static final class LayoutIdMap {

        public static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>(0);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.dorbebex.pictorial.base.common.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (BINDING_TAG_REQUIRED.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Only the first view's tag is checked, and a null or empty array skips the check.
        if (views != null && views.length != 0 && BINDING_TAG_REQUIRED.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final int getLayoutId(String str) {
        Integer num;
        // A null or unknown name gives 0; while the map is empty, every name does.
        if (str == null || (num = LayoutIdMap.LAYOUT_IDS.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }

    @Override
    public final String convertBrIdToString(int brId) {
        // SparseArray.get returns null for a missing key, so id 0 yields "_all" and every other id
        // yields null.
        return BrIdMap.BR_IDS.get(brId);
    }

    public static final class BrIdMap {

        public static final SparseArray<String> BR_IDS = new SparseArray<>(1);

        static {
            BR_IDS.put(0, "_all");
        }
    }
}
