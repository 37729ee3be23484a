package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hihonor.magazine.R;

/**
 * Binding of layout layout_child_issue_collection (a merge into the issue page's own view, which
 * is its root): the list of the issue's groups.
 */
public final class LayoutChildIssueCollectionBinding implements ViewBinding {
    private final ViewGroup rootView;
    public final RecyclerView listView;

    private LayoutChildIssueCollectionBinding(ViewGroup rootView, RecyclerView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @NonNull
    @Override
    public ViewGroup getRoot() {
        return rootView;
    }

    public static LayoutChildIssueCollectionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.layout_child_issue_collection, parent);
        return new LayoutChildIssueCollectionBinding(parent, BindingViews.require(parent, R.id.child_issue_list_view));
    }
}
