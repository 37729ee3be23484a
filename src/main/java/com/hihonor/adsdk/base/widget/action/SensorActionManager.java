/*
 * Manages one motion detector per ad, either shake or twist, configured from the ad's own
 * parameters. registerAd drops any earlier detector and builds a new one from the ad's action
 * type. Sensor registration can happen at once or wait for a later setRegistered or
 * setSensorsEnabled call. Detector events reach the callback through ShakeListener or
 * TwistListener, which look the callback up on the manager at each event. Detector errors are sent
 * back here and reported as error events for the ad.
 */
package com.hihonor.adsdk.base.widget.action;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.Releasable;
import com.hihonor.adsdk.base.helper.AdHelper;
import com.hihonor.adsdk.base.report.hianalytics.event.ErrorReportEvent;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.factory.ReportParamsFactory;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.Constants;
import com.hihonor.adsdk.common.util.ShakeDetector;
import com.hihonor.adsdk.common.util.TwistDetector;

/**
 * 传感器手势检测管理类，包含对摇动手机以及翻转手机的检测
 */
public class SensorActionManager implements Releasable {
    private static final String TAG = "SensorActionManager";
    /**
     * Listeners read this field through getCallback on every event and keep no copy of it. A
     * callback that is replaced or cleared later therefore applies to every event after that.
     */
    private ActionCallback callback;
    /**
     * After registerAd runs, at most one of the two detectors is non-null, because it builds only
     * one.
     */
    private ShakeDetector shakeDetector;
    private TwistDetector twistDetector;

    /**
     * 设置回调
     *
     * @param callback 回调
     */
    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds a new shake detector with the ad's angle, acceleration and duration, and gives it a
     * listener bound to this manager and ad. Sensors are registered here only when isRegister is
     * true. Registering here does not call setCalculating(true), unlike the resume path, so
     * calculation stays off until a resume or startCalculating.
     */
    private static void startShakeDetector(SensorActionManager manager, BaseAd baseAd,
                                           boolean isRegister) {
        manager.shakeDetector = new ShakeDetector();
        // 设置摇一摇的摇动角度
        manager.shakeDetector.setShakeAngle(baseAd.getShakeAngle());
        // 设置摇一摇的抖动幅度
        manager.shakeDetector.setShakeAcc(baseAd.getShakeAcc());
        // 设置摇一摇的摇动持续检测时长
        manager.shakeDetector.setShakeDuration(baseAd.getShakeDuration());
        // 设置摇一摇的监听器
        manager.shakeDetector.setListener(new ShakeListener(manager, baseAd));
        if (isRegister) {
            manager.shakeDetector.register();
        }
    }

    /**
     * Twist counterpart of startShakeDetector, configured with the ad's three axis angles. It
     * follows the same rule on when to register and the same calculation behaviour.
     */
    private static void startTwistDetector(SensorActionManager manager, BaseAd baseAd, boolean isRegister) {
        manager.twistDetector = new TwistDetector();
        // 设置翻转检测的翻转角度
        manager.twistDetector.setAxisAngles(baseAd.getAxisAngleX(),
                baseAd.getAxisAngleY(), baseAd.getAxisAngleZ());
        // 设置翻转监听器
        manager.twistDetector.setListener(new TwistListener(manager, baseAd));
        if (isRegister) {
            manager.twistDetector.register();
        }
    }

    /**
     * 注册广告
     *
     * @param baseAd 实体对象
     * @param isRegister 是否立即注册传感器
     */
    public void registerAd(BaseAd baseAd, boolean isRegister) {
        String adActionType = baseAd.getActionType();
        AdLogger.info(TAG, "action type = " + adActionType + ";isRegister = " + isRegister);
        // Unregisters and drops the previous detector first, so registering again never leaves an
        // old sensor listener registered.
        releaseDetectors();
        // If both checks match, only the shake detector is built. If neither matches, no detector
        // exists and the later sensor-state calls skip it.
        if (ActionTypeChecker.isShakeType(adActionType)) {
            startShakeDetector(this, baseAd, isRegister);
        } else if (ActionTypeChecker.isTwistType(adActionType)) {
            startTwistDetector(this, baseAd, isRegister);
        }
    }

    /**
     * 设置传感器是否启用
     *
     * @param isRegister 若isRegister为true,则传感器启用
     */
    private void setSensorsState(boolean isRegister) {
        AdLogger.info(TAG, "register isRegister = " + isRegister);
        // True registers each existing detector and turns its calculation on. False unregisters
        // each one and turns its calculation off.
        if (isRegister) {
            resumeShakeDetector();
            resumeTwistDetector();
        } else {
            stopShakeDetector();
            stopTwistDetector();
        }
    }

