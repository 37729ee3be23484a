/*
 * Battery abnormality kinds. BatteryErrorReport.addError sends each constant's ordinal as its type
 * code, so inserting or reordering constants changes the reported codes.
 */
package com.networkbench.agent.impl.coulometry.data.error;

public enum BatteryErrorType {
    UNKNOWN,
    SINGLE_LOCATION_DURATION_EXCEEDED,
    LOCATION_QUERIES_IN_10_MINUTES_EXCEEDED,
    LOCATION_DURATION_IN_10_MINUTES_EXCEEDED,
    SINGLE_WAKE_LOCK_DURATION_EXCEEDED,
    WAKE_LOCKS_IN_10_MINUTES_EXCEEDED,
    WAKE_LOCK_DURATION_IN_10_MINUTES_EXCEEDED,
    WAKE_UP_ALARMS_IN_10_MINUTES_EXCEEDED,
    ALARMS_IN_10_MINUTES_EXCEEDED,
}
