/*
 * LinearLayout for dialogs that mirrors its sizing into a DialogDynamicHelper. The helper is
 * initialised from XML attributes, runs before each measure pass, and is given the vertical
 * padding and the minimum height whenever they are set.
 */
package com.hihonor.uikit.hwdialogpattern;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.DialogDynamicHelper;

/**
 * Dialog LinearLayout whose minimum height and padding are tracked by a DialogDynamicHelper.
 */
public class HnDialogDynamicLinearLayout extends LinearLayout {
    public final DialogDynamicHelper helper = new DialogDynamicHelper(this);

    public HnDialogDynamicLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        helper.init(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        helper.onMeasure();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setMinimumHeight(int minHeight) {
        super.setMinimumHeight(minHeight);
        // The flag covers exactly one call: with skipMinHeight true, setMinimumHeight(80) applies
        // 80 to the view, keeps the old helper.minHeight and resets the flag, so a later
        // setMinimumHeight(96) stores 96.
        if (helper.skipMinHeight) {
            helper.skipMinHeight = false;
        } else {
            helper.minHeight = minHeight;
        }
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        helper.updatePadding(top, bottom);
    }

    @Override
    public final void setPaddingRelative(int start, int top, int end, int bottom) {
        super.setPaddingRelative(start, top, end, bottom);
        helper.updatePadding(top, bottom);
    }
}
