package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hihonor.magazine.R;

/**
 * Binding of layout layout_topic_subscribe_button, a topic's subscribe button as a viewer's toolbar
 * shows it (TopicUtils.bindSubscribeButton sets its state): the whole button (subscribeView, which
 * is also its frame llSubscribe), its state icon and its word.
 */
public final class LayoutBinding implements ViewBinding {
    public final View subscribeView;
    public final LinearLayout llSubscribe;
    public final ImageView ivSubscribe;
    public final TextView tvSubscribe;

    private LayoutBinding(LinearLayout root) {
        this.subscribeView = root;
        this.llSubscribe = root;
        this.ivSubscribe = BindingViews.require(root, R.id.iv_subscribe_state);
        this.tvSubscribe = BindingViews.require(root, R.id.tv_subscribe);
    }

    @NonNull
    @Override
    public View getRoot() {
        return subscribeView;
    }

    public static LayoutBinding bind(View view) {
        return new LayoutBinding((LinearLayout) view);
    }
}
