/*
 * Binds the issue collection's loading layout: bind casts the view to FrameLayout and fetches the
 * loading row through BindingViews.require.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.hihonor.magazine.R;

/** Binding of layout layout_issue_collection_loading: the loading state of an issue collection. */
public final class LayoutIssueCollectionLoadingBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * ToolbarClickListener and observeTopicStatus switch this row, not the root, between VISIBLE
     * and GONE.
     */
    public final LinearLayout llLoading;

    private LayoutIssueCollectionLoadingBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.llLoading = BindingViews.require(rootView, R.id.ll_loading);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutIssueCollectionLoadingBinding bind(View view) {
        return new LayoutIssueCollectionLoadingBinding((FrameLayout) view);
    }
}
