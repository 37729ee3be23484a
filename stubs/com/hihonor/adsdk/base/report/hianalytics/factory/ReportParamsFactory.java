/* Stand-in for the ad SDK's report params of an ad (the ad network is not rebuilt). */
package com.hihonor.adsdk.base.report.hianalytics.factory;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.helper.AdHelper;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

public final class ReportParamsFactory {
    private ReportParamsFactory() {
    }

    public static ReportParams create(BaseAd ad) {
        return new ReportParams.Builder()
                .setAppId(AdHelper.getAppId(ad))
                .setPackageName(ad != null ? ad.getAppPackage() : null)
                .setTraceId(ad != null ? ad.getRequestId() : null)
                .build();
    }
}
