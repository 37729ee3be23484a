/*
 * Routes a tap on a lock-screen ad to the base view's open action, choosing per ad and keyguard
 * state whether to open at once, first ask the system to dismiss the keyguard, or show a dialog
 * that can open now or park the ad in a float window for later. setAd picks a slot config from the
 * ad's promotionPurpose to set supportPending, which handleClick and the download button both
 * read. Callers set the click source, click callback, view type and A/B map before a tap, and
 * handleClick uses them for reporting and routing. The nested KeyguardDismissCallback classes
 * report the unlock outcome and, on success, call invokeSuperHandleClick, so the base open runs
 * only after the keyguard is gone.
 */
package com.dorbebex.pictorial.main.ui.view.ad

import android.app.KeyguardManager
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.hihonor.adsdk.base.api.BaseAd
import com.hihonor.adsdk.lockscreen.ScreenLockExpressAdImpl
import com.hihonor.adsdk.lockscreen.api.ScreenLockExpressAd
import com.hihonor.magazine.R
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import unnamed.AdReporter
import unnamed.AppMarketLockScreenChecker
import unnamed.BasePictorialActivity
import unnamed.BaseScreenLockAdView
import androidx.annotation.Keep
import unnamed.Logger2
import unnamed.ActivityUtil
import unnamed.AdUtils2
import unnamed.AdUtils2.findDownloadButton

