/*
 * Stand-in for the ad SDK's internal minified picture-text ad holder "d.b" (the ad network is not
 * rebuilt) that the app's minifier merged into DispatchRunnable5; no caller in the app reaches it.
 * Called members only.
 */
package com.hihonor.adsdk.picturetextad.d;

import com.hihonor.adsdk.base.api.BaseAd;

public class b {
    public BaseAd ad;

    /** The holder takes the ad that it shows next. */
    public static void o(b holder, BaseAd ad) {
        holder.ad = ad;
    }
}
