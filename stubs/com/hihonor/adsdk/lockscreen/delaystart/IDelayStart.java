/*
 * Stand-in for the ad SDK's "open the ad after unlock" action (the ad network is not rebuilt):
 * opens the ad's deeplink, else its installed app, else its landing page.
 */
package com.hihonor.adsdk.lockscreen.delaystart;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.hihonor.adsdk.base.api.AdContext;
import com.hihonor.adsdk.base.api.BaseAd;

public final class IDelayStart {
    private final BaseAd ad;

    private IDelayStart(BaseAd ad) {
        this.ad = ad;
    }

    public static IDelayStart create(BaseAd ad) {
        return new IDelayStart(ad);
    }

    /**
     * Opens the ad: its deeplink first; when openApp, its app if installed; else its landing page.
     * Returns whether something was started.
     */
    public boolean startAdApp(boolean openApp, boolean fromFloatWindow) {
        Context context = AdContext.get();
        if (context == null || ad == null) {
            return false;
        }
        Intent intent = null;
        if (ad.getDeeplink() != null && !ad.getDeeplink().isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getDeeplink()));
        } else if (openApp && ad.getAppPackage() != null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(ad.getAppPackage());
        }
        if (intent == null && ad.getLandingUrl() != null && !ad.getLandingUrl().isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getLandingUrl()));
        }
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            return false;
        }
        ad.onClicked();
        return true;
    }
}
