/*
 * Inflates dialog_cancel_topic_subscribe, casts its root to CardView and holds the topic name text
 * and the continue and cancel buttons found under it. Only the three-argument inflate exists, so
 * callers pass a parent, or null with attachToParent false.
 */
package com.hihonor.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.hihonor.magazine.R;

/** View binding of layout/dialog_cancel_topic_subscribe.xml (TopicUtils.showCancelSubscribeDialog). */
public final class DialogCancelTopicSubscribeBinding implements ViewBinding {
    private final CardView rootView;
    public final TextView tvTopicName;
    public final Button btnContinueSubscribe;
    public final Button btnCancelSubscribe;

    private DialogCancelTopicSubscribeBinding(CardView rootView) {
        this.rootView = rootView;
        this.tvTopicName = rootView.findViewById(R.id.tv_topic_name);
        this.btnContinueSubscribe = rootView.findViewById(R.id.btn_continue_subscribe);
        this.btnCancelSubscribe = rootView.findViewById(R.id.btn_cancel_subscribe);
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static DialogCancelTopicSubscribeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_cancel_topic_subscribe, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast throws ClassCastException if the layout's root is not a CardView.
        return new DialogCancelTopicSubscribeBinding((CardView) root);
    }
}
