/*
 * Groups the two int report-type codes, COMMON as 0 and REPORT_NOW as 1.
 */
package com.hihonor.gamecenter.attributionsdk.recordreport;

import androidx.annotation.Keep;

@Keep
public interface Config$HIANALYTICS_REPORT_TYPE {
    int COMMON = 0;

    /**
     * 此归因类型成功采集后，系统会立即上报;
     */
    int REPORT_NOW = 1;
}
