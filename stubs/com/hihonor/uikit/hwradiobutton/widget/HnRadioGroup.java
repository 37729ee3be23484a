/* Stand-in for the Honor UI kit's HnRadioGroup (outside SDK, not served): the plain RadioGroup that it extends, so that layouts and code using it inflate and run. */
package com.hihonor.uikit.hwradiobutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class HnRadioGroup extends RadioGroup {
    public HnRadioGroup(Context context) {
        super(context);
    }

    public HnRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Indicator animation duration that the SDK's animator reads. */
    public static int w = 200;

    /** Indicator position, moved by the indicator animator. */
    public int b;
    public int c;
}
