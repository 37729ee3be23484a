/* Stand-in for the network framework's Logger (outside SDK, not served): writes to android.util.Log. */
package com.hihonor.framework.common;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
