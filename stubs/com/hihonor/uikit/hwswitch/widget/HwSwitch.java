/* Stand-in for the Honor UI kit's HwSwitch (outside SDK, not served): the plain Switch that it extends, so that layouts and code using it inflate and run. */
package com.hihonor.uikit.hwswitch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class HwSwitch extends Switch {
    public HwSwitch(Context context) {
        super(context);
    }

    public HwSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Plays the switch's state animation after the given delay: redraws its thumb in its current state. */
    public static void a(HwSwitch hwSwitch, int startDelay) {
        hwSwitch.postDelayed(hwSwitch::jumpDrawablesToCurrentState, startDelay);
    }
}
