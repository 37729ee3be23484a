/*
 * Receives shake events from a ShakeDetector and forwards them to the manager's current callback
 * as action type 2. It also passes detector errors to the manager, which reports them for the
 * bound ad.
 */
package com.hihonor.adsdk.base.widget.action;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.Constants;
import com.hihonor.adsdk.common.util.ShakeDetector;

/**
 * ShakeDetector.OnShakeListener 接口的实现类，用于监听摇动手机的动作
 */
class ShakeListener implements ShakeDetector.OnShakeListener {

    final SensorActionManager manager;
    final BaseAd ad;

    public ShakeListener(SensorActionManager manager, BaseAd ad) {
        this.manager = manager;
        this.ad = ad;
    }

    @Override
    public void onShake() {
        AdLogger.debug("SensorActionManager", "onShake");
        // The callback is looked up on every event, so events after the manager's release find
        // none. ShakeNotifier casts it and calls dispatchShake.
        Constants.ifNotNull(SensorActionManager.getCallback(manager), new ShakeNotifier());
    }

    @Override
    public void onError(String errorReason) {
        SensorActionManager.reportRegisterError(manager, ad, errorReason);
    }

    /**
     * 以动作类型2通知回调
     *
     * @param callback 动作回调
     */
    public static void dispatchShake(SensorActionManager.ActionCallback callback) {
        // Fixed action code 2. TwistListener uses 4 for twist events.
        callback.onAction(2);
    }
}