@Keep
class PictorialScreenLockAdRootView : BaseScreenLockAdView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Default 1; setAd(ad, type) replaces it, and it is passed as adType or bizType to every
     * report, dialog and float window this view triggers.
     */
    private var adType = 1

    /**
     * Starts true and changes only when setAd finds a config, so an ad with no matching config
     * keeps the value left by the previous ad.
     */
    var supportPending = true

    /**
     * The type is stored before the ad is bound, so every later click report uses it.
     */
    fun setAd(ad: ScreenLockExpressAd?, type: Int) {
        this.adType = type
        setAd(ad)
    }

    override fun setAd(ad: ScreenLockExpressAd?) {
        super.setAd(ad)
        // promotionPurpose 0 reads config type 2, while 2 or 103 read type 1; a null ad or any
        // other value, e.g. 4, yields null and leaves supportPending untouched.
        val config = if (ad != null && ad.promotionPurpose == 0) {
            AdSlotManager.getAdConfigByType(2)
        } else if (ad != null && ad.promotionPurpose == 2 ||
            ad != null && ad.promotionPurpose == 103
        ) {
            AdSlotManager.getAdConfigByType(1)
        } else {
            null
        }
        config?.let {
            // Only an openLaterAdFlag of exactly 1 enables the pending path; 0 or any other value
            // disables it.
            supportPending = it.openLaterAdFlag == 1
        }
        // Mirrors the flag onto the download button found in this view's tree; if no button is
        // found, nothing is set.
        findDownloadButton(this)?.supportPending  = supportPending
        Logger2.d(
            TAG,
            "promotion: ${ad?.promotionPurpose}, config: ${config}"
        )
    }

    val baseAd: BaseAd
        get() = mAd

    /**
     * viewType and abTestMap are both null by default and are only used in the click report sent
     * by handleClick.
     */
    private var viewType : Int? = null
    private var abTestMap : Map<String, String?>? = null

    fun setViewParams(
        viewType: Int?,
        abTestMap: Map<String, String?>? = null,
    ) {
        this.viewType = viewType
        this.abTestMap = abTestMap
    }

    /**
     * Default "6"; the value "1" also selects the glide-view path and the slide-in animation in
     * handleClick.
     */
    internal var clickSource: String = "6"


    /**
     * Reports the click and opens the ad, asking to dismiss the keyguard first when it is locked.
     */
    private fun openAdNow(activity: BasePictorialActivity<*, *, *>?, fromDialog: Boolean = false) {
        // With fromDialog true the origin becomes "2" whatever clickSource is; with false it stays
        // clickSource, e.g. "6". A null activity means only the click report is sent and nothing
        // opens.
        val type = clickSource.takeIf { fromDialog }?.let {
            "2"
        } ?: clickSource
        AdReporter.reportClick(adType = adType, ad = mAd, clickOrigin = type)
        activity?.let {
            val keyguardManager = it.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            if (keyguardManager.isKeyguardLocked) {
                AdReporter.reportUnlockRequest(bizType = adType, advertisement = mAd, clickSource = type)
                Logger2.d("AdExts", "requestKeyGuardUnlock isKeyguardLocked")
                // The same activity is passed as both activity and secondActivity: the callback
                // shows the float window on the first when unlock is cancelled and clears it on
                // the second when unlock succeeds.
                keyguardManager.requestDismissKeyguard(
                    it,
                    OpenAdUnlockCallback(
                        mAd, type, adType,
                        fromDialog, it, it, this
                    )
                )
            } else {
                it.clearFloatWindow()
                super.handleClick()
            }
        }
    }

    /**
     * Runs the caller's onClicked callback and sends the click report before any routing, so both
     * happen even when no usable activity exists and nothing opens.
     */
    override fun handleClick() {
        Logger2.d(TAG, "handle click")
        onClicked()
        AdReporter.reportClick(adType = adType, ad = mAd, clickOrigin = clickSource, viewType = viewType, abTestMap=abTestMap)
        val activity = ActivityUtil.findActivity(context) as? BasePictorialActivity<*, *, *>
        // Purposes 0 and 4 count here; a null mAd makes both comparisons false.
        val isAppMarketLockAd = ((this.mAd as ScreenLockExpressAdImpl?)?.promotionPurpose == 0
                || (this.mAd as ScreenLockExpressAdImpl?)?.promotionPurpose == 4)
        if (activity != null && !activity.isFinishing) {
            // App market ads whose download has not finished yet
            if (isAppMarketLockAd && findDownloadButton(this)?.state != 4){
                Logger2.d(TAG, "not downloaded")
                // Opens directly only when AdUtils2 does not class the ad as an app-market ad and
                // the checker allows showing details on the lock screen; otherwise the keyguard is
                // dismissed first when locked.
                if (!AdUtils2.isAppMarketAd(mAd) && AppMarketLockScreenChecker.isDetailShowOnLock()){
                    Logger2.d(TAG, "direct show on lockscreen")
                    super.handleClick()
                } else {
                    // The ad, source and type are copied into locals so the unlock callback keeps
                    // the values from the moment of the tap.
                    val ad = this.mAd
                    val clickOrigin = clickSource
                    val type = adType
                    val keyguardManager = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                    if (keyguardManager.isKeyguardLocked) {
                        AdReporter.reportUnlockRequest(bizType = type, advertisement = ad, clickSource = clickOrigin)
                        Logger2.d("AdExts", "requestKeyGuardUnlock isKeyguardLocked")
                        keyguardManager.requestDismissKeyguard(
                            activity,
                            UnlockCallback(ad, clickOrigin, type, activity, this)
                        )
                    }else {
                        super.handleClick()
                    }
                }
                // Reloads data right after opening or requesting unlock, without waiting for the
                // unlock result.
                activity.onReloadData()
            } else {
                val keyguardManager = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                // The dialog needs all four conditions: e.g. a secure, locked keyguard with
                // supportPending false still falls through to the direct-open path.
                if (supportPending && !AdUtils2.isSelfDownload(mAd) && keyguardManager.isKeyguardSecure && keyguardManager.isKeyguardLocked) {
                    // onOpen reopens through openAdNow with fromDialog true, so its report uses
                    // origin "2"; onLater shows the float window only if mAd is non-null.
                    activity.showAdDialog(this.mAd, this.adType, this.clickSource == "1", null, clickSource, onOpen = {
                        Logger2.d(TAG, "direct open in dialog")
                        openAdNow(activity, true)
                    }, onLater = {
                        Logger2.d(TAG, "pending open ad")
                        (this.mAd as ScreenLockExpressAdImpl?)?.let {
                            activity.showFloatWindow(it, this.adType)
                        }
                    })
                } else {
                    Logger2.d(TAG, "direct open")
                    // A non-self-download ad tapped from source "1" opens through the glide view,
                    // whose callback opens with fromDialog false and adds the slide-in animation.
                    if (!AdUtils2.isSelfDownload(mAd) && this.clickSource == "1") {
                        Logger2.d(TAG, "adGlideView direct open")
                        activity.showAdGlideViewOpenNow {
                            Logger2.d(TAG, "direct open in dialog")
                            openAdNow(activity, fromDialog = false)
                            activity.overridePendingTransition(R.anim.slide_in_bottom, 0)
                        }
                    } else {
                        val ad = this.mAd
                        val clickOrigin = clickSource
                        val type = adType
                        val keyguardManager = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                        if (keyguardManager.isKeyguardLocked) {
                            AdReporter.reportUnlockRequest(bizType = type, advertisement = ad, clickSource = clickOrigin)
                            Logger2.d("AdExts", "requestKeyGuardUnlock isKeyguardLocked")
                            // UnlockWithViewCallback repeats, after a successful unlock, the
                            // float-window clearing and animation that the unlocked branch below
                            // does at once.
                            keyguardManager.requestDismissKeyguard(
                                activity,
                                UnlockWithViewCallback(ad, clickOrigin, type, activity, this, activity)
                            )
                        } else {
                            // Self-download ads keep any float window.
                            if (!AdUtils2.isSelfDownload(mAd)) {
                                activity.clearFloatWindow()
                            }
                            super.handleClick()
                            if (this.clickSource == "1") {
                                activity.overridePendingTransition(R.anim.slide_in_bottom, 0)
                            }
                        }
                        activity.onReloadData()
                    }
                }
            }
        }
    }

    /**
     * Lets the nested callbacks run the base open action without going back through this class's
     * handleClick, which would report and route the tap again.
     */
    internal fun invokeSuperHandleClick(){
        super.handleClick()
    }

    /**
     * Sends unlock result "999" on cancel, "-1" on error and "0" on success; only success opens
     * the ad, while cancel and error just report and log.
     */
    class UnlockCallback(
        val ad: BaseAd, val source: String, val adType: Int, activity: BasePictorialActivity<*,*,*>, val view: PictorialScreenLockAdRootView
    ) : KeyguardManager.KeyguardDismissCallback() {
        override fun onDismissCancelled() {
            super.onDismissCancelled()
            AdReporter.reportUnlockResult("999", ad, source, adType)
            Logger2.d("AdExts", "requestKeyGuardUnlock onDismissCancelled adOpenLater:${SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel}")
        }
        override fun onDismissError() {
            super.onDismissError()
            AdReporter.reportUnlockResult("-1", ad, source, adType)
            Logger2.d("AdExts", "requestKeyGuardUnlock onDismissError adOpenLater:${SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel}")
        }
        override fun onDismissSucceeded() {
            super.onDismissSucceeded()
            AdReporter.reportUnlockResult("0", ad, source, adType)
            Logger2.d("AdExts", "requestKeyGuardUnlock onDismissSucceeded")
            view.invokeSuperHandleClick()
        }
    }

    /**
     * Unlike UnlockCallback, success also clears the float window and may play the slide-in,
     * matching the unlocked direct-open path.
     */
    class UnlockWithViewCallback(
        val ad: BaseAd, val source: String, val adType: Int, activity: BasePictorialActivity<*,*,*>,val view: PictorialScreenLockAdRootView, val topActivity: BasePictorialActivity<*,*,*>
    ) : KeyguardManager.KeyguardDismissCallback() {
        override fun onDismissCancelled() {
            super.onDismissCancelled()
            AdReporter.reportUnlockResult("999", ad, source, adType)
            Logger2.d("AdExts", "requestKeyGuardUnlock onDismissCancelled adOpenLater:${SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel}")
        }
        override fun onDismissError() {
            super.onDismissError()
            AdReporter.reportUnlockResult("-1", ad, source, adType)
            Logger2.d("AdExts", "requestKeyGuardUnlock onDismissError adOpenLater:${SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel}")
        }
        override fun onDismissSucceeded() {
            super.onDismissSucceeded()
            AdReporter.reportUnlockResult("0", ad, source, adType)
            Logger2.d("AdExts", "requestKeyGuardUnlock onDismissSucceeded")
            // Reads the view's current mAd and clickSource at dismiss time rather than the ad and
            // source captured in the constructor.
            if (!AdUtils2.isSelfDownload(view.mAd)) {
                topActivity.clearFloatWindow()
            }
            view.invokeSuperHandleClick()
            if (view.clickSource == "1") {
                topActivity.overridePendingTransition(R.anim.slide_in_bottom, 0)
            }
        }
    }

    /**
     * Used only by openAdNow; fromDialog decides whether a cancelled or failed unlock counts as an
     * open-later event.
     */
    class OpenAdUnlockCallback(
        val ad: BaseAd, val source: String, val adType: Int, val fromDialog: Boolean, val activity: BasePictorialActivity<*, *, *>?,
        val secondActivity: BasePictorialActivity<*,*,*>?,
        val view: PictorialScreenLockAdRootView
    ) : KeyguardManager.KeyguardDismissCallback() {
        override fun onDismissCancelled() {
            super.onDismissCancelled()
            AdReporter.reportUnlockResult("999", ad, source, adType)
            val adOpenLater = SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel
            Logger2.d("AdExts", "requestKeyGuardUnlock onDismissCancelled adOpenLater:$adOpenLater")
            // Both the isAdOpenLaterWhenBeCancel setting and a dialog origin are required; on
            // cancel the open-later report uses "6" and the ad is parked in the float window.
            if (adOpenLater && fromDialog) {
                // Any failure while reporting or showing the float window is caught and logged, so
                // it does not escape the keyguard callback.
                runCatching {
                    AdReporter.reportOpenLater(adType, ad, "6")
                    activity?.let {
                        it.showFloatWindow(ad, adType)
                    }
                }.onFailure {
                    Logger2.e("AdExts", "Caught an error when calls showFloatWindow. The error's msg : ${it.localizedMessage}")
                }
            }
        }
        override fun onDismissError() {
            super.onDismissError()
            AdReporter.reportUnlockResult("-1", ad, source, adType)
            val adOpenLater = SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel
            Logger2.d("AdExts", "requestKeyGuardUnlock onDismissError adOpenLater:$adOpenLater")
            // On error only the open-later report with "7" is sent; no float window is shown.
            if (adOpenLater && fromDialog) {
                AdReporter.reportOpenLater(adType, ad, "7")
            }
        }
        override fun onDismissSucceeded() {
            super.onDismissSucceeded()
            AdReporter.reportUnlockResult("0", ad, source, adType)
            Logger2.d("AdExts", "requestKeyGuardUnlock onDismissSucceeded")
            // Clears the float window before opening, so the parked ad does not remain once the ad
            // opens.
            secondActivity?.clearFloatWindow()
            view.invokeSuperHandleClick()
        }
    }

    /**
     * Default no-op, replaced by setClickSource and run at the start of every handleClick.
     */
    private var onClicked : () -> Unit = {}

    /**
     * Both fields are always replaced, so calling with only a source resets onClicked to the
     * no-op.
     */
    fun setClickSource(source: String, onClicked: () -> Unit = {}) {
        this.onClicked = onClicked
        this.clickSource = source
    }

    override fun setTouchPoint(event: MotionEvent?) {
        super.setTouchPoint(event)
    }

    private var startX = 0f
    private var startY = 0f
    private var isScrollUp = false

    companion object {
        const val TAG = "PictorialScreenLockAdRootView"
    }

    override fun triggerClick(view: View?, type: Int) {
        super.triggerClick(view, type)
    }
}
