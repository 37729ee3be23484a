/* Stand-in for the ad SDK's ad kinds (the ad network is not rebuilt). */
package com.hihonor.adsdk.base.util;

import com.hihonor.adsdk.base.api.BaseAd;

public final class Constants {
    private Constants() {
    }

    /** An app-download ad: promotion purpose 0 with an app to install. */
    public static boolean isDownloadAd(BaseAd ad) {
        return ad != null && ad.getPromotionPurpose() == 0 && ad.getAppPackage() != null;
    }
}
