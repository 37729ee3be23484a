/*
 * Stand-in for the ad SDK's picture-text ad request (the ad network is not rebuilt): loadAd
 * answers with the stand-in's ads (AdStandIn) on the main thread.
 */
package com.hihonor.adsdk.picturetextad;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.AdStandIn;
import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.common.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class PictureTextAdLoad {
    private final AdSlot adSlot;
    private final PictureTextAdLoadListener listener;

    private PictureTextAdLoad(AdSlot adSlot, PictureTextAdLoadListener listener) {
        this.adSlot = adSlot;
        this.listener = listener;
    }

    public void loadAd() {
        BaseAdInfoResp resp = AdStandIn.load(adSlot != null ? adSlot : new AdSlot.Builder().build());
        List<PictureTextExpressAd> ads = new ArrayList<>();
        for (BaseAdInfo info : resp.getList()) {
            ads.add(new PictureTextExpressAdImpl(info));
        }
        ThreadUtils.runOnUiThread(() -> {
            if (listener == null) {
                return;
            }
            if (ads.isEmpty()) {
                listener.onFailed("1", "no ad");
            } else {
                listener.onAdLoaded(ads);
            }
        });
    }

    public static class Builder {
        private AdSlot adSlot;
        private PictureTextAdLoadListener listener;

        public Builder setAdSlot(AdSlot adSlot) {
            this.adSlot = adSlot;
            return this;
        }

        public Builder setPictureTextAdLoadListener(PictureTextAdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public PictureTextAdLoad build() {
            return new PictureTextAdLoad(adSlot, listener);
        }
    }
}
