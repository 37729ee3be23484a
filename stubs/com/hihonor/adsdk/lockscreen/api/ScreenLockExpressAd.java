/* Stand-in for the ad SDK's lock-screen ad (the ad network is not rebuilt). */
package com.hihonor.adsdk.lockscreen.api;

import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.base.bean.BaseAdInfo;

public abstract class ScreenLockExpressAd extends BaseExpressAd {
    public ScreenLockExpressAd(BaseAdInfo info) {
        super(info);
    }

    /** Whether the SDK served the ad from its cache rather than the ad server. */
    public abstract boolean isCachedData();
}
