/* Stand-in for the ad SDK's ad that the SDK renders itself (the ad network is not rebuilt). */
package com.hihonor.adsdk.base.api;

import com.hihonor.adsdk.base.bean.BaseAdInfo;

public class BaseExpressAd extends BaseAd {
    public BaseExpressAd(BaseAdInfo info) {
        super(info);
    }
}
