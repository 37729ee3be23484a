/*
 * Small view helpers: tinting the text selection handles of an EditText or the search view's
 * auto-complete field, docking an activity window to the bottom with resize-on-keyboard input, and
 * handling the soft keyboard on touch. isShouldHideKeyboard answers the hit test and hideKeyboard
 * closes the keyboard and clears focus, so a touch handler can call one and then the other.
 */
package com.hihonor.android.support.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.hihonor.uikit.hwsearchview.widget.HwSearchView;

public class ViewUtils {

    /**
     * 设置文本选择游标的颜色
     *
     * @param autoComplete 输入框
     * @param colorId      颜色
     */
    public static void setTextSelectHandleColor(HwSearchView.HwSearchAutoComplete autoComplete, final int colorId) {
        if (autoComplete == null) {
            return;
        }
        // SRC_ATOP keeps each handle's shape and alpha but paints it with colorId, which is used
        // as a color value, not a resource ID; each tinted drawable is set back on the field.
        Drawable drawableMid = autoComplete.getTextSelectHandle();
        drawableMid.setColorFilter(colorId, PorterDuff.Mode.SRC_ATOP);
        autoComplete.setTextSelectHandle(drawableMid);

        Drawable drawableLeft = autoComplete.getTextSelectHandleLeft();
        drawableLeft.setColorFilter(colorId, PorterDuff.Mode.SRC_ATOP);
        autoComplete.setTextSelectHandleLeft(drawableLeft);

        Drawable drawableRight = autoComplete.getTextSelectHandleRight();
        drawableRight.setColorFilter(colorId, PorterDuff.Mode.SRC_ATOP);
        autoComplete.setTextSelectHandleRight(drawableRight);
    }

    public static void setTextSelectHandleColor(final EditText editText, final int colorId) {
        if (editText == null) {
            return;
        }
        // Same tinting as the overload above; these TextView selection-handle getters and setters
        // exist from API level 29.
        Drawable drawableMid = editText.getTextSelectHandle();
        drawableMid.setColorFilter(colorId, PorterDuff.Mode.SRC_ATOP);
        editText.setTextSelectHandle(drawableMid);

        Drawable drawableLeft = editText.getTextSelectHandleLeft();
        drawableLeft.setColorFilter(colorId, PorterDuff.Mode.SRC_ATOP);
        editText.setTextSelectHandleLeft(drawableLeft);

        Drawable drawableRight = editText.getTextSelectHandleRight();
        drawableRight.setColorFilter(colorId, PorterDuff.Mode.SRC_ATOP);
        editText.setTextSelectHandleRight(drawableRight);
    }

    /**
     * Bottom gravity with SOFT_INPUT_ADJUST_RESIZE lets the window shrink above the keyboard; the
     * edited attributes take effect only once passed back through setAttributes.
     */
    public static void adjustInputMethodDialog(Activity instance) {
        Window window = instance.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            window.setAttributes(wlp);
        }
    }

    /**
     * 根据touch的位置判断是否要关闭键盘
     * @param v            被获取焦点的View。 会判断是否是EditText
     * @param event        touch的事件
     */
    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {

        if (v instanceof EditText) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict comparisons count a touch exactly on the edge as outside; e.g. a field at
            // left 100 and width 200 keeps the keyboard for x 150 but hides it for x 300.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // Focus on anything other than an EditText never asks to hide, and a null view fails
        // instanceof and lands here too.
        return false;
    }

    /**
     * 隐藏键盘
     * @param view 被获取焦点的View。 会根据View找到InputMethodManager，以关闭窗口
     */
    public static void hideKeyboard(View view) {
        // Flags 0 hides the keyboard however it was shown; focus is cleared only when the input
        // method service is available.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.clearFocus();
        }
    }
}
