/*
 * The static bind casts the root to a CoordinatorLayout and builds the binding. The constructor
 * finds the app bar, cover image, toolbar and issue list by id, and wraps the included header and
 * bottom bar in their own bindings.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toolbar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.magazine.R;

/**
 * Data binding of layout activity_topic_history_issues (TopicHistoryIssuesActivity): the topic's
 * cover and header, the toolbar, the list of issues and the bottom bar. It binds no variables.
 */
public final class ActivityTopicHistoryIssuesBinding extends ViewDataBinding {
    public final AppBarLayout appBarTopicHistoryIssues;
    public final ImageView ivTopicInfoBackground;
    public final LayoutTopicHistoryHeaderBinding header;
    public final Toolbar toolbar;
    public final RecyclerView rvHistoryIssueList;
    public final LayoutTopicHistoryBottomBarBinding bottomBar;

    private ActivityTopicHistoryIssuesBinding(DataBindingComponent component, CoordinatorLayout root) {
        // 0 observable fields are registered, so no data change triggers a rebind.
        super(component, root, 0);
        this.appBarTopicHistoryIssues = BindingViews.require(root, R.id.app_bar_topic_history_issues);
        this.ivTopicInfoBackground = BindingViews.require(root, R.id.iv_topic_info_background);
        // The header is an included layout. Its binding finds the views inside it from the
        // include's root, so those views are reached through header.
        this.header = LayoutTopicHistoryHeaderBinding.bind(BindingViews.require(root, R.id.header));
        this.toolbar = BindingViews.require(root, R.id.toolbar);
        this.rvHistoryIssueList = BindingViews.require(root, R.id.rv_history_issue_list);
        // The bottom bar is bound the same way, as a nested binding over its included root.
        this.bottomBar = LayoutTopicHistoryBottomBarBinding.bind(BindingViews.require(root, R.id.bottom_bar));
    }

    /**
     * The root must be a CoordinatorLayout, or the cast throws.
     */
    public static ActivityTopicHistoryIssuesBinding bind(DataBindingComponent component, View root) {
        return new ActivityTopicHistoryIssuesBinding(component, (CoordinatorLayout) root);
    }

    @Override
    public boolean hasPendingBindings() {
        // No variables exist, so nothing is ever pending, and the rebind that invalidateAll
        // requests runs an empty executeBindings.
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
