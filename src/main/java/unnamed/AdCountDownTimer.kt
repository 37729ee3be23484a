package unnamed

import android.app.Activity
import android.os.CountDownTimer
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager

/**
 * The after-install dialog's timer (AfterInstallAdListener starts it as the dialog shows): the
 * dialog decides on its own after 5 seconds, as the issue screens' ad dialog does. When the ad's
 * open-later default lets it (none set, or 2), the ad moves into the activity's floating window,
 * as when its activity is destroyed with the dialog up (BaseActivity); the dialog then closes.
 */
class AdCountDownTimer(
    private val activity: Activity,
    private val adInfo: AdCacheHolder.AdInfo
) : CountDownTimer(5000L, 1000L) {

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        if (activity.isFinishing || activity.isDestroyed || !AdCacheHolder.adShowing) {
            return
        }
        val type = AdCacheHolder.currentType ?: adInfo.type
        val showType = AdSlotManager.getOpenLaterDefaultByAdType(type, true)
        Logger2.d("AfterInstallDialog", "time is up, adType: $type, openLaterDefault: $showType")
        if (showType == null || showType == 2) {
            (activity as? ActivityCallback)?.showFloatWindow(AdCacheHolder.currentAd, type)
            AdCacheHolder.currentAd?.let { AdEventReporter.reportAdEvent(type, it, "5") }
        }
        AdCacheHolder.adDialog?.dismiss()
        AdCacheHolder.adShowing = false
    }
}
