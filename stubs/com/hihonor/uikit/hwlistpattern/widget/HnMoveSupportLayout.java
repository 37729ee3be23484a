/* Stand-in for the Honor UI kit's HnMoveSupportLayout (outside SDK, not served): the plain LinearLayout that it extends, so that layouts and code using it inflate and run. */
package com.hihonor.uikit.hwlistpattern.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HnMoveSupportLayout extends LinearLayout {
    public HnMoveSupportLayout(Context context) {
        super(context);
    }

    public HnMoveSupportLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnMoveSupportLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
