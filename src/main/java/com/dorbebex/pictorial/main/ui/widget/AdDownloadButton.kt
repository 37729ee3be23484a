/*
 * Extends the ad SDK's download button so that each click is reported and then sent either
 * straight to the SDK's own click handling or through a keyguard unlock first. setBaseAd caches
 * the ad and two flags worked out from it, the active network and the current state. performClick
 * reads those flags to pick a path. performClickWithKeyguard reports the click through the
 * parent's non-public method, then unlocks if needed and hands the click to the parent.
 */
package com.dorbebex.pictorial.main.ui.widget

import android.app.KeyguardManager
import android.content.Context
import android.util.AttributeSet
import com.hihonor.adsdk.base.api.BaseAd
import com.hihonor.adsdk.base.widget.download.HnDownloadButton
import android.net.ConnectivityManager
import java.lang.reflect.InvocationTargetException
import unnamed.ActivityUtil
import unnamed.AdReporter
import unnamed.DebugLogger
import unnamed.Logger2

class AdDownloadButton(context: Context, attrs: AttributeSet?) : HnDownloadButton(
    context,
    attrs
) {
    /**
     * True only when the active network is mobile, the ad has promotionPurpose 0 and
     * installPkgType 0, and state is 0 or 2; it sends the click through the keyguard path.
     */
    private var canDownloadOnMobile = false
    /**
     * True for ads whose promotionPurpose is 0 or 4; together with a state other than 4 it lets
     * performClick pass the click straight to the parent.
     */
    private var promotionAd = false

    override fun setBaseAd(obj: Any?, videoPlaySource: Int) {
        super.setBaseAd(obj, videoPlaySource)
        val isAd = obj!! is BaseAd
        // A non-ad object clears both flags and the cached ad, so a later click takes the keyguard
        // path with no ad reports.
        promotionAd =
            if (isAd) (obj as BaseAd).promotionPurpose == 0 || obj.promotionPurpose == 4 else false
        canDownloadOnMobile =
            if (isAd) {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val ni = cm.activeNetworkInfo
                // With no active network this counts as not mobile, so the flag stays false
                // offline.
                val isMobile = ni != null && ni.isAvailable && ni.type == ConnectivityManager.TYPE_MOBILE
                val baseAd = obj as BaseAd
                val isDownloadAndInstalled = baseAd.promotionPurpose == 0 && baseAd.installPkgType == 0
                // Reads state only after super.setBaseAd has taken this ad.
                val needDoDownload = state == 0 || state == 2
                DebugLogger.logWithStatus(
                    StringBuilder("isMobileDownLoad isMobile: ").append(isMobile).append(" isDownloadAndInstalled: ")
                        .append(isDownloadAndInstalled).append(" needDoDownload: "), needDoDownload, "AdDownloadButton"
                )
                // Example: on mobile data with promotionPurpose 0, installPkgType 0 and state 2
                // this gives true; the same ad on any other network type gives false.
                isMobile && isDownloadAndInstalled && needDoDownload
            } else false
        ad = if (isAd) obj as BaseAd else null
    }

    override fun performClick(): Boolean {
        ad?.let {
            AdReporter.reportDownloadClick(it)
        }
        Logger2.d("AdDownloadButton", "performClick")
        val mContext = context
        val state = state
        DebugLogger.logValue("performClick mState: ", "AdDownloadButton", state)
        // The mobile-download flag is checked before promotionAd, so such an ad never reaches the
        // direct super call; promotionAd with state 4 falls through to the keyguard path.
        if (canDownloadOnMobile) {
            performClickWithKeyguard(mContext!!)
        } else if (promotionAd && 4 != state) {
            Logger2.d("AdDownloadButton", "performClick handle by super")
            // This path skips both the reflective reportAdClick call and the keyguard check.
            super.performClick()
        } else {
            performClickWithKeyguard(mContext!!)
        }
        return true
    }

    private var ad: BaseAd? = null

    private fun performClickWithKeyguard(context: Context) {
        try {
            //反射调用父类HnDownloadButton的reportAdClick
            val method = AdDownloadButton::class.java.superclass.getDeclaredMethod("reportAdClick")
            method.isAccessible = true
            method.invoke(this)
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }

        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // While locked, the parent's click waits for a successful unlock; a cancel or an error
        // only reports a result and drops the click.
        if (keyguardManager.isKeyguardLocked) {
            Logger2.d("AdDownloadButton", "performClick isKeyguardLocked TRUE")
            val activity = ActivityUtil.findActivity(context)
            // Dismissing the keyguard needs an Activity; without one the click goes to the parent
            // while the screen stays locked.
            if (activity != null) {
                ad?.let {
                    AdReporter.reportKeyguardRequest(it)
                }
                Logger2.d("AdDownloadButton", "performClick activity is not null")
                keyguardManager.requestDismissKeyguard(
                    activity,
                    object : KeyguardManager.KeyguardDismissCallback() {
                        override fun onDismissCancelled() {
                            super.onDismissCancelled()
                            //999    取消
                            ad?.let {
                                AdReporter.reportUnlockResult("999", it)
                            }
                        }

                        override fun onDismissError() {
                            super.onDismissError()
                            ad?.let {
                                //-1    失败
                                AdReporter.reportUnlockResult("-1", it)
                            }
                        }

                        override fun onDismissSucceeded() {
                            super.onDismissSucceeded()
                            //0	 成功
                            ad?.let {
                                AdReporter.reportUnlockResult("0", it)
                            }
                            // The qualified super call runs the parent's performClick, not this
                            // override, which would report and ask for an unlock again.
                            super@AdDownloadButton.performClick()
                            Logger2.d("AdDownloadButton", "performClick onDismissSucceeded")
                        }
                    })
            } else {
                Logger2.d("AdDownloadButton", "performClick isKeyguardLocked activity is null")
                super.performClick()
            }
        } else {
            Logger2.d("AdDownloadButton", "performClick isKeyguardLocked FALSE")
            super.performClick()
        }
    }
}
