/* Stand-in for the ad SDK's picture-text (feed) ad (the ad network is not rebuilt). */
package com.hihonor.adsdk.base.api.feed;

import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.base.bean.BaseAdInfo;

public abstract class PictureTextExpressAd extends BaseExpressAd {
    private final AdDislike adDislike = new AdDislike(this);

    public PictureTextExpressAd(BaseAdInfo info) {
        super(info);
    }

    public AdDislike getAdDislike() {
        return adDislike;
    }
}
