/*
 * Renders a picture-text ad and decides, on each click, whether the SDK's default click runs at
 * once, after a keyguard unlock, or through the host's unlock dialog. bindPictureTextAd stores the
 * ad, its position and a policy id read from A/B config; handleClick reports the click, then
 * branches on promotion purpose, download-button state, the app-market lock-screen check, the
 * pending flag and the keyguard state. The two nested dismiss callbacks report the unlock outcome
 * with source "0" and, only on success, resume the default click through invokeSuperHandleClick.
 * The host Activity must implement ActivityCallback, or the click ends after its report.
 */
package com.dorbebex.pictorial.biz.widgets

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.util.AttributeSet
import com.hihonor.adsdk.base.api.BaseAd
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.hihonor.adsdk.picturetextad.PictureTextExpressAdImpl
import com.dorbebex.pictorial.biz.detail.view.PictorialChildDetailView
import com.dorbebex.pictorial.configuration.SystemParamsManager
import unnamed.ActivityCallback
import unnamed.AdReporter
import unnamed.AdUtils2
import unnamed.AppMarketLockScreenChecker
import com.hihonor.adsdk.base.widget.base.BaseAdView
import unnamed.ConfigReader
import unnamed.DebugLogger
import unnamed.LogDirHolder
import unnamed.Logger2
import unnamed.ActivityUtil

/**
 * Picture-text ad view with lock-screen aware click handling
 */
