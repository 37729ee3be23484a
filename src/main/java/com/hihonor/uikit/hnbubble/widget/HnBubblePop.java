/*
 * A bubble popup view that places itself in a padded FrameLayout held by a BubblePopupWindow, so
 * the shadow has room around the bubble. Both show paths compute the position, size the window to
 * the bubble plus twice the shadow elevation, and shift it by the padding so the bubble lands on
 * the computed spot. They also listen to the anchor's layout to reposition. isShowing and
 * isDismissing gate the calls, and dismissBubble clears both and detaches the anchor listener.
 * Blur setup goes through reflective calls on classes named by string.
 */
package com.hihonor.uikit.hnbubble.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Path;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.hihonor.magazine.R;

import java.lang.reflect.Field;

import unnamed.BlurLog;
import unnamed.BlurMaskLayer;
import unnamed.BubbleAlphaUpdateListener;
import unnamed.BubbleController;
import unnamed.BubbleLayoutRunnable;
import unnamed.BubblePopupWindow;
import unnamed.ControllerDismissListener;
import unnamed.DismissRunnable;
import unnamed.DispatchRunnable4;
import unnamed.HnBasePop;
import unnamed.LogUtil;
import unnamed.MultiCallbackHandler;
import unnamed.ReflectUtil;

public class HnBubblePop extends HnBasePop {
    public static final int DEFAULT_STYLE = 0;
    private static final String TAG = "HnBubblePop";

    /**
     * Window whose content is popContainer; it is created once in the constructor and never
     * replaced.
     */
    public final BubblePopupWindow bubbleWindow;

    public final Context context;
    public final FrameLayout popContainer;

    public final DismissRunnable dismissRunnable;

    /**
     * Bound to the Looper of the thread that builds the popup; it runs the delayed
     * dismissRunnable.
     */
    public final Handler handler = new Handler();
    public OnBubbleDismissListener dismissListener;
    public OnBubbleShowListener showListener;
    public View.OnLayoutChangeListener layoutChangeListener;
    /**
     * Set by both show paths and cleared by dismissBubble; a show call is refused while it is
     * true.
     */
    public boolean isShowing;
    /**
     * True from the start of dismissWithAnimation until dismissBubble runs, so repeated dismiss
     * requests are ignored.
     */
    public boolean isDismissing;
    /**
     * Window height including the shadow band, recomputed on every show and updatePosition.
     */
    public int popHeight;
    public int popShadowElevation;
    public int popShadowOffsetX;
    public int popShadowOffsetY;


