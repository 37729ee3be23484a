/*
 * Binds the toolbar's title bar: bind casts the view to LinearLayout, throwing ClassCastException
 * for another type, and fetches four children through BindingViews.require.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hihonor.magazine.R;

/** Binding of layout layout_issue_collection_title_bar: the toolbar's title and subscribe button. */
public final class LayoutIssueCollectionTitleBarBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvTitle;
    /**
     * ll_subscribe, iv_subscribe_state and tv_subscribe are also the header binding's ids. This
     * binding must be given the title bar's own root to reach the toolbar's button rather than the
     * header's.
     */
    public final LinearLayout llSubscribe;
    public final ImageView ivSubscribeState;
    public final TextView tvSubscribe;

    private LayoutIssueCollectionTitleBarBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.tvTitle = BindingViews.require(rootView, R.id.tv_title);
        this.llSubscribe = BindingViews.require(rootView, R.id.ll_subscribe);
        this.ivSubscribeState = BindingViews.require(rootView, R.id.iv_subscribe_state);
        this.tvSubscribe = BindingViews.require(rootView, R.id.tv_subscribe);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutIssueCollectionTitleBarBinding bind(View view) {
        return new LayoutIssueCollectionTitleBarBinding((LinearLayout) view);
    }
}
