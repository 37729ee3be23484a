/*
 * Stand-in for the ad SDK's internal minified download helper "k" (the ad network is not rebuilt)
 * that the app's minifier merged into MultiClickListener; no caller in the app reaches it.
 */
package com.hihonor.adsdk.base.download;

import java.util.List;

public class k {
    /** The holder takes the loaded app status. */
    public static void a(m holder, int status, List<?> apps) {
        holder.status = status;
        holder.apps = apps;
    }
}