    /**
     * 设置传感器注册状态
     *
     * @param isRegister 若isRegister为true,则传感器启用
     */
    public void setRegistered(boolean isRegister) {
        // Has the same effect as setSensorsEnabled; both forward to setSensorsState.
        setSensorsState(isRegister);
    }

    /**
     * 解除注册
     */
    public void unregister() {
        // Turns every existing detector off but keeps it, so a later setRegistered(true) can
        // resume it.
        setSensorsState(false);
    }

    /**
     * 开启或者关闭传感器
     *
     * @param isRegister 开启或者关闭传感器开关
     */
    public void setSensorsEnabled(boolean isRegister) {
        setSensorsState(isRegister);
    }

    /**
     * 开始计算用户操作数据
     */
    public void startCalculating() {
        // Only turns calculation back on and does not register sensors. SensorActionView schedules
        // this call after an action that arrives while the view is not fully visible.
        AdLogger.info(TAG, "startCalculating");
        Constants.ifNotNull(shakeDetector, SensorActionManager::enableShakeCalculating);
        Constants.ifNotNull(twistDetector, SensorActionManager::enableTwistCalculating);
    }

    @Override
    public void release() {
        // 释放检测器
        releaseDetectors();
        // Clearing the callback means any later listener event finds nothing to forward to.
        callback = null;
    }

    private void releaseDetectors() {
        // Unregisters the detectors before dropping the references, so no detector stays
        // registered once it is no longer reachable from here.
        stopShakeDetector();
        stopTwistDetector();
        shakeDetector = null;
        twistDetector = null;
    }

    private void stopShakeDetector() {
        Constants.ifNotNull(shakeDetector, SensorActionManager::unregisterShakeDetector);
    }

    private void resumeShakeDetector() {
        Constants.ifNotNull(shakeDetector, SensorActionManager::registerShakeDetector);
    }

    private void stopTwistDetector() {
        Constants.ifNotNull(twistDetector, SensorActionManager::unregisterTwistDetector);
    }

    private void resumeTwistDetector() {
        Constants.ifNotNull(twistDetector, SensorActionManager::registerTwistDetector);
    }

    /**
     * Resume path: registers the sensor and enables calculation together. unregisterShakeDetector
     * reverses both steps.
     */
    private static void registerShakeDetector(ShakeDetector detector) {
        detector.register();
        detector.setCalculating(true);
    }

    private static void enableShakeCalculating(ShakeDetector detector) {
        detector.setCalculating(true);
    }

    private static void unregisterShakeDetector(ShakeDetector detector) {
        detector.unregister();
        detector.setCalculating(false);
    }

    private static void registerTwistDetector(TwistDetector detector) {
        detector.register();
        detector.setCalculating(true);
    }

    private static void enableTwistCalculating(TwistDetector detector) {
        detector.setCalculating(true);
    }

    private static void unregisterTwistDetector(TwistDetector detector) {
        detector.unregister();
        detector.setCalculating(false);
    }

    /**
     * Builds an error event from the ad's app id and report parameters, with a fixed error code,
     * the reason appended to a fixed prefix and one extra flag parameter, and then sends it.
     */
    private void logRegisterError(BaseAd baseAd, String errorReason) {
        String appid = AdHelper.getAppId(baseAd);
        ReportParams reportParams = ReportParamsFactory.create(baseAd);
        String report = "register sensor but has err:" + errorReason;
        new ErrorReportEvent(appid, reportParams, 30132, report)
                .addParam("ad_out_max_sensor", "1")
                .report();
    }

    /**
     * 供监听器读取当前回调
     *
     * @param manager 管理类
     * @return 回调
     */
    public static ActionCallback getCallback(SensorActionManager manager) {
        // This is a static accessor, so listeners that hold only the manager reference can read
        // the current callback.
        return manager.callback;
    }

    /**
     * 供监听器上报传感器注册异常
     *
     * @param manager 管理类
     * @param baseAd 广告
     * @param errorReason 异常原因
     */
    public static void reportRegisterError(SensorActionManager manager, BaseAd baseAd, String errorReason) {
        // Lets listeners report a detector error without holding any reporting state of their own.
        manager.logRegisterError(baseAd, errorReason);
    }

    /**
     * 动作回调
     */
    public interface ActionCallback {
        /**
         * 回调方法
         *
         * @param actionType 动作类型
         */
        void onAction(int actionType);
    }

}
