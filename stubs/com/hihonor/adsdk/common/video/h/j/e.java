/*
 * Stand-in for the ad SDK's internal minified video player part "h.j.e" (the ad network is not
 * rebuilt) that the app's minifier merged into DispatchRunnable5; no caller in the app reaches it.
 * Called members only.
 */
package com.hihonor.adsdk.common.video.h.j;

public class e {
    public String event;

    /** The part takes the video event named. */
    public static void a(e part, String event) {
        part.event = event;
    }
}
