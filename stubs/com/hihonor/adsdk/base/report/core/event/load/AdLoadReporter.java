/* Stand-in for the ad SDK's load report (the ad network is not rebuilt): logs the loaded ad ids. */
package com.hihonor.adsdk.base.report.core.event.load;

import com.hihonor.adsdk.base.entity.ReportContext;
import com.hihonor.adsdk.common.log.AdLogger;

import java.util.List;
import java.util.Map;

public class AdLoadReporter {
    private final List<String> adIds;
    private final Map<String, String> data;

    public AdLoadReporter(ReportContext context, List<String> adIds, String requestId, Map<String, String> data) {
        this.adIds = adIds;
        this.data = data;
    }

    public void report() {
        AdLogger.info("AdLoadReporter", "loaded " + adIds + " " + data);
    }
}
