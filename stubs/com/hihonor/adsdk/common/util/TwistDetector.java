/*
 * Stand-in for the ad SDK's twist detector (the ad network is not rebuilt): listens to the
 * gyroscope and adds up the turn about each axis; a twist is a turn beyond the ad's angle about
 * any axis while calculating is on. After a twist, calculating stops until it is turned on again.
 */
package com.hihonor.adsdk.common.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.hihonor.adsdk.base.api.AdContext;

public class TwistDetector implements SensorEventListener {
    public interface OnTwistListener {
        void onTwist();

        void onError(String errorReason);
    }

    private final float[] limits = new float[3];
    private final float[] turned = new float[3];
    private OnTwistListener listener;
    private boolean registered;
    private boolean calculating = true;
    private long lastTimestamp = -1;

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

    public void register() {
        if (registered) {
            return;
        }
        Context context = AdContext.get();
        SensorManager manager = context != null ? (SensorManager) context.getSystemService(Context.SENSOR_SERVICE) : null;
        Sensor sensor = manager != null ? manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) : null;
        if (sensor == null || !manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME)) {
            if (listener != null) {
                listener.onError("no gyroscope");
            }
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

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
