/* Stand-in for the ad SDK's "not interested" feedback of an ad (the ad network is not rebuilt). */
package com.hihonor.adsdk.base.api.feed;

import com.hihonor.adsdk.base.NegativeFeedback;
import com.hihonor.adsdk.base.api.BaseAd;

public class AdDislike {
    private final BaseAd ad;
    private NegativeFeedback selected;

    public AdDislike(BaseAd ad) {
        this.ad = ad;
    }

    /** Records the chosen reason; closing the ad tells its listener. */
    public void onSelected(int position, NegativeFeedback feedback, boolean closeAd) {
        selected = feedback;
        if (closeAd) {
            ad.onClosed();
        }
    }

    public NegativeFeedback getSelected() {
        return selected;
    }
}
