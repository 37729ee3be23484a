/* Stand-in for the ad SDK's context of a load report (the ad network is not rebuilt). */
package com.hihonor.adsdk.base.entity;

public class ReportContext {
    public final int adType;
    public final String slotId;
    public final String requestId;

    public ReportContext(int adType, String slotId, String requestId) {
        this.adType = adType;
        this.slotId = slotId;
        this.requestId = requestId;
    }
}
