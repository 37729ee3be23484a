/* Stand-in for the ad SDK's picture-text ad as loaded (the ad network is not rebuilt). */
package com.hihonor.adsdk.picturetextad;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.bean.BaseAdInfo;

public class PictureTextExpressAdImpl extends PictureTextExpressAd {
    public PictureTextExpressAdImpl(BaseAdInfo info) {
        super(info);
    }
}
