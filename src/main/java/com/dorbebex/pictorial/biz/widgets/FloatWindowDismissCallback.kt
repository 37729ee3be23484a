/*
 * Turns the outcome of a keyguard unlock request, raised by a tap on the floating ad window, into
 * reports and follow-up actions. Each outcome sends one unlock-result report with its own code
 * ("999" cancelled, "-1" error, "0" success), always with source "4" and the stored position. Only
 * success shrinks the floating window and starts the ad app, using `ad1`. Cancel and error read
 * the open-later setting and act on it differently. The gesture listener in this document passes
 * the same ad as both `ad` and `ad1`.
 */
package com.dorbebex.pictorial.biz.widgets

import android.app.Activity
import android.app.KeyguardManager
import com.hihonor.adsdk.base.api.BaseAd
import com.hihonor.adsdk.lockscreen.delaystart.IDelayStart
import com.dorbebex.pictorial.biz.widgets.FloatingWindow.Companion.WindowMode.SMALL_WINDOW
import com.dorbebex.pictorial.configuration.SystemParamsManager
import unnamed.ActivityCallback
import unnamed.AdReporter
import unnamed.DebugLogger
import unnamed.ErrorLogger2
import unnamed.Logger2

/**
 * Keyguard dismiss callback for a click on the floating ad window; reports the result and opens the ad once unlocked.
 */
internal class FloatWindowDismissCallback(
    private val ad: BaseAd,
    private val position1: Int,
    private val activity: Activity,
    private val floatingWindow: FloatingWindow,
    private val ad1: BaseAd
) : KeyguardManager.KeyguardDismissCallback() {

    /**
     * Reports use source "4". On cancel with open-later enabled, the ad is kept in the host's floating window.
     * Failures in that step are logged rather than thrown.
     */
    override fun onDismissCancelled() {
        super.onDismissCancelled()
        AdReporter.reportUnlockResult("999", ad, "4", position1)
        val openLater = SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel
        DebugLogger.logValue(
            "requestKeyGuardUnlock onDismissCancelled adOpenLater:",
            "AdExts",
            openLater
        )
        // The host is reached through a safe cast, so a host that does not implement
        // ActivityCallback still gets report "6" but shows nothing.
        if (openLater) {
            runCatching {
                AdReporter.reportFloatWindow(position1, ad, "6")
                (activity as? ActivityCallback)?.showFloatWindow(ad, position1)
            }.onFailure {
                ErrorLogger2.logThrowable(
                    it,
                    StringBuilder("Caught an error when calls showFloatWindow. The error's msg : "),
                    "AdExts"
                )
            }
        }
    }

    /**
     * On error the open-later setting only adds float-window report "7"; unlike a cancel, the ad
     * is not shown again in the floating window.
     */
    override fun onDismissError() {
        super.onDismissError()
        AdReporter.reportUnlockResult("-1", ad, "4", position1)
        val openLater = SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel
        DebugLogger.logValue(
            "requestKeyGuardUnlock onDismissError adOpenLater:",
            "AdExts",
            openLater
        )
        if (openLater) {
            AdReporter.reportFloatWindow(position1, ad, "7")
        }
    }

    override fun onDismissSucceeded() {
        super.onDismissSucceeded()
        AdReporter.reportUnlockResult("0", ad, "4", position1)
        Logger2.debug("AdExts", "requestKeyGuardUnlock onDismissSucceeded")
        // The window is shrunk before the ad app starts, the same order the gesture listener uses
        // when the device is already unlocked.
        floatingWindow.switchMode(SMALL_WINDOW)
        // The first flag is true only when the ad's promotionPurpose is 0; the second is always
        // false.
        IDelayStart.create(ad1).startAdApp(ad1.promotionPurpose == 0, false)
    }
}
