/*
 * Stand-in for the ad SDK's shake detector (the ad network is not rebuilt): listens to the
 * accelerometer; a shake is an acceleration beyond the ad's threshold (gravity taken off) that
 * lasts the ad's duration, while calculating is on. After a shake, calculating stops until it is
 * turned on again.
 */
package com.hihonor.adsdk.common.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.hihonor.adsdk.base.api.AdContext;

public class ShakeDetector implements SensorEventListener {
    public interface OnShakeListener {
        void onShake();

        void onError(String errorReason);
    }

    private int shakeAngle;
    private float shakeAcc;
    private int shakeDuration;
    private OnShakeListener listener;
    private boolean registered;
    private boolean calculating = true;
    private long shakeStart = -1;

    public void setShakeAngle(int shakeAngle) {
        this.shakeAngle = shakeAngle;
    }

    public void setShakeAcc(float shakeAcc) {
        this.shakeAcc = shakeAcc;
    }

    public void setShakeDuration(int shakeDuration) {
        this.shakeDuration = shakeDuration;
    }

    public void setListener(OnShakeListener listener) {
        this.listener = listener;
    }

    public void setCalculating(boolean calculating) {
        this.calculating = calculating;
        shakeStart = -1;
    }

    public void register() {
        if (registered) {
            return;
        }
        Context context = AdContext.get();
        SensorManager manager = context != null ? (SensorManager) context.getSystemService(Context.SENSOR_SERVICE) : null;
        Sensor sensor = manager != null ? manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) : null;
        if (sensor == null || !manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME)) {
            if (listener != null) {
                listener.onError("no accelerometer");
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
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double acc = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
        if (acc < shakeAcc) {
            shakeStart = -1;
            return;
        }
        long now = event.timestamp / 1_000_000L;
        if (shakeStart < 0) {
            shakeStart = now;
        }
        if (now - shakeStart >= shakeDuration) {
            calculating = false;
            shakeStart = -1;
            if (listener != null) {
                listener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
