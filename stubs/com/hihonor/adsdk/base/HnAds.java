/*
 * Stand-in for the ad SDK's entry point (the ad network is not rebuilt): its ad manager counts
 * the stand-in's ads and keeps the install listeners.
 */
package com.hihonor.adsdk.base;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.InstallResultBean;
import com.hihonor.adsdk.base.callback.AppDownloadListener;

import java.util.ArrayList;
import java.util.List;

public final class HnAds {
    private static final HnAds INSTANCE = new HnAds();

    private final AdManager adManager = new AdManager();

    public static HnAds get() {
        return INSTANCE;
    }

    public AdManager getAdManager() {
        return adManager;
    }

    public static final class AdManager {
        private final List<AppDownloadListener> listeners = new ArrayList<>();

        /** Ads ready for a slot: every ad of the stand-in's data file serves any slot. */
        public int getAdCacheCount(String slotId) {
            return AdStandIn.count();
        }

        public void registerNotifyListener(AppDownloadListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void unregisterNotifyListener(AppDownloadListener listener) {
            listeners.remove(listener);
        }

        /** The app of an ad was installed: the listeners hear of it. */
        public void notifyInstalled(BaseAd ad) {
            for (AppDownloadListener listener : new ArrayList<>(listeners)) {
                listener.installFinish(new InstallResultBean(ad));
            }
        }
    }
}
