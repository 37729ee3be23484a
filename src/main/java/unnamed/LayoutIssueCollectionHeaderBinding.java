/*
 * Binds an already inflated topic header. bind casts the view to LinearLayout, which throws
 * ClassCastException for another type. The constructor then fetches ten children through
 * BindingViews.require, one per field, in declaration order.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hihonor.magazine.R;

/** Binding of layout layout_issue_collection_header: a topic's header in its issue collection. */
public final class LayoutIssueCollectionHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvTopicName;
    public final TextView tvSubtitle;
    public final TextView tvDescription;
    /**
     * Typed as a plain View, so any view class in the layout fits.
     */
    public final View viewDescriptionExtra;
    public final LinearLayout layoutEnter;
    public final TextView tvIssueDate;
    public final ImageView ivArrow;
    /**
     * The title bar binding looks up these same three ids. Which subscribe button these fields
     * reach therefore depends only on the root this binding is given, and the screen has two such
     * buttons to keep in step.
     */
    public final LinearLayout llSubscribe;
    public final ImageView ivSubscribeState;
    public final TextView tvSubscribe;

    private LayoutIssueCollectionHeaderBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.tvTopicName = BindingViews.require(rootView, R.id.tv_topic_name);
        this.tvSubtitle = BindingViews.require(rootView, R.id.tv_subtitle);
        this.tvDescription = BindingViews.require(rootView, R.id.tv_description);
        this.viewDescriptionExtra = BindingViews.require(rootView, R.id.view_description_extra);
        this.layoutEnter = BindingViews.require(rootView, R.id.layout_enter);
        this.tvIssueDate = BindingViews.require(rootView, R.id.tv_issue_date);
        this.ivArrow = BindingViews.require(rootView, R.id.iv_arrow);
        this.llSubscribe = BindingViews.require(rootView, R.id.ll_subscribe);
        this.ivSubscribeState = BindingViews.require(rootView, R.id.iv_subscribe_state);
        this.tvSubscribe = BindingViews.require(rootView, R.id.tv_subscribe);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutIssueCollectionHeaderBinding bind(View view) {
        return new LayoutIssueCollectionHeaderBinding((LinearLayout) view);
    }
}
