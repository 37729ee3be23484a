/* Stand-in for the Honor UI kit's HwSubTabViewContainer (outside SDK, not served): the plain HorizontalScrollView that it extends, so that layouts and code using it inflate and run. */
package com.hihonor.uikit.hwsubtab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class HwSubTabViewContainer extends HorizontalScrollView {
    public HwSubTabViewContainer(Context context) {
        super(context);
    }

    public HwSubTabViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSubTabViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
