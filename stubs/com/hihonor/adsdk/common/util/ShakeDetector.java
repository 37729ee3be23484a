/*
 * Stand-in for the ad SDK's shake detector (the ad network is not rebuilt): listens to the
 * accelerometer; a shake is an acceleration beyond the ad's threshold (gravity taken off) that
 * lasts the ad's duration, while calculating is on. After a shake, calculating stops until it is
 * turned on again.
 */
package com.hihonor.adsdk.common.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

public class ShakeDetector extends SensorDetector {
    public interface OnShakeListener {
        void onShake();

        void onError(String errorReason);
    }

    private int shakeAngle;
    private float shakeAcc;
    private int shakeDuration;
    private OnShakeListener listener;
    private boolean calculating = true;
    private long shakeStart = -1;

    public ShakeDetector() {
        super(Sensor.TYPE_ACCELEROMETER, "no accelerometer");
    }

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
}
