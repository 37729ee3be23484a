/* Stand-in for the ad SDK's picture-text load callback (the ad network is not rebuilt). */
package com.hihonor.adsdk.base.api.feed;

import java.util.List;

public interface PictureTextAdLoadListener {
    void onAdLoaded(List<PictureTextExpressAd> list);

    void onFailed(String code, String msg);
}
