/*
 * Stand-in for the ad SDK's loader base (the ad network is not rebuilt): loadAd answers the
 * request from the stand-in's data file (AdStandIn) and hands the response to the subclass.
 */
package com.hihonor.adsdk.base.load;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.AdStandIn;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.entity.ReportContext;

public abstract class BaseAdLoader<L> {
    protected L listener;
    protected AdSlot adSlot;
    private boolean loading;

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void loadAd() {
        loading = true;
        BaseAdInfoResp resp = AdStandIn.load(adSlot != null ? adSlot : new AdSlot.Builder().build());
        handleLoadResponse(resp.getList().isEmpty() ? 1 : 0, null, resp);
    }

    public boolean isLoading() {
        return loading;
    }

    protected ReportContext createReportContext(String requestId) {
        return new ReportContext(getAdType(), adSlot != null ? adSlot.getSlotId() : null, requestId);
    }

    protected void finishLoad() {
        loading = false;
    }

    protected void processResponseData(BaseAdInfoResp resp, int dataType) {
    }

    public abstract void handleLoadResponse(int code, String msg, BaseAdInfoResp resp);

    public abstract int getAdType();

    public abstract boolean isCacheSupported();

    public abstract boolean isMultiAdSupported();
}
