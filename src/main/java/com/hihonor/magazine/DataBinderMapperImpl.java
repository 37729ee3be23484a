package com.hihonor.magazine;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ActivityPictorialIssueCollectionBinding;

/**
 * The application module's table from its data-binding layouts to their bindings (the modules'
 * own tables are their DataBinderMapperImpl).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_pictorial_issue_collection) {
            if (!"layout/activity_pictorial_issue_collection_0".equals(view.getTag())) {
                throw new IllegalArgumentException("The tag for activity_pictorial_issue_collection is invalid. Received: " + view.getTag());
            }
            return ActivityPictorialIssueCollectionBinding.bind(bindingComponent, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/activity_pictorial_issue_collection_0".equals(tag) ? R.layout.activity_pictorial_issue_collection : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
