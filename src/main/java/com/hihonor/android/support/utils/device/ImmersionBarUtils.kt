/*
 * Styles an activity's status and navigation bars by building a StatusBarUtils2 chain for that
 * activity and finishing each chain with init. The one-argument form gives both bars the support
 * background color and picks dark or light font and icons from the current night mode. The other
 * forms either hide bars for full screen, or show them with a dark status bar font, keyboard
 * handling, dark navigation icons and a white or caller-given navigation bar color.
 */
package com.hihonor.android.support.utils.device

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import com.hihonor.android.support.R
import unnamed.BarFlag
import unnamed.StatusBarUtils2

/**
 * Set the style of status
 * */
object ImmersionBarUtils {
    /**
     * Set the style of status
     * */
    fun setStatusBar(activity: Activity) {
        // True only above API 33, so fitsSystemWindows is turned on from API 34 onward.
        val halfFullScreen = Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU
        StatusBarUtils2.with(activity).fullScreen(false)
            .fitsSystemWindows(halfFullScreen)
            .navigationBarColor(R.color.magic_support_color_support_bg)
            .statusBarColor(R.color.magic_support_color_support_bg)
            .statusBarDarkFont(!isDarkMode(activity))
            .navigationBarDarkIcon(!isDarkMode(activity))
            .init()
    }

    /**
     * Set the style of status
     * @param isActivityFull   Whether to switch to full screen
     * @param isTransparentStatusBar  Statusbar is transparent
     */
    fun setStatusBar(activity: Activity, isActivityFull: Boolean, isTransparentStatusBar: Boolean) {
        // Full screen hides only the navigation bar and gives it dark icons on white.
        if (isActivityFull) {
            StatusBarUtils2.with(activity)
                .hideBar(BarFlag.FLAG_HIDE_NAVIGATION_BAR)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .init()
        } else {
            // The two branches differ only in the fitsSystemWindows(true) call, which is made when
            // the status bar is not transparent.
            if (!isTransparentStatusBar) {
                StatusBarUtils2.with(activity)
                    .hideBar(BarFlag.FLAG_SHOW_BAR)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(true)   // 状态栏字体是深色，不写默认为亮色
                    .keyboardEnable(true)
                    .navigationBarDarkIcon(true)
                    .navigationBarColor(R.color.white)
                    .init()
            } else {
                StatusBarUtils2.with(activity)
                    .hideBar(BarFlag.FLAG_SHOW_BAR)
                    .statusBarDarkFont(true)
                    .keyboardEnable(true)
                    .navigationBarDarkIcon(true)
                    .navigationBarColor(R.color.white)
                    .init()
            }
        }
    }

    /**
     * Set the style of status
     * @param isActivityFull   Whether to switch to full screen
     * @param isFitsSystemWindows   Layout is floating nav bar state
     */
    fun setStatusBar(
        activity: Activity,
        isActivityFull: Boolean,
        isFitsSystemWindows: Boolean,
        colors: Int,
        isSupportActionBar: Boolean
    ) {
        // Full screen hides the bars with FLAG_HIDE_BAR and sets no colors.
        if (isActivityFull) {
            StatusBarUtils2.with(activity)
                .hideBar(BarFlag.FLAG_HIDE_BAR)
                .init()
        } else {
            // fitsSystemWindows(true) is set only when isFitsSystemWindows is false; otherwise the
            // chains match, and colors becomes the navigation bar color.
            if (!isFitsSystemWindows) {
                StatusBarUtils2.with(activity)
                    .hideBar(BarFlag.FLAG_SHOW_BAR)
                    .fitsSystemWindows(true)
                    .supportActionBar(isSupportActionBar)
                    .statusBarDarkFont(true)   // 状态栏字体是深色，不写默认为亮色
                    .keyboardEnable(true)
                    .navigationBarDarkIcon(true)
                    .navigationBarColor(colors)
                    .init()
            } else {
                StatusBarUtils2.with(activity)
                    .hideBar(BarFlag.FLAG_SHOW_BAR)
                    .statusBarDarkFont(true)
                    .keyboardEnable(true)
                    .supportActionBar(isSupportActionBar)
                    .navigationBarDarkIcon(true)
                    .navigationBarColor(colors)
                    .init()
            }
        }
    }

    // 当前APP是否处于夜间模式
    fun isDarkMode(activity: Activity): Boolean {
        // The infix and binds tighter than !=, so the night bit of uiMode is masked first and then
        // compared with 0.
        return activity.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_YES != 0
    }
}
