/*
 * A layout that shows a looping shake or twist prompt for an ad and forwards detected motions to
 * an ActionTriggerListener. A styleable attribute picks one of three layouts at construction.
 * setAd binds an ad whose action type matches shake or twist. It registers sensors through this
 * view's own SensorActionManager and starts the prompt animation. Window attach, detach and focus
 * callbacks turn the sensors and the animation on and off together. A detected action is forwarded
 * only while the view is fully visible; otherwise calculation is restarted after a delay.
 */
package com.hihonor.adsdk.base.widget.action;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.View;

import com.hihonor.adsdk.base.R;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.Releasable;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.Constants;
import com.hihonor.adsdk.common.util.ViewUtils;

/**
 * 独立的交互效果组件，用于显示摇一摇、翻转等交互效果
 */
public class SensorActionView extends RelativeLayout implements Releasable {
    private static final String TAG = "SensorActionView";
    /**
     * Delay in milliseconds before startCalculating runs after an action detected while the view
     * was not fully visible.
     */
    private static final int DELAY_MILLIS = 1000;
    /**
     * Reused by isAdVisible so each detected action does not allocate a new Rect.
     */
    private final Rect visibleRect = new Rect();
    /**
     * Owned by this view and reused across ads; release() releases its detectors and callback.
     */
    private final SensorActionManager sensorManager = new SensorActionManager();
    private View twistBgView;
    private View twistView;
    private View shakeView;
    private TextView actionTipsView;
    private TextView targetTipsView;
    /**
     * The currently bound ad. setAd compares against it with equals to skip binding the same ad
     * again.
     */
    private BaseAd ad;
    /**
     * Null until an animation is set up and again after clearAnimator.
     */
    private ObjectAnimator animator;
    private ActionTriggerListener actionTriggerListener;

    public SensorActionView(Context context) {
        this(context, null);
    }

    public SensorActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SensorActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * @param context 上下文
     * @param attrs 属性集合
     * @param defStyleAttr defStyleAttr
     * @param defStyleRes defStyleRes
     */
    public SensorActionView(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 初始化组件
     *
     * @param context 上下文
     * @param attrs 属性集合
     * @param defStyleAttr defStyleAttr
     * @param defStyleRes defStyleRes
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array =
                context.obtainStyledAttributes(
                        attrs, R.styleable.SensorActionView, defStyleAttr, defStyleRes);
        // A failure while inflating or finding views is caught and logged, leaving unassigned view
        // fields null. The typed array is recycled in every case.
        try {
            // If the attribute is absent, the type is 0, which gives the round layout.
            int type = array.getInt(R.styleable.SensorActionView_action_view_type, 0);
            // An unknown type gives -1, which is not a layout resource, so inflate throws and the
            // catch block logs the error.
            inflate(context, layoutForType(type), this);
            twistBgView = findViewById(R.id.ads_anim_twist_bg);
            twistView = findViewById(R.id.ads_anim_twist);
            shakeView = findViewById(R.id.ads_anim_shake);
            actionTipsView = findViewById(R.id.ads_action_tips);
            targetTipsView = findViewById(R.id.ads_target_tips);
        } catch (Throwable ex) {
            AdLogger.error(TAG, "Resource not found in initialize.");
        } finally {
            array.recycle();
        }
    }

    /**
     * 根据交互类型获取布局文件 0为圆形，1为双圈，2为胶囊
     *
     * @param type 交互类型
     * @return 布局id
     */
    private int layoutForType(int type) {
        switch (type) {
            case 0:
                return R.layout.honor_ads_ad_action_style_round;
            case 1:
                return R.layout.honor_ads_ad_action_style_double_ring;
            case 2:
                return R.layout.honor_ads_ad_action_style_capsule;
            default:
                return -1;
        }
    }

    private void bindAction(BaseAd ad) {
        String adActionType = ad.getActionType();
        // Cancels any earlier animator first, so a rebind never leaves two animators running.
        clearAnimator();
        // Uses the same precedence as registerAd, where shake wins when both match, so the
        // animation always matches the detector that was built.
        if (ActionTypeChecker.isShakeType(adActionType)) {
            setupShakeAnimation();
        } else if (ActionTypeChecker.isTwistType(adActionType)) {
            setupTwistAnimation();
        }
        // Starts the animation right away with infinite reverse repeat; the window callbacks later
        // pause or resume it.
        Constants.ifNotNull(animator, SensorActionView::startAnimator);
        ViewUtils.setText(actionTipsView, ad.getActionTips());
        ViewUtils.setText(targetTipsView, ad.getTargetTips());
    }

    /**
     * Pause and resume continue from the current point instead of restarting the animation.
     */
    private void toggleAnimation(boolean isPlay) {
        Constants.ifNotNull(
                animator,
                animator -> {
                    if (isPlay) {
                        animator.resume();
                    } else {
                        animator.pause();
                    }
                });
    }

    /**
     * Cancels the animator and removes its listeners before the reference is dropped.
     */
    private void clearAnimator() {
        Constants.ifNotNull(animator, SensorActionView::cancelAnimator);
        animator = null;
    }

