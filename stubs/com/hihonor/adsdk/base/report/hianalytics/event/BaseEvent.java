/*
 * Stand-in for the ad SDK's analytics event base (the ad network is not rebuilt): an event's id,
 * name and values, with the request's ReportParams, handed to the analytics stand-in
 * (HiAnalyticsInstance "adsdk") when sent.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseEvent {
    /** The SDK's analytics instance: every event sent goes there. */
    public static final HiAnalyticsInstance ANALYTICS = new HiAnalyticsInstance("adsdk");

    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    private final String eventName;
    private final ReportParams reportParams;

    public BaseEvent(String eventName, ReportParams reportParams) {
        this.eventName = eventName;
        this.reportParams = reportParams;
    }

    public String getEventName() {
        return eventName;
    }

    public abstract String getEventId();

    public abstract int getReportType();

    public abstract int getCacheType();

    public BaseEvent addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    /** The values sent: the event name, the request's params that are set, then the event's own. */
    public Map<String, String> getParams() {
        Map<String, String> all = new LinkedHashMap<>();
        all.put("event_name", getEventName());
        if (reportParams != null) {
            putIfSet(all, "app_id", reportParams.getAppId());
            putIfSet(all, "package_name", reportParams.getPackageName());
            putIfSet(all, "trace_id", reportParams.getTraceId());
            putIfSet(all, "channel", reportParams.getChannel());
        }
        all.putAll(params);
        return all;
    }

    private static void putIfSet(Map<String, String> map, String key, Object value) {
        if (value != null) {
            map.put(key, String.valueOf(value));
        }
    }

    /** Hands the event to analytics; an event not cached (cache type 0) is reported at once. */
    public void send() {
        ANALYTICS.onEvent(getReportType(), getEventId(), getParams());
        if (getCacheType() == 0) {
            ANALYTICS.onReport(getReportType());
        }
    }

    /** Hands the event to analytics and reports it at once. */
    public void report() {
        ANALYTICS.onEvent(getReportType(), getEventId(), getParams());
        ANALYTICS.onReport(getReportType());
    }
}
