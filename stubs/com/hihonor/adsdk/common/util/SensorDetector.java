/*
 * Stand-in for what the ad SDK's shake and twist detectors share (the ad network is not rebuilt):
 * registering with one sensor of the device, reporting when it is missing, and unregistering.
 */
package com.hihonor.adsdk.common.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.hihonor.adsdk.base.api.AdContext;

abstract class SensorDetector implements SensorEventListener {
    private final int sensorType;
    private final String missingReason;
    private boolean registered;

    SensorDetector(int sensorType, String missingReason) {
        this.sensorType = sensorType;
        this.missingReason = missingReason;
    }

    /** Tells the detector's listener, if any, why it can't detect. */
    abstract void reportError(String errorReason);

    public void register() {
        if (registered) {
            return;
        }
        Context context = AdContext.get();
        SensorManager manager = context != null ? (SensorManager) context.getSystemService(Context.SENSOR_SERVICE) : null;
        Sensor sensor = manager != null ? manager.getDefaultSensor(sensorType) : null;
        if (sensor == null || !manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME)) {
            reportError(missingReason);
            return;
        }
        registered = true;
    }

    public void unregister() {
        if (!registered) {
            return;
        }
        Context context = AdContext.get();
        if (context != null) {
            ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        }
        registered = false;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
