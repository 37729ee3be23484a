/* Stand-in for the ad SDK's lock-screen load callback (the ad network is not rebuilt). */
package com.hihonor.adsdk.lockscreen.api;

import java.util.List;

public interface ScreenLockAdLoadListener {
    void onAdLoaded(List<ScreenLockExpressAd> list);

    void onFailed(String code, String msg);
}
