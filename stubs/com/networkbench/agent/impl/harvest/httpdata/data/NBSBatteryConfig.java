/* Stand-in for the monitoring agent's battery-anomaly settings (outside SDK; the real agent gets them
 * from its server): thresholds per 10-minute window, durations in seconds. */
package com.networkbench.agent.impl.harvest.httpdata.data;

public class NBSBatteryConfig {
    private boolean batteryErrorEnabled = true;
    private int alarmCountThreshold = 30;
    private int wakeUpAlarmCountThreshold = 10;
    private int wakeLockCountThreshold = 30;
    private int wakeLockDurationThreshold = 300;
    private int singleWakeLockDurationThreshold = 60;
    private int locationCountThreshold = 30;
    private int locationDurationThreshold = 300;
    private int singleLocationDurationThreshold = 120;

    public boolean isBatteryErrorEnabled() {
        return batteryErrorEnabled;
    }

    public void setBatteryErrorEnabled(boolean enabled) {
        this.batteryErrorEnabled = enabled;
    }

    public int getAlarmCountThreshold() {
        return alarmCountThreshold;
    }

    public void setAlarmCountThreshold(int threshold) {
        this.alarmCountThreshold = threshold;
    }

    public int getWakeUpAlarmCountThreshold() {
        return wakeUpAlarmCountThreshold;
    }

    public int getWakeLockCountThreshold() {
        return wakeLockCountThreshold;
    }

    public int getWakeLockDurationThreshold() {
        return wakeLockDurationThreshold;
    }

    public int getSingleWakeLockDurationThreshold() {
        return singleWakeLockDurationThreshold;
    }

    public int getLocationCountThreshold() {
        return locationCountThreshold;
    }

    public int getLocationDurationThreshold() {
        return locationDurationThreshold;
    }

    public int getSingleLocationDurationThreshold() {
        return singleLocationDurationThreshold;
    }
}
