/* Stand-in for the monitoring agent's log (outside SDK): writes to android.util.Log. */
package com.networkbench.agent.impl.logging;

import android.util.Log;

public final class AgentLog {
    private static final String TAG = "TingYun";

    private AgentLog() {
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
