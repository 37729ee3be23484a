/*
 * Stand-in for the ad SDK's lock-screen ad request (the ad network is not rebuilt): loadAd runs
 * the app's ScreenLockAdLoadImpl on the stand-in's ads.
 */
package com.hihonor.adsdk.lockscreen;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.lockscreen.api.ScreenLockAdLoadListener;

public class ScreenLockAdLoad {
    private final AdSlot adSlot;
    private final ScreenLockAdLoadListener listener;

    private ScreenLockAdLoad(AdSlot adSlot, ScreenLockAdLoadListener listener) {
        this.adSlot = adSlot;
        this.listener = listener;
    }

    public void loadAd() {
        ScreenLockAdLoadImpl impl = new ScreenLockAdLoadImpl();
        impl.setAdSlot(adSlot);
        impl.setListener(listener);
        impl.loadAd();
    }

    public static class Builder {
        private AdSlot adSlot;
        private ScreenLockAdLoadListener listener;

        public Builder setAdSlot(AdSlot adSlot) {
            this.adSlot = adSlot;
            return this;
        }

        public Builder setScreenLockAdLoadListener(ScreenLockAdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public ScreenLockAdLoad build() {
            return new ScreenLockAdLoad(adSlot, listener);
        }
    }
}
