/*
 * Listener attached to each loaded tag ad, which remembers the ad and its slot position. On
 * impression it logs, reports the impression, and removes the ad from AdManager2's active ads. A
 * failed impression is only logged, and clicks do nothing.
 */
package unnamed;

import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;

public final class TagAdImpressionListener extends AdListener {

    public final PictureTextExpressAd ad;

    public final int position;

    public TagAdImpressionListener(PictureTextExpressAd pictureTextExpressAd, int i) {
        this.ad = pictureTextExpressAd;
        this.position = i;
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdImpression() {
        BaseExpressAd baseExpressAd = this.ad;
        Logger2.d("ADManager_TAG", "getTagAdData, onAdImpression Pictorial pv, adId: " + baseExpressAd.getAdId() + ", adRequestId: " + baseExpressAd.getRequestId());
        // The impression is both reported as an event and taken off AdManager2's active ads under the same
        // position, ad id and request id.
        AdEventReporter.reportImpression(this.position, baseExpressAd, AdManager.tagSlotId);
        // getClass serves as a null check on the singleton before its static delete is called.
        AdManager2.INSTANCE.getClass();
        AdManager2.deleteActiveAdDataById(this.position, baseExpressAd.getAdId(), baseExpressAd.getRequestId());
    }

    @Override
    public final void onAdImpressionFailed(int errorCode, String msg) {
        BaseExpressAd baseExpressAd = this.ad;
        // Nothing is reported or removed on failure, so the ad stays in the active set.
        Logger2.d("ADManager_TAG", "getTagAdData, onAdImpressionFailed Pictorial pv, adRequestId: " + baseExpressAd.getRequestId() + "adId: " + baseExpressAd.getAdId() + " errorCode: " + errorCode + "  msg: " + msg);
    }
}
