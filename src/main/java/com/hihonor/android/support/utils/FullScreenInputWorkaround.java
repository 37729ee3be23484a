/*
 * Resizes an activity's content view when the soft keyboard appears or hides in full-screen
 * layouts, where the window does not resize by itself. assistActivity registers a global-layout
 * listener on the view, and each layout pass runs possiblyResizeChildOfContent. In multi-window
 * mode that method sets a top margin and full height. Otherwise it measures the visible height,
 * guesses keyboard state from how much of the screen is covered, sets the view height and tells
 * the InputShowListener. Callers must call finish to detach the listener.
 */
package com.hihonor.android.support.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.support.utils.device.NavigationBoomUtils;
import com.hihonor.android.support.utils.multiscreen.ScreenCompat;

/**
 * full screen input workaround
 *
 */
public class FullScreenInputWorkaround {

    public static final String ANDROID_STRING = "android";

    /**
     * Window mode values compared with ActivityManagerEx.getActivityWindowMode. Primary and
     * secondary get a status-bar top margin, and any other value gets none.
     */
    public static final int HW_MULTI_WINDOWING_MODE_PRIMARY = 100;

    public static final int HW_MULTI_WINDOWING_MODE_SECONDARY = 101;

    public static final int HW_MULTI_WINDOWING_MODE_FREEFORM = 102;

    private static final String TAG = "AndroidBug5497";

    private View mChildOfContent;

    /**
     * Last measured usable height. Equal readings skip work, which stops the requestLayout in each
     * resize from looping through further layout passes.
     */
    private int usableHeightPrevious;

    private ViewGroup.LayoutParams layoutParams;

    private Activity activity;

    private InputShowListener inputShowListener;

    private ViewTreeObserver.OnGlobalLayoutListener listener;

    private Rect frame = new Rect();

    private Rect childFrame = new Rect();

