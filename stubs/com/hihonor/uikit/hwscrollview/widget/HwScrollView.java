/* Stand-in for the Honor UI kit's HwScrollView (outside SDK, not served): the plain ScrollView that it extends, so that layouts and code using it inflate and run. */
package com.hihonor.uikit.hwscrollview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class HwScrollView extends ScrollView {
    public HwScrollView(Context context) {
        super(context);
    }

    public HwScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean paddingAreaVisible = true;

    /** Whether the scroll range's padding area shows its overscroll highlight. */
    public void setPaddingAreaVisibleToUser(boolean visible) {
        this.paddingAreaVisible = visible;
    }
}
