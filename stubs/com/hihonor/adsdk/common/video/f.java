/*
 * Stand-in for the ad SDK's internal minified video event listener "f" (the ad network is not
 * rebuilt) that the app's minifier merged into DispatchRunnable5; no caller in the app reaches it.
 * Called members only.
 */
package com.hihonor.adsdk.common.video;

public class f {
    public String event;

    /** The listener takes the video event named. */
    public static void b(f listener, String event) {
        listener.event = event;
    }
}
