/*
 * Inflates popup_view_subscribe_success with a CardView root and resolves its header image, tips
 * text and cancel button once. It inflates without attaching and adds the root to parent only when
 * attachToParent is set, so a null parent is only valid with false.
 */
package com.hihonor.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.hihonor.magazine.R;

/** View binding of layout/popup_view_subscribe_success.xml (TopicUtils.showSubscribeSuccessPopup). */
public final class PopupViewSubscribeSuccessBinding implements ViewBinding {
    private final CardView rootView;
    public final ImageView ivSubscribeSuccessHeader;
    public final TextView tvSubscribeSuccessTips;
    public final Button btnUninterestedCancel;

    private PopupViewSubscribeSuccessBinding(CardView rootView) {
        this.rootView = rootView;
        this.ivSubscribeSuccessHeader = rootView.findViewById(R.id.iv_subscribe_success_header);
        this.tvSubscribeSuccessTips = rootView.findViewById(R.id.tv_subscribe_success_tips);
        this.btnUninterestedCancel = rootView.findViewById(R.id.btn_uninterested_cancel);
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static PopupViewSubscribeSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_view_subscribe_success, parent, false);
        // The root is added before the constructor runs, but the lookups search only the root's
        // own subtree, so attaching first does not change what they find.
        if (attachToParent) {
            parent.addView(root);
        }
        return new PopupViewSubscribeSuccessBinding((CardView) root);
    }
}
