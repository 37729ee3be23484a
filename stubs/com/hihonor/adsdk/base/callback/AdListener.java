/* Stand-in for the ad SDK's impression/click callback of one ad (the ad network is not rebuilt). */
package com.hihonor.adsdk.base.callback;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdImpressionFailed(int errCode, String msg) {
    }

    public void onAdClosed() {
    }
}
