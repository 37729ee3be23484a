/* Stand-in for the Honor UI kit's HwSubTabWidget (outside SDK, not served): the plain LinearLayout that it extends, so that layouts and code using it inflate and run. */
package com.hihonor.uikit.hwsubtab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HwSubTabWidget extends LinearLayout {
    public HwSubTabWidget(Context context) {
        super(context);
    }

    public HwSubTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSubTabWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
