/*
 * Maps layout ids to binding objects for the data-binding library. getDataBinder checks the root
 * view's tag against the layout and then builds the binding, while getLayoutId turns a tag back
 * into a layout id. Both walk the same ten layouts, and an id or tag this table does not know
 * gives null or 0. Some bindings come from a static bind and others from an Impl constructor, as
 * each class provides.
 */
package com.hihonor.magazine;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ActivityMagazineDetailBindingImpl;
import unnamed.ActivityMagazineTabListBindingImpl;
import unnamed.ActivityPictorialDetailBinding;
import unnamed.ActivityPictorialIssueCollectionBinding;
import unnamed.ActivityTopicHistoryIssuesBinding;
import unnamed.ActivityCarouselDetailGuideBindingImpl;
import unnamed.FragmentMagazineTabBindingImpl;
import unnamed.LayoutPictorialChildDetailViewBinding;
import unnamed.ActivityPictorialBindingImpl;
import unnamed.PictorialGuideBinding;

/**
 * The application module's table from its data-binding layouts to their bindings (the modules'
 * own tables are their DataBinderMapperImpl). The magazine module's three layouts are here too:
 * its own table (com.dorbebex.pictorial.biz.magazine.DataBinderMapperImpl) stays out with the
 * module tables that it chains to. So is the settings module's carousel guide detail (its table waits on
 * bindings of screens that are out).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Each branch calls checkTag first, so a view inflated from another layout fails with an
        // exception instead of being bound to the wrong fields.
        if (layoutId == R.layout.activity_pictorial_issue_collection) {
            checkTag(view, "activity_pictorial_issue_collection");
            return ActivityPictorialIssueCollectionBinding.bind(bindingComponent, view);
        }
        if (layoutId == R.layout.activity_topic_history_issues) {
            checkTag(view, "activity_topic_history_issues");
            return ActivityTopicHistoryIssuesBinding.bind(bindingComponent, view);
        }
        if (layoutId == R.layout.activity_pictorial) {
            checkTag(view, "activity_pictorial");
            return ActivityPictorialBindingImpl.bind(bindingComponent, view);
        }
        if (layoutId == R.layout.activity_pictorial_detail) {
            checkTag(view, "activity_pictorial_detail");
            return ActivityPictorialDetailBinding.bind(bindingComponent, view);
        }
        if (layoutId == R.layout.layout_pictorial_child_detail_view) {
            checkTag(view, "layout_pictorial_child_detail_view");
            return LayoutPictorialChildDetailViewBinding.bind(bindingComponent, view);
        }
        if (layoutId == R.layout.pictorial_guide) {
            checkTag(view, "pictorial_guide");
            return PictorialGuideBinding.bind(bindingComponent, view);
        }
        if (layoutId == R.layout.activity_magazine_tab_list) {
            checkTag(view, "activity_magazine_tab_list");
            // These three bindings are built by their Impl constructors, which take the view
            // first, unlike the static bind calls above.
            return new ActivityMagazineTabListBindingImpl(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_magazine_detail) {
            checkTag(view, "activity_magazine_detail");
            return new ActivityMagazineDetailBindingImpl(view, bindingComponent);
        }
        if (layoutId == R.layout.fragment_magazine_tab) {
            checkTag(view, "fragment_magazine_tab");
            return new FragmentMagazineTabBindingImpl(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_carousel_detail_guide) {
            checkTag(view, "activity_carousel_detail_guide");
            return ActivityCarouselDetailGuideBindingImpl.bind(bindingComponent, view);
        }
        return null;
    }

    /**
     * The expected tag is "layout/" + name + "_0"; fragment_magazine_tab, for example, must carry
     * "layout/fragment_magazine_tab_0". Any other tag, including null, throws
     * IllegalArgumentException naming the layout and the tag received.
     */
    private static void checkTag(View view, String layout) {
        if (!("layout/" + layout + "_0").equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for " + layout + " is invalid. Received: " + view.getTag());
        }
    }

    /**
     * The multi-root form returns null whatever the layout id, so a layout that inflates to
     * several root views gets no binding from this table.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // These tag checks mirror the branches of getDataBinder and must change with them; a tag
        // known here but not there gives a layout id for which getDataBinder then returns null.
        if ("layout/activity_pictorial_issue_collection_0".equals(tag)) {
            return R.layout.activity_pictorial_issue_collection;
        }
        if ("layout/activity_pictorial_0".equals(tag)) {
            return R.layout.activity_pictorial;
        }
        if ("layout/activity_pictorial_detail_0".equals(tag)) {
            return R.layout.activity_pictorial_detail;
        }
        if ("layout/layout_pictorial_child_detail_view_0".equals(tag)) {
            return R.layout.layout_pictorial_child_detail_view;
        }
        if ("layout/pictorial_guide_0".equals(tag)) {
            return R.layout.pictorial_guide;
        }
        if ("layout/activity_magazine_tab_list_0".equals(tag)) {
            return R.layout.activity_magazine_tab_list;
        }
        if ("layout/activity_magazine_detail_0".equals(tag)) {
            return R.layout.activity_magazine_detail;
        }
        if ("layout/fragment_magazine_tab_0".equals(tag)) {
            return R.layout.fragment_magazine_tab;
        }
        if ("layout/activity_carousel_detail_guide_0".equals(tag)) {
            return R.layout.activity_carousel_detail_guide;
        }
        // activity_topic_history_issues is checked last, and any other tag maps to 0.
        return "layout/activity_topic_history_issues_0".equals(tag) ? R.layout.activity_topic_history_issues : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
