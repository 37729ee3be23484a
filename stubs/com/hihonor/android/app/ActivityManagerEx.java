/* Stand-in for the Honor device framework's activity manager extension (a device class, not
 * served): the window mode of an activity. Off the device no window is split by its system, so
 * every activity is in the plain full-screen mode. */
package com.hihonor.android.app;

import android.app.Activity;

public final class ActivityManagerEx {
    /** The plain, unsplit window mode. */
    public static final int WINDOWING_MODE_FULLSCREEN = 1;

    private ActivityManagerEx() {
    }

    public static int getActivityWindowMode(Activity activity) {
        return WINDOWING_MODE_FULLSCREEN;
    }

    /**
     * Sets the windowing mode (5 free-form, 102 the device's floating window) an activity started
     * with these options opens in. Off the device there is no such mode: the options stay as
     * they are and the activity opens full-screen.
     */
    public static void setLaunchWindowingMode(android.app.ActivityOptions options, int mode, android.content.Context context) {
    }
}
