/* Stand-in for the Honor UI kit's HwViewPager (outside SDK, not served): the plain ViewPager that it extends, so that layouts and code using it inflate and run. */
package com.hihonor.uikit.hwviewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.viewpager.widget.ViewPager;

public class HwViewPager extends ViewPager {
    public HwViewPager(Context context) {
        super(context);
    }

    public HwViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
