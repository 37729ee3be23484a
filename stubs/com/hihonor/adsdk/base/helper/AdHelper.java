/* Stand-in for the ad SDK's ad helpers (the ad network is not rebuilt). */
package com.hihonor.adsdk.base.helper;

import android.content.Context;

import com.hihonor.adsdk.base.api.AdContext;
import com.hihonor.adsdk.base.api.BaseAd;

public final class AdHelper {
    private AdHelper() {
    }

    /** The id of the app showing the ad: its package name. */
    public static String getAppId(BaseAd ad) {
        Context context = AdContext.get();
        return context != null ? context.getPackageName() : null;
    }
}
