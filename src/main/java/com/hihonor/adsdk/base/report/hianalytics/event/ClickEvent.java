/*
 * Builds a click analytics event. The caller's parameters go into the inherited params first, then
 * click_type and type are added. The event id, report type and cache type are fixed.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import com.hihonor.adsdk.base.report.hianalytics.event.BaseEvent;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

import java.util.LinkedHashMap;

/**
 * 点击事件
 */
public class ClickEvent extends BaseEvent {

    /**
     * clickType is stored as decimal text, so 2 becomes "2". The entries from clickParams are
     * added before click_type and type.
     */
    public ClickEvent(LinkedHashMap<String, String> clickParams, int clickType, String type,
                      String eventName, ReportParams reportParams) {
        super(eventName, reportParams);
        this.params.putAll(clickParams);
        this.params.put("click_type", String.valueOf(clickType));
        this.params.put("type", type);
    }

    /**
     * Shorter form: no caller parameters and no click_type entry, only type.
     */
    public ClickEvent(String type, String eventName, ReportParams reportParams) {
        super(eventName, reportParams);
        this.params.put("type", type);
    }

    @Override
    public String getEventId() {
        return "8817000029";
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
