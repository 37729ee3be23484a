/*
 * Wraps a LinearLayout root and, inside it, the title text, the subscribe container, and the
 * subscribe icon and text. bind casts the given view, and the constructor fetches each child by id
 * through BindingViews.require. All lookups happen once, when the binding is built.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hihonor.magazine.R;

/** Binding of layout layout_topic_history_bottom_bar: the topic's title and subscribe button. */
public final class LayoutTopicHistoryBottomBarBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvTitle;
    public final LinearLayout llSubscribe;
    public final ImageView ivSubscribe;
    public final TextView tvSubscribe;

    private LayoutTopicHistoryBottomBarBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.tvTitle = BindingViews.require(rootView, R.id.tv_title);
        this.llSubscribe = BindingViews.require(rootView, R.id.ll_subscribe);
        this.ivSubscribe = BindingViews.require(rootView, R.id.iv_subscribe);
        this.tvSubscribe = BindingViews.require(rootView, R.id.tv_subscribe);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutTopicHistoryBottomBarBinding bind(View view) {
        // Throws ClassCastException when view is not a LinearLayout; with no inflate here, the
        // caller must pass an already inflated root.
        return new LayoutTopicHistoryBottomBarBinding((LinearLayout) view);
    }
}
