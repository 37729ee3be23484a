/*
 * Turns an ad-load response into lock-screen express ads, hands them to the registered listener on
 * the UI thread, and reports the ids of the loaded ads. handleLoadResponse builds both lists in
 * one pass. It then posts the callback, reports, calls finishLoad, and passes the response on with
 * the slot's data type. The listener is shared state and is cleared after its first delivery.
 */
package com.hihonor.adsdk.lockscreen;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.entity.ReportContext;
import com.hihonor.adsdk.base.load.BaseAdLoader;
import com.hihonor.adsdk.base.report.core.event.load.AdLoadReporter;
import com.hihonor.adsdk.base.track.AdRespUtils;
import com.hihonor.adsdk.common.util.ThreadUtils;
import com.hihonor.adsdk.lockscreen.api.ScreenLockAdLoadListener;
import com.hihonor.adsdk.lockscreen.api.ScreenLockExpressAd;

import java.util.ArrayList;
import java.util.List;

public class ScreenLockAdLoadImpl extends BaseAdLoader<ScreenLockAdLoadListener> {
    /**
     * Posts delivery to the UI thread, so the listener runs there whichever thread handled the
     * response.
     */
    private void callBackMediaMainThread(final List<ScreenLockExpressAd> list) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ScreenLockAdLoadImpl.this.notifyAdsLoaded(list);
            }
        });
    }

    // Delivers the loaded ads once, then drops the listener.
    private void notifyAdsLoaded(List<ScreenLockExpressAd> list) {
        if (this.listener != null) {
            this.listener.onAdLoaded(list);
            this.listener = null;
        }
    }

    /**
     * Builds a report context from the response's request id. It reports the given ad ids together
     * with report data made from the response's track data.
     */
    private void report(BaseAdInfoResp baseAdInfoResp, List<String> list) {
        String requestId = AdRespUtils.getRequestId(baseAdInfoResp);
        String trackData = AdRespUtils.getTrackData(baseAdInfoResp);
        ReportContext reportContext = createReportContext(requestId);
        new AdLoadReporter(reportContext, list, requestId, com.hihonor.adsdk.base.report.core.util.ReportDataHelper.createReportData(reportContext, trackData)).report();
    }

    @Override // com.hihonor.adsdk.base.load.BaseAdLoader
    public void handleLoadResponse(int i, String str, BaseAdInfoResp baseAdInfoResp) {
        // These are parallel lists: the ads for the listener and their ad ids for reporting, in
        // the same order. An empty response list still produces an empty callback.
        ArrayList<ScreenLockExpressAd> arrayList = new ArrayList<>();
        ArrayList<String> arrayList2 = new ArrayList<>();
        for (BaseAdInfo baseAdInfo : baseAdInfoResp.getList()) {
            ScreenLockExpressAdImpl screenLockExpressAdImpl = new ScreenLockExpressAdImpl(baseAdInfo);
            screenLockExpressAdImpl.setCachedData(baseAdInfoResp.isCachedData());
            screenLockExpressAdImpl.setLoadType(this.adSlot.getLoadType());
            screenLockExpressAdImpl.setRenderType(this.adSlot.getRenderType());
            arrayList.add(screenLockExpressAdImpl);
            arrayList2.add(baseAdInfo.getAdId());
        }
        // The callback is only queued here, so reporting and finishLoad may run before the
        // listener sees the ads.
        callBackMediaMainThread(arrayList);
        report(baseAdInfoResp, arrayList2);
        finishLoad();
        AdSlot adSlot = this.adSlot;
        // Falls back to data type 0 when no slot is set.
        processResponseData(baseAdInfoResp, adSlot != null ? adSlot.getDataType() : 0);
    }

    @Override // com.hihonor.adsdk.base.load.BaseAdLoader
    public int getAdType() {
        return 8;
    }

    @Override // com.hihonor.adsdk.base.load.BaseAdLoader
    public boolean isCacheSupported() {
        return false;
    }

    @Override // com.hihonor.adsdk.base.load.BaseAdLoader
    public boolean isMultiAdSupported() {
        // Every item in the response is wrapped and delivered, as the loop above does.
        return true;
    }
}