    /**
     * 弹框构造函数。
     *
     * @param context   上下文。
     * @param attrs 属性集，传进来设置的属性都在attrs里
     */
    public HnBubblePop(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        popContainer = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        popContainer.setLayoutParams(layoutParams);
        // Shadow padding is applied before the container becomes the window content, so the first
        // show already includes it.
        updateShadowPadding(1);
        popContainer.addView(this);
        BubblePopupWindow window = new BubblePopupWindow(popContainer, LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popContainer.getContext();
        bubbleWindow = window;
        // Animation style 0 turns off the window's own enter and exit animations, and with
        // clipping disabled the window may extend past the screen edges.
        bubbleWindow.setAnimationStyle(0);
        bubbleWindow.setClippingEnabled(false);
        bubbleWindow.callbackHandler = new MultiCallbackHandler(this);
        dismissRunnable = new DismissRunnable(this);
        new DismissRunnable(this);
        new BubbleAlphaUpdateListener(this);
    }

    public BubblePopupWindow getBubbleWindow() {
        return bubbleWindow;
    }

    @Override
    public String getHonorWidgetName() {
        return HnBubblePop.class.getName();
    }

    public int getPopShadowElevation() {
        return popShadowElevation;
    }

    public int getPopShadowOffsetX() {
        return popShadowOffsetX;
    }

    public int getPopShadowOffsetY() {
        return popShadowOffsetY;
    }

    @Override
    public final void updateShadowPadding(int shadowLevel) {
        super.updateShadowPadding(shadowLevel);
        if (shadowEnabled) {
            popShadowElevation = shadowElevation;
            popShadowOffsetX = shadowOffsetX;
            popShadowOffsetY = shadowOffsetY;
        } else {
            popShadowElevation = 0;
            popShadowOffsetX = 0;
            popShadowOffsetY = 0;
        }
        // Padding is elevation minus offset on the left and top and elevation plus offset on the
        // right and bottom, so each axis totals twice the elevation. Example: elevation 10,
        // offsetX 2 and offsetY 4 give padding 8, 6, 12, 14, adding 20 to both width and height;
        // with the shadow off all four are 0.
        popContainer
            .setPadding(popShadowElevation - popShadowOffsetX, popShadowElevation - popShadowOffsetY,
                popShadowOffsetX + popShadowElevation,
                popShadowElevation + popShadowOffsetY);
    }

    @Override
    public final void show() {
        PopupWindow window = bubbleWindow;
        // Refuses to show twice, without a context, or when isActivityFinishing reports true; only
        // an error is logged.
        if (isShowing || context == null || isActivityFinishing()) {
            BlurLog.error(TAG, "bubble is showing or context is null", null);
            return;
        }
        if (anchorView == null) {
            BlurLog.error(TAG, "the anchor view is null", null);
            return;
        }
        if (!isAnchorAvailable()) {
            return;
        }
        calculatePosition();
        // The window is moved up and left by the left and top padding, so the bubble content
        // starts at bubbleX, bubbleY. With elevation 10 and offsets 2 and 4, bubbleX 100 and
        // bubbleY 200 place the window at 92, 194.
        window.setWidth(bubbleWidth + popShadowElevation * 2);
        popHeight = bubbleHeight + popShadowElevation * 2;
        window.setHeight(popHeight);
        int x = bubbleX - (popShadowElevation - popShadowOffsetX);
        int y = bubbleY - (popShadowElevation - popShadowOffsetY);
        window.showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, x, y);
        isShowing = true;
        isDismissing = false;
        // A show listener only triggers a debug log; OnBubbleShowListener declares no method to
        // call.
        if (showListener != null) {
            LogUtil.debug("HnBubblePopController", "setOnBubbleShowListener");
        }
        // Each anchor layout posts a BubbleLayoutRunnable, so the work runs after the current
        // layout pass. The listener is kept so dismissBubble can remove it.
        layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6,
                int i7) {
                Runnable positionRunnable = new BubbleLayoutRunnable(0, HnBubblePop.this);
                HnBubblePop.this.post(positionRunnable);
            }
        };
        anchorView.addOnLayoutChangeListener(layoutChangeListener);
        // Must run after the window is shown, because only then has the content's root view been
        // added to a window with WindowManager.LayoutParams; earlier, the cast fails and only a
        // warning is logged.
        setPrivateFlagsForPopup();
        // The reflective calls pass the bubble path, the blur status and the bubble radius, used
        // for both corner arguments. With no path, none of them is made and the background is left
        // as it was.
        if (getBubblePath() == null) {
            BlurLog.error(TAG, "doBlurEffect: Set blur outline failed", null);
        } else {
            ReflectUtil.invoke(null, "setOutlinePath", new Class[] {View.class, Path.class},
                new Object[] {this, getBubblePath()}, "com.hihonor.android.view.ViewEx");
            ReflectUtil.invoke(null, "setBlurEnabled", new Class[] {View.class, boolean.class},
                new Object[] {this, getBlurStatus()}, "com.hihonor.android.view.ViewEx");
            ReflectUtil.invoke(null, "setBlurCornerRadius", new Class[] {View.class, int.class, int.class},
                new Object[] {this, getBubbleRadius(),
                    getBubbleRadius()}, "com.hihonor.android.view.ViewEx");
            setBackground(context.getResources()
                .getDrawable(R.drawable.hnbubble_imageview_default_corner, null));
        }
        super.show();
    }

    /**
     * Sets bit 0x40 in the popup window's privateFlags via reflection.
     */
    public final void setPrivateFlagsForPopup() {
        try {
            // getField finds only public fields on the runtime params class; when the field is not
            // found, the exception is caught and a warning logged.
            Class<?> cals = bubbleWindow.getClass().getSuperclass();
            View view = bubbleWindow.getContentView().getRootView();
            if (view == null) {
                return;
            }
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
            Field privateFlags = layoutParams.getClass().getField("privateFlags");
            privateFlags.setAccessible(true);
            int value = (Integer) privateFlags.get(layoutParams);
            // OR-ing keeps every other flag bit as it was.
            value |= 0x40;
            privateFlags.set(layoutParams, value);
        } catch (IllegalAccessException e) {
            BlurLog.warn(TAG, "illegal access");
        } catch (ClassCastException e) {
            BlurLog.warn(TAG, "can not cast to WindowManager.LayoutParams");
        } catch (NoSuchFieldException e) {
            BlurLog.warn(TAG, "no privateFlags field");
        }
    }

    public final void dismissBubble() {
        // The flags are cleared before the listener runs, so a show started from the dismiss
        // callback is not refused.
        bubbleWindow.dismissWindow(); // dismiss PopupWindow
        isShowing = false;
        isDismissing = false;
        if (anchorView != null && layoutChangeListener != null) {
            anchorView.removeOnLayoutChangeListener(layoutChangeListener);
        }
        if (dismissListener instanceof ControllerDismissListener) {
            // Only a ControllerDismissListener, whose controller is a BubbleController, is invoked
            // here. Other listener types declare no callback to run.
            BubbleController controller =
                ((ControllerDismissListener) dismissListener).controller;
            LogUtil.debug("HnBubblePopController", "setOnBubbleDismissListener");
            controller.onDismiss.invoke();
        }
    }

    @Override
    public void setBubbleAlpha(float alpha) {
        // The background alpha is pinned to 0.72 on every call, whatever alpha is passed. The
        // container follows alpha only while blur is on; otherwise it keeps its current alpha.
        setBackgroundAlpha(0.72f);
        super.setBubbleAlpha(alpha);
        if (getBlurStatus()) {
            popContainer.setAlpha(alpha);
        }
    }

    /**
     * 设置Bubble消失监听.
     */
    public void setOnBubbleDismissListener(OnBubbleDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * 设置Bubble显示监听.
     */
    public void setOnBubbleShowListener(OnBubbleShowListener showListener) {
        this.showListener = showListener;
    }

    /**
     * set Window Blur Status.
     *
     * @param status blur Status
     */
    public void setWindowBlurEnable(boolean status) {
        // With no window, blur is forced off, and an excluded package returns without changing the
        // status. Otherwise the feature flag fetched by reflection must be a Boolean true and the
        // SDK level at least 34. Any other result only logs and leaves the status unchanged.
        if (bubbleWindow == null) {
            setBlurStatus(false);
            return;
        }
        if (BlurMaskLayer.isPackageExcluded(context.getResources(), context.getPackageName())) {
            BlurLog.error(TAG, "doBlurEffect: Package in theme", null);
            return;
        }
        Object o = ReflectUtil.invoke(null, "getBlurFeatureEnabled",
            null, null, "com.hihonor.android.view.WindowManagerEx");
        if (o instanceof Boolean && ((Boolean) o) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            setBlurStatus(status);
        } else {
            BlurLog.error(TAG, "Currently supported versions are : 34 Device version is : "
                + Build.VERSION.SDK_INT, null);
            BlurLog.error(TAG, "setWindowBlurEnable:Get PopupWindow's window blur ability fail",
                null);
        }
    }

    /**
     * set Window Blur Grade.
     *
     * @param grade blur grade
     */
    public void setWindowBlurGrade(int grade) {
        if (bubbleWindow == null) {
            BlurLog.error(TAG, "setWindowBlurGrade: Bubble window has not been built", null);
        }
    }

    /**
     * set Window Color Style.
     *
     * @param color blur Color Style
     */
    public void setWindowBlurMaskColor(int color) {
        if (bubbleWindow == null) {
            BlurLog.error(TAG, "setWindowBlurGrade: Bubble window has not been built", null);
            return;
        }
        Resources resources = context.getResources();
        int nightMode = resources.getConfiguration().uiMode;
        resources.getConfiguration();
        // The theme color is chosen by the night bit of uiMode. Its alpha byte is kept and the RGB
        // comes from color, since & binds tighter than |. Example: theme 0xB3FFFFFF with color
        // 0xFF123456 gives 0xB3123456.
        int colorAlpha = (nightMode & Configuration.UI_MODE_NIGHT_MASK)
            == Configuration.UI_MODE_NIGHT_YES
            ? context.getResources().getColor(R.color.magic_color_blur_card_thick_dark)
            : context.getResources().getColor(R.color.magic_color_blur_card_thick);
        ReflectUtil.invoke(null, "setBlurStyleParams", new Class[] {View.class, int.class, float.class, int.class},
            new Object[] {this, 109,
                2.4f, colorAlpha & 0xFF000000 | color & 0xFFFFFF
            }, "com.hihonor.android.view.WindowManagerEx");
    }

    /**
     * Dismisses the bubble, animated when animation is enabled.
     */
    public final void dismissWithAnimation() {
        // Refuses when the bubble is not showing or is already dismissing, including while either
        // dismiss animator runs. Both dismiss animators are used without null checks, so they must
        // already exist.
        if (!isShowing || context == null) {
            BlurLog.error(TAG, "the bubble is not displayed or the context is null", null);
            return;
        }
        if (isDismissing || dismissScaleAnimator.isRunning() || dismissAlphaAnimator.isRunning()) {
            BlurLog.warn(TAG, "the bubble is dismissing");
            return;
        }
        isDismissing = true;
        // With animation on, teardown waits animationDuration on the handler so the dismiss
        // animators can play first. Otherwise dismissBubble runs at once, which already resets
        // isDismissing.
        if (animationEnabled) {
            handler.postDelayed(dismissRunnable, animationDuration);
        } else {
            dismissBubble();
        }
        // Running show animators are ended so they do not overlap the dismiss animation.
        if (showScaleAnimator != null && showScaleAnimator.isRunning()) {
            showScaleAnimator.end();
        }
        if (showAlphaAnimator != null && showAlphaAnimator.isRunning()) {
            showAlphaAnimator.end();
        }
        // Both dismiss animators get the same duration as the delayed teardown, so the window
        // closes when they finish.
        if (animationEnabled && (!dismissScaleAnimator.isRunning() && !dismissAlphaAnimator.isRunning())) {
            dismissAlphaAnimator.setDuration(animationDuration);
            dismissScaleAnimator.setDuration(animationDuration);
            dismissAlphaAnimator.start();
            dismissScaleAnimator.start();
        } else if (!animationEnabled) {
            // Without animation, they are ended instead, jumping straight to their end values.
            dismissAlphaAnimator.end();
            dismissScaleAnimator.end();
        }
    }

    public final void showAsDropDownAnchor() {
        PopupWindow window = bubbleWindow;
        if (isShowing || context == null || isActivityFinishing()) {
            BlurLog.error(TAG, "bubble is showing or context is null", null);
            return;
        }
        if (anchorView == null) {
            BlurLog.error(TAG, "the anchor view is null", null);
            return;
        }
        if (!isAnchorAvailable()) {
            return;
        }
        calculatePosition();
        window.setWidth(bubbleWidth + popShadowElevation * 2);
        popHeight = bubbleHeight + popShadowElevation * 2;
        window.setHeight(popHeight);
        int x = bubbleX - (popShadowElevation - popShadowOffsetX);
        int y = bubbleY - (popShadowElevation - popShadowOffsetY);
        // showAsDropDown takes offsets from the anchor's bottom-left corner, so x and y become
        // offsets from anchorRect. Example: anchorRect.left 100 and bottom 500 with x 92 and y 300
        // give offsets -8 and -200. Unlike show, this path sets no blur outline or background.
        window.showAsDropDown(anchorView, (int) (x - anchorRect.left), -(int) (anchorRect.bottom - y),
            Gravity.LEFT);
        isShowing = true;
        isDismissing = false;
        if (showListener != null) {
            LogUtil.debug("HnBubblePopController", "setOnBubbleShowListener");
        }
        // The drop-down path uses the named listener class and stores it the same way, so
        // dismissBubble can remove it.
        layoutChangeListener = new DropDownLayoutChangeListener(this);
        anchorView.addOnLayoutChangeListener(layoutChangeListener);
        setPrivateFlagsForPopup();
        super.show();
    }

    public final void updatePosition() {
        // An anchor that is no longer usable closes the bubble with animation instead of moving
        // it.
        if (!isAnchorAvailable()) {
            BlurLog.error(TAG, "anchor view is null or view is gone,do not show bubble", null);
            dismissWithAnimation();
            return;
        }
        calculatePosition();
        int width = bubbleWidth + 2 * popShadowElevation;
        popHeight = bubbleHeight + popShadowElevation * 2;
        int height = popHeight;
        int x = bubbleX - (popShadowElevation - popShadowOffsetX);
        int y = bubbleY - (popShadowElevation - popShadowOffsetY);
        // Uses the same size and padding shift as show, applied to the window that is already
        // open.
        bubbleWindow.update(x, y, width, height);
    }

    /**
     * The anchor's layout listener of a bubble shown as a drop-down: moves it after the anchor's
     * layout changed.
     */
    public static final class DropDownLayoutChangeListener implements View.OnLayoutChangeListener {
        /**
         * Strong reference to the popup, held for as long as the listener stays on the anchor.
         */
        public final HnBubblePop popup;

        public DropDownLayoutChangeListener(HnBubblePop popup) {
            this.popup = popup;
        }

        @Override
        public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6,
            int i7) {
            // The work is queued on the popup view, so it runs after the anchor's layout pass
            // finishes.
            Runnable updateRunnable = new DispatchRunnable4(4, this);
            popup.post(updateRunnable);
        }
    }

    /**
     * listener when bubble is show.
     */
    public interface OnBubbleShowListener {
    }

    /**
     * listener when bubble is dismiss.
     */
    public interface OnBubbleDismissListener {
    }
}
