package unnamed

import android.app.Activity
import android.app.KeyguardManager
import com.hihonor.adsdk.base.api.BaseAd
import com.hihonor.adsdk.lockscreen.delaystart.IDelayStart

/**
 * The after-install dialog's "open right now" on a locked screen: reports the unlock result
 * ("999" cancelled, "-1" error, "0" success, click source "13") and, once unlocked, starts the ad's
 * app as the unlocked path of the same click does.
 */
class AdKeyguardDismissCallback(
    private val activity: Activity,
    private val ad: BaseAd,
    private val adType: Int
) : KeyguardManager.KeyguardDismissCallback() {
    override fun onDismissCancelled() {
        super.onDismissCancelled()
        AdReporter.reportUnlockResult("999", ad, "13", adType)
    }

    override fun onDismissError() {
        super.onDismissError()
        AdReporter.reportUnlockResult("-1", ad, "13", adType)
    }

    override fun onDismissSucceeded() {
        super.onDismissSucceeded()
        AdReporter.reportUnlockResult("0", ad, "13", adType)
        Logger2.d("AdExts", "requestKeyGuardUnlock onDismissSucceeded")
        IDelayStart.create(ad).startAdApp(true, false)
    }
}
