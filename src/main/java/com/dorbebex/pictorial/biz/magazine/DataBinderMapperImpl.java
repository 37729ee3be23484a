/*
 * Maps this module's three data-binding layouts to their binding classes, and maps them back
 * again. A layout resource id first becomes a local constant from 1 to 3 through layoutIds. The
 * root view's tag is then checked against the matching "layout/..._0" string, and only then is the
 * binding built. InnerLayoutIdLookup runs the other way, from a tag string to a resource id.
 * collectDependencies returns the mappers of three other modules for the caller to consult as
 * well.
 */
package com.dorbebex.pictorial.biz.magazine;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityMagazineDetailBindingImpl;
import unnamed.ActivityMagazineTabListBindingImpl;
import unnamed.BinderMapper;
import unnamed.BindingComponent;
import unnamed.FragmentMagazineTabBindingImpl;

public class DataBinderMapperImpl extends BinderMapper {

  private static final int LAYOUT_ACTIVITYMAGAZINEDETAIL = 1;

  private static final int LAYOUT_ACTIVITYMAGAZINETABLIST = 2;

  private static final int LAYOUT_FRAGMENTMAGAZINETAB = 3;

  /**
   * Maps a resource id to a local constant. SparseIntArray.get returns 0 for an id that was never
   * put, so 0 is never used as a constant and getDataBinder tests for a value above 0.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(com.hihonor.magazine.R.layout.activity_magazine_detail, LAYOUT_ACTIVITYMAGAZINEDETAIL);
    layoutIds.put(com.hihonor.magazine.R.layout.activity_magazine_tab_list, LAYOUT_ACTIVITYMAGAZINETABLIST);
    layoutIds.put(com.hihonor.magazine.R.layout.fragment_magazine_tab, LAYOUT_FRAGMENTMAGAZINETAB);
  }

  @Override
  public final List<BinderMapper> collectDependencies() {
    ArrayList<BinderMapper> result = new ArrayList<BinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorbebex.pictorial.base.common.DataBinderMapperImpl());
    result.add(new com.dorbebex.pictorial.biz.widgets.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final androidx.databinding.ViewDataBinding getDataBinder(BindingComponent mapper, android.view.View view,
      int layoutId) {
    // An unknown layout id yields 0 and falls through to return null, which leaves the layout to
    // another mapper. A known layout whose root view has no tag fails at once.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAGAZINEDETAIL: {
          // The tag must match exactly, so any other tag value throws and a mismatched view never
          // gets this binding class.
          if ("layout/activity_magazine_detail_0".equals(tag)) {
            return new ActivityMagazineDetailBindingImpl(view, mapper);
          }
          throw new IllegalArgumentException("The tag for activity_magazine_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAGAZINETABLIST: {
          if ("layout/activity_magazine_tab_list_0".equals(tag)) {
            return new ActivityMagazineTabListBindingImpl(view, mapper);
          }
          throw new IllegalArgumentException("The tag for activity_magazine_tab_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAGAZINETAB: {
          if ("layout/fragment_magazine_tab_0".equals(tag)) {
            return new FragmentMagazineTabBindingImpl(view, mapper);
          }
          throw new IllegalArgumentException("The tag for fragment_magazine_tab is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final androidx.databinding.ViewDataBinding getDataBinder(BindingComponent mapper, android.view.View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read. The switch below has no case for
    // any listed layout, so after the tag check this path also ends in null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // This is the reverse of layoutIds, from root tag to layout resource id. It returns 0 for a
    // null or unknown tag, the same 0 that layoutIds uses for not found.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // Only id 0 is known, as "_all". SparseArray.get returns null for every other id.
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
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_magazine_detail_0", com.hihonor.magazine.R.layout.activity_magazine_detail);
      sKeys.put("layout/activity_magazine_tab_list_0", com.hihonor.magazine.R.layout.activity_magazine_tab_list);
      sKeys.put("layout/fragment_magazine_tab_0", com.hihonor.magazine.R.layout.fragment_magazine_tab);
    }
  }
}
