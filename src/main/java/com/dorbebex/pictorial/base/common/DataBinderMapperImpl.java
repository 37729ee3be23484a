/*
 * Registers a data-binding mapper that owns no layouts. Its layoutIdMap and layout-key table are
 * declared empty, so getDataBinder returns null for every layout id and getLayoutId returns 0 for
 * every tag. Its useful work is collectDependencies, which chains the base-adapters mapper and a
 * second mapper so lookups can reach their layouts. Binding-variable id 0 resolves to "_all".
 */
package com.dorbebex.pictorial.base.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.Ql;
import unnamed.Rl;
import unnamed.Us0;

public class DataBinderMapperImpl extends Ql {
    /**
     * Maps layout resource ids to local indices. SparseIntArray.get returns 0 for a missing key,
     * and both binder methods treat 0 as a layout this mapper does not handle.
     */
    public static final SparseIntArray layoutIdMap = new SparseIntArray(0);

    @Override
    public final List<Ql> collectDependencies() {
        ArrayList<Ql> result = new ArrayList<Ql>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.hihonor.android.support.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final Us0 getDataBinder(Rl componentRoot, View view, int layoutId) {
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final Us0 getDataBinder(Rl componentRoot, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read, so no index error can occur.
        if(views == null || views.length == 0) {
            return null;
        }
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
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // Only id 0 is stored, so any other id gives null because SparseArray.get returns null for
        // a missing key.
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
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
    }
}
