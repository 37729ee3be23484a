/*
 * Reports the outcome of a keyguard dismiss request tied to an ad, sending a result code to
 * AdReporter with the constructor's ad and index for each of the three outcomes. Only success goes
 * on to touch the UI: it clears the host's float window unless the view's current ad is a
 * self-download, then restores the bottom-bar view.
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

class KeyguardUnlockCallback(
    private val index: Int,
    activity: Activity,
    private val hostActivity: Activity,
    private val ad: BaseAd?,
    private val view: IssueCollectionAd10BarView
) : KeyguardManager.KeyguardDismissCallback() {

    override fun onDismissCancelled() {
        super.onDismissCancelled()
        // Cancel, error and success report "999", "-1" and "0" respectively, and the third
        // argument is "0" in all three. The isAdOpenLaterWhenBeCancel flag is only logged here,
        // not acted on.
        AdReporter.reportUnlockResult(
            "999",
            ad, "0", index
        )
        DebugLogger.logFlag(
            "requestKeyGuardUnlock onDismissCancelled adOpenLater:", "AdExts",
            SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel
        )
    }

    override fun onDismissError() {
        super.onDismissError()
        AdReporter.reportUnlockResult(
            "-1",
            ad, "0", index
        )
        DebugLogger.logFlag(
            "requestKeyGuardUnlock onDismissError adOpenLater:", "AdExts",
            SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel
        )
    }


    override fun onDismissSucceeded() {
        super.onDismissSucceeded()
        AdReporter.reportUnlockResult(
            "0",
            ad, "0", index
        )
        // The self-download check uses view.mAd as read at unlock time, not the ad passed to the
        // constructor. hostActivity must implement ActivityCallback, or the cast throws
        // ClassCastException.
        Logger2.d("AdExts", "requestKeyGuardUnlock onDismissSucceeded")
        //解锁后，需要在合适的时机拉起落地页
        val adTmp = view.mAd
        //如果不影响广告小标签展现，则解锁消失后拉起落地页
        if (!AdUtils2.isSelfDownload(adTmp)) {
            (hostActivity as ActivityCallback).clearFloatWindow()
        }

        // 解锁后，显示点击底bar时，点击过的广底bar view
        view.restoreAfterUnlock()
    }

}
