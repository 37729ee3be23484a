/*
 * bind casts the root to a CoordinatorLayout, and the private constructor finds the app bar,
 * toolbar and issue list by id. It also binds the four included layouts (header, title bar,
 * loading and no-data) through their own bind methods. Each of these is a nested binding over the
 * included root view. Callers reach their inner views through those fields.
 */
package unnamed;

import android.view.View;
import android.widget.Toolbar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.magazine.R;

/**
 * Data binding of layout activity_pictorial_issue_collection (PictorialIssueCollectionActivity):
 * the topic's header and title bar, the issue list and the loading and no-data states. It binds
 * no variables.
 */
public final class ActivityPictorialIssueCollectionBinding extends ViewDataBinding {
    public final CoordinatorLayout layoutRoot;
    public final AppBarLayout appBarLayout;
    public final LayoutIssueCollectionHeaderBinding topicHeader;
    public final Toolbar toolbar;
    public final LayoutIssueCollectionTitleBarBinding titleBar;
    public final RecyclerView rvIssueCollectionList;
    public final LayoutIssueCollectionLoadingBinding layoutLoading;
    public final LayoutIssueCollectionNoDataBinding layoutNoData;

    private ActivityPictorialIssueCollectionBinding(DataBindingComponent component, CoordinatorLayout root) {
        // The 0 tells the base binding that no observable fields are tracked.
        super(component, root, 0);
        // The root itself serves as layoutRoot; no lookup is done for it.
        this.layoutRoot = root;
        this.appBarLayout = BindingViews.require(root, R.id.app_bar_layout);
        // The id names the root of the included header. The header's own binding then finds the
        // views inside it, so those views are not fields of this class.
        this.topicHeader = LayoutIssueCollectionHeaderBinding.bind(BindingViews.require(root, R.id.topic_header));
        this.toolbar = BindingViews.require(root, R.id.toolbar);
        this.titleBar = LayoutIssueCollectionTitleBarBinding.bind(BindingViews.require(root, R.id.title_bar));
        this.rvIssueCollectionList = BindingViews.require(root, R.id.rv_issue_collection_list);
        // The loading and no-data states are separate included layouts with bindings of their own.
        // Switching between them and the list is left to whoever holds this binding.
        this.layoutLoading = LayoutIssueCollectionLoadingBinding.bind(BindingViews.require(root, R.id.layout_loading));
        this.layoutNoData = LayoutIssueCollectionNoDataBinding.bind(BindingViews.require(root, R.id.layout_no_data));
    }

    /**
     * Any root that is not a CoordinatorLayout fails the cast.
     */
    public static ActivityPictorialIssueCollectionBinding bind(DataBindingComponent component, View root) {
        return new ActivityPictorialIssueCollectionBinding(component, (CoordinatorLayout) root);
    }

    @Override
    public boolean hasPendingBindings() {
        // No variables exist, so no bindings are ever pending.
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