    private static void startAnimator(ObjectAnimator animator) {
        // 重复播放，播放完反向播放
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        // 播放模式：逆向
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        // 开始执行动画
        animator.start();
    }

    private static void cancelAnimator(ObjectAnimator animator) {
        animator.cancel();
        animator.removeAllListeners();
    }

    private void setupShakeAnimation() {
        ViewUtils.setVisible(twistBgView, false);
        ViewUtils.setVisible(twistView, false);
        ViewUtils.setVisible(shakeView, true);
        // With a single target value, the animator starts from the view's current rotation.
        // Starting from 0, it swings to 60 degrees in 800 ms and back in another 800 ms, then
        // repeats.
        animator = ObjectAnimator.ofFloat(shakeView, "rotation", 60F);
        animator.setDuration(800);
    }

    private void setupTwistAnimation() {
        ViewUtils.setVisible(twistBgView, true);
        ViewUtils.setVisible(twistView, true);
        ViewUtils.setVisible(shakeView, false);
        // Rotates around the vertical axis from -60 through 0 to 60 degrees over 1600 ms, then
        // back the same way. One full cycle therefore takes 3200 ms.
        animator = ObjectAnimator.ofFloat(twistView, "rotationY", -60F, 0F, 60F);
        animator.setDuration(1600);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view can be attached to a window that has no focus, so both the sensors and the
        // animation follow the current focus.
        boolean isHasFocus = hasWindowFocus();
        sensorManager.setSensorsEnabled(isHasFocus);
        toggleAnimation(isHasFocus);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Turns off the sensors and calculation and pauses the animation, but keeps the ad and the
        // detectors so a later focus gain can resume them.
        sensorManager.unregister();
        toggleAnimation(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // 是否获取到焦点
        sensorManager.setRegistered(hasWindowFocus);
        toggleAnimation(hasWindowFocus);
    }

    public void setAd(BaseAd ad) {
        // A null ad hides the view and returns without releasing the previously bound ad.
        if (ad == null) {
            AdLogger.error(TAG, "baseAd is null.");
            setVisibility(GONE);
            return;
        }
        // Only shake or twist types make the view visible. For example, a slide-up-only type "2"
        // hides the view and returns before binding.
        boolean isShakeOrTwistType = ActionTypeChecker.isShakeOrTwist(ad.getActionType());
        setVisibility(isShakeOrTwistType ? VISIBLE : GONE);
        if (!isShakeOrTwistType) {
            return;
        }
        // An equal ad is not bound again, so the sensors and animation keep their current state.
        if (ad.equals(this.ad)) {
            AdLogger.warn(TAG, "The ad displayed is the same as the previous ad.");
            return;
        }
        // Releases the previous ad's detectors, callback and animator before binding the new ad.
        if (this.ad != null) {
            AdLogger.info(TAG, "The previous ad is released.");
            release();
        }
        this.ad = ad;
        // The release above cleared the manager's callback, so it has to be set again before
        // registering.
        sensorManager.setCallback(this::reportActionEvent);
        // Sensors register now only if the view is attached and its window has focus. Otherwise
        // the attach and focus callbacks register them later.
        sensorManager.registerAd(ad, isAttachedToWindow() && hasWindowFocus());
        bindAction(ad);
    }

    private void reportActionEvent(int actionType) {
        // When the view is not fully visible, the action is not forwarded. startCalculating is
        // posted to run DELAY_MILLIS later instead.
        if (isAdVisible()) {
            Constants.ifNotNull(
                    actionTriggerListener,
                    actionTriggerListener -> actionTriggerListener.onAction(this, actionType));
        } else {
            postDelayed(sensorManager::startCalculating, DELAY_MILLIS);
            AdLogger.debug(TAG, "The ad is not displayed, so the event is not transmitted.");
        }
    }

    /**
     * 判断自己是否有效展示，只要有一个像素不在展示，即认为无效
     *
     * @return 是否有效展示
     */
    private boolean isAdVisible() {
        if (!hasWindowFocus() || !isShown()) {
            return false;
        }
        // Cleared first because the same rect is reused on every call.
        visibleRect.setEmpty();
        if (!getLocalVisibleRect(visibleRect)) {
            return false;
        }
        // The whole view must be visible. A 200×100 view with a visible rect of 200×99 compares
        // 20000 with 19800 and returns false. A view with zero size is never visible.
        int size = getWidth() * getHeight();
        int visibleSize = visibleRect.width() * visibleRect.height();
        return size > 0 && visibleSize == size;
    }

    @Override
    public void release() {
        // Also forgets the ad, so a later setAd with the same ad binds it again instead of being
        // skipped.
        sensorManager.release();
        clearAnimator();
        this.ad = null;
    }

    /**
     * @param actionTriggerListener 传入动作监听回调
     */
    public void setActionTriggerListener(ActionTriggerListener actionTriggerListener) {
        // Read at the moment each event arrives, so it can be set before or after setAd.
        this.actionTriggerListener = actionTriggerListener;
    }
}
