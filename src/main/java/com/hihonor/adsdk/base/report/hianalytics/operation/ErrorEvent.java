/*
 * Event that OperationReport fills with operation and error parameters; it adds no parameters of
 * its own. Its name and id are fixed constants.
 */
package com.hihonor.adsdk.base.report.hianalytics.operation;

import com.hihonor.adsdk.base.report.hianalytics.event.BaseEvent;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

public class ErrorEvent extends BaseEvent {

    public ErrorEvent(String eventName, ReportParams reportParams) {
        super(eventName, reportParams);
    }

    /**
     * The name is overridden, so this getter ignores the eventName given to the constructor.
     */
    @Override
    public String getEventName() {
        return "900000704";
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
