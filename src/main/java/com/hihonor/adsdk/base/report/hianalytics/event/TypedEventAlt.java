/*
 * Same shape as TypedEvent; the only difference is the constant event id it returns.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import com.hihonor.adsdk.base.report.hianalytics.event.BaseEvent;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

public class TypedEventAlt extends BaseEvent {
    /**
     * The argument named params is the ReportParams handed to the superclass, while this.params is
     * the inherited field that receives the type entry.
     */
    public TypedEventAlt(String type, String eventName, ReportParams params) {
        super(eventName, params);
        this.params.put("type", type);
    }

    @Override
    public String getEventId() {
        return "8817000057";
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
