/* Stand-in for the Honor UI kit's HwSubTabWidget (outside SDK, not served): the plain LinearLayout that it extends, so that layouts and code using it inflate and run. */
package com.hihonor.uikit.hwsubtab.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HwSubTabWidget extends LinearLayout {
    /** The row that holds the tabs' views. */
    public LinearLayout e_3;
    /** The selected tab's view. */
    public TextView f;
    /** The listener of a click on a tab. */
    public View.OnClickListener g;

    public HwSubTabWidget(Context context) {
        super(context);
        e_3 = this;
    }

    public HwSubTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        e_3 = this;
    }

    public HwSubTabWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        e_3 = this;
    }

    /** A new tab showing text, not yet added; its text is white when selected, grey otherwise. */
    public TextView f(CharSequence text) {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tab.setPadding(pad, 0, pad, 0);
        tab.setTextColor(new ColorStateList(new int[][] {{android.R.attr.state_selected}, {}},
                new int[] {0xFFFFFFFF, 0xFF9E9E9E}));
        return tab;
    }

    /** The view of the tab at index. */
    public TextView e(int index) {
        return (TextView) e_3.getChildAt(index);
    }
}