    /**
     * Registers the listener at once. The view's layout params object is captured here, and later
     * resizes change its height in place.
     */
    private FullScreenInputWorkaround(Activity activity, View view, InputShowListener listener) {
        Log.i(TAG, "new FullScreenInputWorkaround");
        this.activity = activity;
        this.inputShowListener = listener;
        mChildOfContent = view;
        ViewTreeObserver viewTreeObserver = mChildOfContent.getViewTreeObserver();
        this.listener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                resizeFromListener(FullScreenInputWorkaround.this);
            }

        };
        viewTreeObserver.addOnGlobalLayoutListener(this.listener);
        layoutParams = mChildOfContent.getLayoutParams();
    }

    public static void resizeFromListener(FullScreenInputWorkaround fullScreenInputWorkaround) {
        fullScreenInputWorkaround.possiblyResizeChildOfContent();
    }

    public static FullScreenInputWorkaround assistActivity(Activity activity, View view,
            InputShowListener listener) {
        Log.e(TAG, activity.getClass().getName());
        return new FullScreenInputWorkaround(activity, view, listener);
    }

    /**
     *
     * 键盘显示后clientheight 键盘区 ___________________ status bar height ___________________ view
     * content bounds view frame bounds view visible bounds(只给用户看到的区域)
     * ___________________ input window top ___________________ input window height differ
     * ___________________ bottom bounds ___________________ navigation bar height
     */
    private int computeUsableHeight() {
        if (activity != null) {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        }
        int statusHeight = frame.top;
        if (mChildOfContent != null) {
            mChildOfContent.getWindowVisibleDisplayFrame(childFrame);
        }
        // Status bar offset plus the view's visible height. For example, a frame top of 80 with a
        // child frame from 80 to 1400 gives 80 + 1320 = 1400. If activity is null, frame keeps its
        // earlier value, which starts as all zeros.
        return statusHeight + (childFrame.bottom - childFrame.top);
    }

    /**
     * get status bar height
     *
     * @param mContext
     *            context used to look up the resource
     * @return status bar height in pixels, or 0 if it is not available
     */
    public static int getStatusBarHeight(Context mContext) {
        if (mContext == null) {
            return 0;
        }
        // status_bar_height为系统源码中配置的高度资源名，根据资源名得到资源ID
        int resourceId = 0;
        int result = 0;
        // getIdentifier returns 0 when the platform has no such resource, so the result stays 0.
        resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen",
                ANDROID_STRING);// 资源id
        if (resourceId > 0) {

            // 根据资源ID获取资源值
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 当键盘弹出隐藏的时候会 调整内容higth才显示该类的作用就是使Activity 中布局在键盘弹出的时候能够压缩重布局使原本被挡住的输入框显示出来
     */
    private void possiblyResizeChildOfContent() {
        try {
            // Runs for API levels up to 33 in multi-window mode. A non-margin layout params cast
            // throws, and the catch below absorbs it.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU && activity.isInMultiWindowMode()) {
                // split-screen windows are offset by the status bar height, other modes are not
                int mode = ActivityManagerEx.getActivityWindowMode(activity);
                if (mode == HW_MULTI_WINDOWING_MODE_SECONDARY
                        || mode == HW_MULTI_WINDOWING_MODE_PRIMARY) {
                    int statusBarHeight = FullScreenInputWorkaround.getStatusBarHeight(activity);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mChildOfContent.getLayoutParams();
                    params.topMargin = statusBarHeight;
                    mChildOfContent.setLayoutParams(params);
                } else {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mChildOfContent.getLayoutParams();
                    params.topMargin = 0;
                    mChildOfContent.setLayoutParams(params);
                }
                Log.e(TAG, "mode:" + mode);
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                if (mChildOfContent != null) {
                    mChildOfContent.requestLayout();
                }
                // Stores the full screen height, so that after leaving multi-window the next pass
                // sees a change and recomputes.
                usableHeightPrevious = ScreenCompat.getScreenHeight(mChildOfContent.getContext());
            } else {
                int usableHeightNow = computeUsableHeight();
                if (usableHeightNow != usableHeightPrevious) {
                    int screenHeight = ScreenCompat.getScreenHeight(mChildOfContent.getContext());
                    int usableHeightSansKeyboard = screenHeight - usableHeightNow;
                    // More than a quarter of the screen covered counts as the keyboard showing.
                    // For example, with a screen of 2400 and usable 1400, the covered 1000 is over
                    // 600, so the height becomes 1400.
                    if (usableHeightSansKeyboard > screenHeight / 4) {
                        // keyboard probably just became visible
                        layoutParams.height = screenHeight - usableHeightSansKeyboard;
                        if (inputShowListener != null) {
                            inputShowListener.inputShow(true);
                        }
                    } else {
                        // keyboard probably just became hidden
                        layoutParams.height = screenHeight
                                - (NavigationBoomUtils.checkDeviceHasNavigationBar(activity)
                                        && usableHeightSansKeyboard != 0
                                                ? NavigationBoomUtils.getNavigationBarHeight(
                                                        activity)
                                                : 0);
                        if (inputShowListener != null) {
                            inputShowListener.inputShow(false);
                        }
                    }
                    if (mChildOfContent != null) {
                        mChildOfContent.requestLayout();
                    }
                    usableHeightPrevious = usableHeightNow;
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, "resize error");
        }
    }

    /**
     * removes the global layout listener from the content view
     */
    public void finish() {
        Log.i(TAG, "start remove " + System.currentTimeMillis());
        if (mChildOfContent != null) {
            mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
        Log.i(TAG, "end remove " + System.currentTimeMillis());
    }

    /**
     * Called only when the usable height has changed: true when the keyboard is judged shown,
     * false when it is judged hidden.
     */
    public interface InputShowListener {
        /**
         * inputShow = true键盘显示 false 键盘隐藏
         *
         * @param inputShow
         *            is input show
         */
        void inputShow(boolean inputShow);
    }

}
