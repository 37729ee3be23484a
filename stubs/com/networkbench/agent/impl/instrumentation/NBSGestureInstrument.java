/* Stand-in for the monitoring agent's touch probe (outside SDK): records touch downs with the agent
 * stand-in. */
package com.networkbench.agent.impl.instrumentation;

import android.view.MotionEvent;

import com.networkbench.agent.impl.NBSAppAgent;

public final class NBSGestureInstrument {
    private NBSGestureInstrument() {
    }

    public static void dispatchTouchEvent(MotionEvent event) {
        if (event != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            NBSAppAgent.trace("touch");
        }
    }
}
