/* Stand-in for the ad SDK's thread helper (the ad network is not rebuilt). */
package com.hihonor.adsdk.common.util;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
