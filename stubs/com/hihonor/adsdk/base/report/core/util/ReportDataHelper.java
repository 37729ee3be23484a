/* Stand-in for the ad SDK's load-report data builder (the ad network is not rebuilt). */
package com.hihonor.adsdk.base.report.core.util;

import com.hihonor.adsdk.base.entity.ReportContext;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ReportDataHelper {
    private ReportDataHelper() {
    }

    public static Map<String, String> createReportData(ReportContext context, String trackData) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("ad_type", String.valueOf(context.adType));
        data.put("ad_slot_id", String.valueOf(context.slotId));
        data.put("ad_request_id", String.valueOf(context.requestId));
        data.put("track_data", String.valueOf(trackData));
        return data;
    }
}
