/*
 * Inflates the privacy-change dialog's layout and keeps its LinearLayout root plus the content
 * text and bottom button row, found by id once in the constructor; instances come only from the
 * inflate methods, so the view exists before any field is read.
 */
package com.dorbebex.pictorial.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.dorbebex.pictorial.common.widget.CommonBottomButtonLayout;
import com.hihonor.magazine.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/** View binding of layout/pictorial_privacy_change_dialog.xml. */
public final class PictorialPrivacyChangeDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final HwTextView tvPrivacyContent;
    public final CommonBottomButtonLayout bottomLayout;

    private PictorialPrivacyChangeDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.tvPrivacyContent = rootView.findViewById(R.id.tv_privacy_content);
        this.bottomLayout = rootView.findViewById(R.id.bottom_layout);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root gets no parent layout params and stays detached.
     */
    public static PictorialPrivacyChangeDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PictorialPrivacyChangeDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater uses the parent only for layout params and attaching is done below, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.pictorial_privacy_change_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast holds only while the layout's root element is a LinearLayout.
        return new PictorialPrivacyChangeDialogBinding((LinearLayout) root);
    }
}
