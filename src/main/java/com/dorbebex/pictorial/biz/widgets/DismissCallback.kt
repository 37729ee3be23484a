/*
 * Receives the outcome of a keyguard dismiss request and reports it for the ad at the given
 * position: "999" for cancelled, "-1" for error and "0" for success. Cancel and error only report
 * and log the open-later setting. Success also clears the floating window for a valid ad, then
 * asks the detail view to refresh.
 */
package com.dorbebex.pictorial.biz.widgets

import android.app.Activity
import android.app.KeyguardManager
import com.hihonor.adsdk.base.api.BaseAd
import com.dorbebex.pictorial.configuration.SystemParamsManager
import unnamed.ActivityCallback
import unnamed.AdReporter
import unnamed.AdUtils2
import unnamed.DebugLogger
import unnamed.Logger2

class DismissCallback(
    private val position: Int,
    activity: Activity?,
    private val dismissActivity: Activity,
    private val ad: BaseAd?,
    private val detailView: DetailAd10BarView
) : KeyguardManager.KeyguardDismissCallback() {

    override fun onDismissCancelled() {
        super.onDismissCancelled()
        AdReporter.report("999", ad, "0", position)
        DebugLogger.log(
            "requestKeyGuardUnlock onDismissCancelled adOpenLater:",
            "AdExts",
            SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel
        )
    }

    override fun onDismissError() {
        super.onDismissError()
        AdReporter.report("-1", ad, "0", position)
        DebugLogger.log(
            "requestKeyGuardUnlock onDismissError adOpenLater:",
            "AdExts",
            SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel
        )
    }

    override fun onDismissSucceeded() {
        super.onDismissSucceeded()
        AdReporter.report("0", ad, "0", position)
        Logger2.d("AdExts", "requestKeyGuardUnlock onDismissSucceeded")
        // This shadows the constructor's ad: the report above used the ad passed in, while the
        // validity check uses the ad the detail view currently holds.
        val ad = detailView.mAd
        // The floating window is cleared only for a valid ad; refreshAfterUnlock opens the ad either
        // way. dismissActivity must implement ActivityCallback or the cast throws.
        if (!AdUtils2.isInvalid(ad)) {
            (dismissActivity as ActivityCallback).clearFloatWindow()
        }
        detailView.refreshAfterUnlock()
    }
}
