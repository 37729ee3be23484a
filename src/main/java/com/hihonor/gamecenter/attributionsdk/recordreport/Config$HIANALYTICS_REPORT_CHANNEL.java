/*
 * Groups the two int codes for the reporting channel, numbered 0 and 1.
 */
package com.hihonor.gamecenter.attributionsdk.recordreport;

import androidx.annotation.Keep;

@Keep
public interface Config$HIANALYTICS_REPORT_CHANNEL {

    /**
     * 运营
     */
    int OPERATION = 0;

    /**
     * 运维
     */
    int MAINTENANCE = 1;
}
