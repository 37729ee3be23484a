/*
 * Binds the no-data layout: bind casts the view to LinearLayout and fetches the tip text and the
 * reload button through BindingViews.require.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hihonor.magazine.R;

/** Binding of layout layout_issue_collection_no_data: the no-data state and its reload button. */
public final class LayoutIssueCollectionNoDataBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvNoDataTip;
    /**
     * ToolbarClickListener's reload, kind 0, hides this binding's whole root rather than only the
     * button. It then shows the loading row and asks the view model for the collection again.
     */
    public final Button btnReload;

    private LayoutIssueCollectionNoDataBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.tvNoDataTip = BindingViews.require(rootView, R.id.tv_no_data_tip);
        this.btnReload = BindingViews.require(rootView, R.id.btn_reload);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutIssueCollectionNoDataBinding bind(View view) {
        return new LayoutIssueCollectionNoDataBinding((LinearLayout) view);
    }
}
