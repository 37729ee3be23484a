/*
 * Wraps a RelativeLayout root and, inside it, the topic title, description, subscribe container,
 * subscribe image and subscribe text. Each child is fetched by id through BindingViews.require as
 * the binding is built. bind is the only entry point and takes an already inflated root.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hihonor.magazine.R;

/** Binding of layout layout_topic_history_header: the topic's name, description and subscribe button. */
public final class LayoutTopicHistoryHeaderBinding implements ViewBinding {
    public final RelativeLayout rlSubscribe;
    public final TextView tvTopicTitle;
    public final TextView tvTopicDescription;
    public final LinearLayout llSubscribe;
    public final ImageView ivSubscribeImage;
    public final TextView tvSubscribe;

    private LayoutTopicHistoryHeaderBinding(RelativeLayout rootView) {
        // The root itself is stored as rlSubscribe, and getRoot returns this same field.
        this.rlSubscribe = rootView;
        this.tvTopicTitle = BindingViews.require(rootView, R.id.tv_topic_title);
        this.tvTopicDescription = BindingViews.require(rootView, R.id.tv_topic_description);
        this.llSubscribe = BindingViews.require(rootView, R.id.ll_subscribe);
        this.ivSubscribeImage = BindingViews.require(rootView, R.id.iv_subscribe_image);
        this.tvSubscribe = BindingViews.require(rootView, R.id.tv_subscribe);
    }

    @Override
    public RelativeLayout getRoot() {
        return rlSubscribe;
    }

    public static LayoutTopicHistoryHeaderBinding bind(View view) {
        // Throws ClassCastException when view is not a RelativeLayout.
        return new LayoutTopicHistoryHeaderBinding((RelativeLayout) view);
    }
}
