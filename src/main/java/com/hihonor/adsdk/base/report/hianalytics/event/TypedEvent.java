/*
 * Event that adds only a type entry to the inherited params. It reports under its own fixed event
 * id, with report type 0 and cache type 1, the same as ClickEvent.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import com.hihonor.adsdk.base.report.hianalytics.event.BaseEvent;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

public class TypedEvent extends BaseEvent {

    public TypedEvent(String type, String eventName, ReportParams reportParams) {
        super(eventName, reportParams);
        params.put("type", type);
    }

    @Override
    public String getEventId() {
        return "8817000030";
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
