/*
 * Listener attached to each loaded picture-text ad, keeping the slot id and ad type the ad was
 * loaded under. Clicks and impression failures are only logged. An impression is logged, reported
 * through AdEventReporter, and then removes the ad from AdManager2's active ad data by type, ad id
 * and request id.
 */
package unnamed;

import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;

public final class PictureAdImpressionListener extends AdListener {
    public final String slotId;
    public final int adType;
    public final PictureTextExpressAd ad;

    public PictureAdImpressionListener(String slotId, int adType, PictureTextExpressAd ad) {
        this.slotId = slotId;
        this.adType = adType;
        this.ad = ad;
    }

    @Override
    public final void onAdClicked() {
        Logger2.debug("ADManager_TAG", "getPicTextAdData onAdClicked slotId: " + slotId + ", adType: " + adType + ", adId: " + ad.getAdId());
    }

    @Override
    public final void onAdImpression() {
        String slotId = this.slotId;
        int adType = this.adType;
        BaseExpressAd ad = this.ad;
        Logger2.debug("ADManager_TAG", "getPicTextAdData, onAdImpression, slotId: " + slotId + ", adType: " + adType + ", adId: " + ad.getAdId());
        // slotId here is the ad unit id that PictureTextAdCallback registered this listener with.
        AdEventReporter.reportImpression(adType, ad, slotId);
        AdManager2 instance = AdManager2.INSTANCE;
        String adId = ad.getAdId();
        String requestId = ad.getRequestId();
        instance.getClass();
        AdManager2.deleteActiveAdDataById(adType, adId, requestId);
    }

    @Override
    public final void onAdImpressionFailed(int errCode, String msg) {
        DebugLogger.logWithValue("getPicTextAdData onAdImpressionFailed errCode: ", "ADManager_TAG", errCode);
    }
}