class PictorialPictureTextAdRootView(context: Context, attrs: AttributeSet) :
    BaseAdView<PictureTextExpressAdImpl?>(context, attrs, 0) {

    /**
     * The position/index of the ad, passed to the ad reports.
     */
    @JvmField
    var adPosition: Int = 0

    /**
     * Enables the unlock dialog with an open-later choice on a secure locked device;
     * setSupportPending keeps it and the download button in step.
     */
    @JvmField
    var supportPending = true

    /**
     * Policy id passed to the click report
     */
    @JvmField
    var policyId = ""

    /**
     * When no download button is found, only this view's flag changes.
     */
    fun setSupportPending(pending: Boolean) {
        supportPending = pending
        AdUtils2.findDownloadButton(this)?.supportPending = pending
    }


    /**
     * bind ad
     * @param ad The ad binding content view
     * @param adPosition The position/index of the ad, passed to the ad reports
     */
    fun bindPictureTextAd(ad: PictureTextExpressAd?, adPosition: Int) {
        // An ad that is not a PictureTextExpressAdImpl, including null, is ignored completely: the
        // previous position and policy id stay.
        val b = ad is PictureTextExpressAdImpl
        if (b) {
            bindAd(ad)
            requestLayout()
            this.adPosition = adPosition
            // Position 3 reads "policy_id_1"; every other position reads "policy_id_2".
            val configId = if (this.adPosition == 3) "policy_id_1" else "policy_id_2"
            policyId = ConfigReader.getAbTestConfigValue(configId)
        }
    }

    override fun handleClick() {
        Logger2.debug(TAG, "handle click")
        // The shared static position is written first because the click report right below reads
        // it back from there.
        PictorialChildDetailView.cur_adPosition = adPosition
        // Positions 8 and 9 report the special slot and item indices; every other position, 1 and
        // 2 included, reports the current ones.
        AdReporter.reportAdShow(PictorialChildDetailView.cur_adPosition, mAd, "0", null, policyId, null, null,
            when (adPosition) {
                1, 2 -> Pair(
                    LogDirHolder.currentSlotIndex, LogDirHolder.currentItemIndex
                )
                8, 9 -> Pair(
                    LogDirHolder.specialSlotIndex, LogDirHolder.specialItemIndex
                )
                else -> Pair(LogDirHolder.currentSlotIndex, LogDirHolder.currentItemIndex)
            })
        val activity = ActivityUtil.findActivity(context)
        val activityCallback = activity as? ActivityCallback
        // True when promotionPurpose is 0 or 4; with no bound ad it is false.
        val isWebAd =
            ((mAd as PictureTextExpressAdImpl?)?.promotionPurpose == 0 ||
                (mAd as PictureTextExpressAdImpl?)?.promotionPurpose == 4)
        // Nothing beyond the report happens unless the host implements ActivityCallback and, being
        // an Activity, is not finishing.
        if (activityCallback != null && (activityCallback !is Activity || !activityCallback.isFinishing)) {
            if (isWebAd) {
                val button = AdUtils2.findDownloadButton(this)
                // Such an ad takes this branch when its download button is missing or in any state
                // other than 4; state 4 falls through to the general path below.
                if (button == null || button.state != 4) {
                    Logger2.debug(TAG, "not downloaded")
                    // An ad outside the app market whose detail may show on the lock screen opens
                    // with the default click and no unlock.
                    if (!AdUtils2.isAppMarketAd(mAd) && AppMarketLockScreenChecker.isDetailShowOnLock()) {
                        Logger2.debug(TAG, "direct show on lockscreen")
                        super.handleClick()
                        return
                    }
                    // On a locked device, ask for unlock first and continue the click once it succeeds
                    val unlockActivity = activityCallback as? Activity
                    // If the host is not an Activity, no unlock can be requested and the click
                    // ends here.
                    if (unlockActivity != null) {
                        val ad = mAd
                        val position = adPosition
                        val keyguardManager =
                            unlockActivity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                        // When locked, the default click is deferred to UnlockDismissCallback; the
                        // return stops it from also running now.
                        if (keyguardManager.isKeyguardLocked) {
                            AdReporter.reportUnlockRequest(position, ad, "0")
                            Logger2.debug("AdExts", "requestKeyGuardUnlock isKeyguardLocked")
                            keyguardManager.requestDismissKeyguard(
                                unlockActivity,
                                UnlockDismissCallback(ad, position, unlockActivity, this)
                            )
                            return
                        }
                        // Unlike the general path below, this branch never clears the floating
                        // window.
                        super.handleClick()
                    }
                    return
                }
            }
            // From here on the host is taken to be an Activity; this cast is unchecked.
            val window = activityCallback as Activity
            val keyguardManager = window.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // The dialog needs all four conditions. A device locked with a non-secure keyguard,
            // for example, skips the dialog and goes to the direct open below.
            if (supportPending && !AdUtils2.isSelfDownload(mAd) && keyguardManager.isKeyguardSecure && keyguardManager.isKeyguardLocked) {
                // 显示解锁弹层
                activityCallback.showAdDialog(
                    mAd,
                    adPosition,
                    false,
                    null,
                    "0",
                    onOpen = {
                        // 解锁弹层点击打开，执行直接操作
                        Logger2.debug(TAG, "direct open in dialog")
                        AdReporter.reportAdShow(adPosition, mAd, "2", null, null, null, null,
                            when (adPosition) {
                                1, 2 -> Pair(
                                    LogDirHolder.currentSlotIndex, LogDirHolder.currentItemIndex
                                )
                                // The dialog's open choice is reported with source "2", keeping
                                // the same slot and item rule as the click report.
                                8, 9 -> Pair(
                                    LogDirHolder.specialSlotIndex, LogDirHolder.specialItemIndex
                                )
                                else -> Pair(LogDirHolder.currentSlotIndex, LogDirHolder.currentItemIndex)
                            })
                        val dialogActivity = activityCallback as? Activity
                        if (dialogActivity != null) {
                            val ad = mAd
                            val position = adPosition
                            val dialogKeyguardManager =
                                dialogActivity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                            // Still locked when the dialog is answered: the default click waits
                            // for UnlockDialogDismissCallback, after request source "2".
                            if (dialogKeyguardManager.isKeyguardLocked) {
                                AdReporter.reportUnlockRequest(position, ad, "2")
                                Logger2.debug("AdExts", "requestKeyGuardUnlock isKeyguardLocked")
                                dialogKeyguardManager.requestDismissKeyguard(
                                    dialogActivity,
                                    UnlockDialogDismissCallback(position, activityCallback, dialogActivity, ad, this)
                                )
                            } else {
                                // No self-download check is needed because the dialog is only
                                // shown for ads that failed it.
                                activityCallback.clearFloatWindow()
                                invokeSuperHandleClick()
                            }
                        }
                    },
                    onLater = {
                        // 解锁弹层点击打开，执行待安装操作
                        Logger2.debug(TAG, "pending open ad")
                        val realCurrentAd = mAd as PictureTextExpressAdImpl?
                        if (realCurrentAd != null) {
                            // With no bound ad the open-later choice does nothing.
                            activityCallback.showFloatWindow(realCurrentAd, adPosition)
                        }
                    })
                // The return keeps the direct-open path below from running as well.
                return
            }
            Logger2.debug(TAG, "direct open")
            // On a locked device, ask for unlock first and open the ad once it succeeds
            val openActivity = activityCallback as? Activity
            if (openActivity != null) {
                val ad = mAd
                val position = adPosition
                val openKeyguardManager =
                    openActivity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                // Same unlock flow as the dialog's open choice, but requested with source "0".
                if (openKeyguardManager.isKeyguardLocked) {
                    AdReporter.reportUnlockRequest(position, ad, "0")
                    Logger2.debug("AdExts", "requestKeyGuardUnlock isKeyguardLocked")
                    openKeyguardManager.requestDismissKeyguard(
                        openActivity,
                        UnlockDialogDismissCallback(position, activityCallback, openActivity, ad, this)
                    )
                } else {
                    // Self-download ads keep the floating window; all others clear it before the
                    // default click.
                    if (!AdUtils2.isSelfDownload(mAd)) {
                        activityCallback.clearFloatWindow()
                    }
                    super.handleClick()
                }
            }
        }
    }

    /**
     * Gives the nested callbacks a way to run BaseAdView's click on this view, which they cannot
     * reach with super.
     */
    private fun invokeSuperHandleClick() {
        super.handleClick()
    }


    /**
     * Reports the keyguard dismiss result and continues the click once the device is unlocked.
     *
     * @param mAd the clicked ad
     * @param adPosition position of the ad
     * @param view the ad view whose click continues
     */
    internal class UnlockDismissCallback(
        private val mAd: BaseAd?,
        private val adPosition: Int,
        activity: Activity,
        private val view: PictorialPictureTextAdRootView
    ) : KeyguardManager.KeyguardDismissCallback() {

        /**
         * Cancel and error only report and log; the click is dropped and the open-later value is
         * logged without being acted on.
         */
        override fun onDismissCancelled() {
            super.onDismissCancelled()
            AdReporter.reportUnlockResult("999", mAd, "0", adPosition)
            val openLater = SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel
            DebugLogger.logValue(
                "requestKeyGuardUnlock onDismissCancelled adOpenLater:", "AdExts", openLater
            )
        }

        override fun onDismissError() {
            super.onDismissError()
            AdReporter.reportUnlockResult("-1", mAd, "0", adPosition)
            val openLater = SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel
            DebugLogger.logValue(
                "requestKeyGuardUnlock onDismissError adOpenLater:", "AdExts", openLater
            )
        }

        /**
         * Only a successful unlock resumes the click, on the same view that requested it.
         */
        override fun onDismissSucceeded() {
            super.onDismissSucceeded()
            AdReporter.reportUnlockResult("0", mAd, "0", adPosition)
            Logger2.debug("AdExts", "requestKeyGuardUnlock onDismissSucceeded")
            view.invokeSuperHandleClick()
        }
    }

    /**
     * Reports the keyguard dismiss result and opens the ad once the device is unlocked.
     *
     * @param adPosition position of the ad
     * @param activityCallback host that opens the ad
     * @param mAd the clicked ad
     * @param view the ad view whose click continues
     */
    internal class UnlockDialogDismissCallback(
        private val adPosition: Int,
        private val activityCallback: ActivityCallback,
        activity: Activity,
        private val mAd: BaseAd?,
        private val view: PictorialPictureTextAdRootView
    ) : KeyguardManager.KeyguardDismissCallback() {

        /**
         * As in UnlockDismissCallback, a cancel ends the click after the report.
         */
        override fun onDismissCancelled() {
            super.onDismissCancelled()
            AdReporter.reportUnlockResult("999", mAd, "0", adPosition)
            val openLater = SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel
            DebugLogger.logValue(
                "requestKeyGuardUnlock onDismissCancelled adOpenLater:", "AdExts", openLater
            )
        }

        override fun onDismissError() {
            super.onDismissError()
            AdReporter.reportUnlockResult("-1", mAd, "0", adPosition)
            val openLater = SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel
            DebugLogger.logValue(
                "requestKeyGuardUnlock onDismissError adOpenLater:", "AdExts", openLater
            )
        }

        /**
         * The self-download check reads the view's current ad at success time, while the result
         * report uses the ad captured when the unlock was requested.
         */
        override fun onDismissSucceeded() {
            super.onDismissSucceeded()
            AdReporter.reportUnlockResult("0", mAd, "0", adPosition)
            Logger2.debug("AdExts", "requestKeyGuardUnlock onDismissSucceeded")
            if (!AdUtils2.isSelfDownload(view.mAd)) {
                activityCallback.clearFloatWindow()
            }
            view.invokeSuperHandleClick()
        }
    }

    companion object {
        private const val TAG = "PictorialPictureTextAdRootView"
    }
}
