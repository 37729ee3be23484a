/*
 * Stand-in for the ad SDK's twist detector (the ad network is not rebuilt): listens to the
 * gyroscope and adds up the turn about each axis; a twist is a turn beyond the ad's angle about
 * any axis while calculating is on. After a twist, calculating stops until it is turned on again.
 */
package com.hihonor.adsdk.common.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

public class TwistDetector extends SensorDetector {
    public interface OnTwistListener {
        void onTwist();

        void onError(String errorReason);
    }

    private final float[] limits = new float[3];
    private final float[] turned = new float[3];
    private OnTwistListener listener;
    private boolean calculating = true;
    private long lastTimestamp = -1;

    public TwistDetector() {
        super(Sensor.TYPE_GYROSCOPE, "no gyroscope");
    }

    public void setAxisAngles(int x, int y, int z) {
        limits[0] = x;
        limits[1] = y;
        limits[2] = z;
    }

    public void setListener(OnTwistListener listener) {
        this.listener = listener;
    }

    public void setCalculating(boolean calculating) {
        this.calculating = calculating;
        turned[0] = turned[1] = turned[2] = 0;
        lastTimestamp = -1;
    }

    @Override
    void reportError(String errorReason) {
        if (listener != null) {
            listener.onError(errorReason);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!calculating || event.values.length < 3) {
            return;
        }
        if (lastTimestamp >= 0) {
            float seconds = (event.timestamp - lastTimestamp) / 1e9f;
            for (int i = 0; i < 3; i++) {
                turned[i] += (float) Math.toDegrees(event.values[i] * seconds);
                if (limits[i] > 0 && Math.abs(turned[i]) >= limits[i]) {
                    setCalculating(false);
                    if (listener != null) {
                        listener.onTwist();
                    }
                    return;
                }
            }
        }
        lastTimestamp = event.timestamp;
    }
}
