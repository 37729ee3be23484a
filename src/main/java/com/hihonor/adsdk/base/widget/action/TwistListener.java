/*
 * Receives twist events from a TwistDetector and forwards them to the manager's current callback
 * as action type 4. It also passes detector errors to the manager, which reports them for the
 * bound ad.
 */
package com.hihonor.adsdk.base.widget.action;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.Constants;
import com.hihonor.adsdk.common.util.TwistDetector;

/**
 * TwistDetector.OnTwistListener实现类，用于监听翻转手机的动作
 */
class TwistListener implements TwistDetector.OnTwistListener {
    final SensorActionManager manager;
    final BaseAd ad;

    public TwistListener(SensorActionManager manager, BaseAd ad) {
        this.manager = manager;
        this.ad = ad;
    }

    @Override
    public void onTwist() {
        AdLogger.debug("SensorActionManager", "onTwisted");
        // The callback is looked up on every event, so events after the manager's release find
        // none. TwistNotifier casts it and calls dispatchTwist.
        Constants.ifNotNull(SensorActionManager.getCallback(manager), new TwistNotifier());
    }

    @Override
    public void onError(String errorReason) {
        SensorActionManager.reportRegisterError(manager, ad, errorReason);
    }

    /**
     * 以动作类型4通知回调
     *
     * @param callback 动作回调
     */
    public static void dispatchTwist(SensorActionManager.ActionCallback callback) {
        // Fixed action code 4. ShakeListener uses 2 for shake events.
        callback.onAction(4);
    }
}
