/* Stand-in for the ad SDK's error event (the ad network is not rebuilt): code and reason of an error. */
package com.hihonor.adsdk.base.report.hianalytics.event;

import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

public class ErrorReportEvent extends BaseEvent {
    public ErrorReportEvent(String appId, ReportParams reportParams, int errorCode, String reason) {
        super("900000704", reportParams);
        params.put("app_id", appId);
        params.put("error_code", String.valueOf(errorCode));
        params.put("reason", reason);
    }

    @Override
    public String getEventId() {
        return "8817000070";
    }

    @Override
    public int getReportType() {
        return 0;
    }

    @Override
    public int getCacheType() {
        return 1;
    }
}
