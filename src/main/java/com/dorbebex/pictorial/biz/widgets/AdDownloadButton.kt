/*
 * Wraps the ad SDK's download button so that each click is reported and then routed by the current
 * ad and screen state before the parent click handler runs. setAdInfo and setBaseAd must run
 * first: they store the download type, button type, policy id, the typed ad and two routing flags
 * that handleClick reads. handleClick reports the click, then takes one of three paths:
 * mobile-network download, direct download, or the remaining case, which may show a dialog. The
 * first two paths cache the ad by package name. While the keyguard is locked, the parent handler
 * waits for the lock to be dismissed, and each unlock result is reported.
 */
package com.dorbebex.pictorial.biz.widgets

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.net.ConnectivityManager
import android.util.AttributeSet
import com.hihonor.adsdk.base.api.BaseAd
import com.hihonor.adsdk.base.widget.download.HnDownloadButton
import com.dorbebex.pictorial.configuration.SystemParamsManager
import unnamed.ActivityCallback
import unnamed.AdCacheHolder
import unnamed.AdReporter
import unnamed.AdUtils2
import unnamed.AppContextHolder
import unnamed.ConfigReader
import unnamed.ContextUtil
import unnamed.DebugLogger
import unnamed.KeyguardDismissAdCallback
import unnamed.LogDirHolder
import unnamed.Logger2
import unnamed.ValueLogger

private const val TAG = "AdDownloadButton"
/**
 * Log tag for keyguard dismissal messages, kept apart from TAG.
 */
private const val KEYGUARD_TAG = "AdExts"

/**
 * 广告下载按钮
 */
class AdDownloadButton(context: Context, attributeSet: AttributeSet?) :
    HnDownloadButton(context, attributeSet) {

    /** 下载类型 */
    var downloadType = 0
    
    /** 当前的广告 */
    private var baseAd: BaseAd? = null
    
    /** 是否为移动网络下的下载 */
    private var mobileDownload = false
    
    /** 是否直接下载 */
    private var directDownload = false

    /** 按钮的类型 */
    private var adType: Int? = null

    /** 上报的状态值 */
    var stateCode: Int? = null

    /* 上报的附加参数 */
    var extraParams: Map<String, String>? = null

    /* 是否支持延迟打开 Pending Open */
    var supportPending = true

    /**
     * Both policy ids are read once, when the button is built, so later AB config changes do not
     * reach an existing button.
     */
    val policyIdOne: String = ConfigReader.getAbTestConfigValue("policy_id_1")
    val policyIdTwo: String = ConfigReader.getAbTestConfigValue("policy_id_2")
    /**
     * Set by setAdInfo and sent with each click report; it stays empty unless downloadType is 3 or
     * 4.
     */
    var policyId: String = ""

    /**
     * Stores the ad through the one-argument parent setter, then the download and button types,
     * and picks the policy id. Example: downloadType 4 sets policyId to policyIdTwo, while
     * downloadType 1 resets it to an empty string, so a reused button never keeps an old policy.
     */
    fun setAdInfo(downloadType: Int, extraAdInfo: Any?, adType: Int?) {
        super.setBaseAd(extraAdInfo)
        this@AdDownloadButton.downloadType = downloadType
        this.adType = adType

        // 设置是否使用策略
        when (downloadType) {
            3 -> {
                policyId = policyIdOne
            }
            4 -> {
                policyId = policyIdTwo
            }
            else -> {
                policyId = ""
            }
        }
    }

    /**
     * Reports the click, then decides whether and when the parent handler runs. The button type
     * picks the element id sent with reports: 1 gives "10", 0 or 2 give "7", and null or any other
     * value gives "0" with an error log. If the context's activity is not an ActivityCallback, or
     * it is finishing, the click is only reported and the parent handler does not run.
     */
    override fun handleClick() {
        ValueLogger.logWithValue(StringBuilder("handle click, downloadType: "), adType, TAG)
        var actionElementId = "7"
        when (adType) {
            1 -> actionElementId = "10"
            0 -> actionElementId = "7"
            2 -> actionElementId = "7"
            else -> {
                Logger2.error(TAG, "button type is null")
                actionElementId = "0"
            }
        }
        // The let block always ends in return, so the elvis branch below runs only when baseAd is
        // null.
        baseAd?.let {
            report(it, actionElementId)
            val topActivity = ContextUtil.findActivity(context)
            val activityCallback = topActivity as? ActivityCallback
            activityCallback?.let { callback ->
                if ((callback as? Activity)?.isFinishing != true) {
                    val packageName = it.appPackage
                    Logger2.debug(TAG, "put adid: " + it.adId)
                    // Mobile-network path; setBaseAd sets this flag when the device is on a mobile
                    // connection and the ad still needs downloading.
                    if (mobileDownload) {
                        Logger2.debug(TAG, "isMobileDownLoad")
                        val ad: BaseAd = it
                        val adInfo = AdCacheHolder.AdInfo(ad, downloadType)
                        // Caches the ad and download type under its package name before the
                        // keyguard check; a null package name throws here.
                        AdCacheHolder.adCache.put(packageName!!, adInfo)
                        (callback as? Activity)?.let { activity ->
                            val km = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                            // While the device is locked, the parent click waits for
                            // onDismissSucceeded. Cancel and error only report a result code and
                            // log the open-later setting, so the click goes no further.
                            if (km.isKeyguardLocked) {
                                AdReporter.reportKeyguardRequest(
                                    downloadType,
                                    it,
                                    actionElementId
                                )
                                Logger2.debug(
                                    KEYGUARD_TAG,
                                    "requestKeyGuardUnlock isKeyguardLocked"
                                )
                                km.requestDismissKeyguard(activity, object :
                                    KeyguardManager.KeyguardDismissCallback() {
                                    override fun onDismissCancelled() {
                                        super.onDismissCancelled()
                                        // Cancel is reported with code "999", error with "-1" and
                                        // success with "0".
                                        AdReporter.reportUnlockResult(
                                            "999",
                                            it,
                                            actionElementId,
                                            downloadType
                                        )
                                        DebugLogger.logWithValue(
                                            "requestKeyGuardUnlock onDismissCancelled adOpenLater:",
                                            KEYGUARD_TAG,
                                            SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel
                                        )
                                    }

                                    override fun onDismissError() {
                                        super.onDismissError()
                                        AdReporter.reportUnlockResult(
                                            "-1",
                                            it,
                                            actionElementId,
                                            downloadType
                                        )
                                        DebugLogger.logWithValue(
                                            "requestKeyGuardUnlock onDismissError adOpenLater:",
                                            KEYGUARD_TAG,
                                            SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel
                                        )
                                    }

                                    override fun onDismissSucceeded() {
                                        super.onDismissSucceeded()
                                        AdReporter.reportUnlockResult(
                                            "0",
                                            it,
                                            actionElementId,
                                            downloadType
                                        )
                                        Logger2.debug(
                                            KEYGUARD_TAG,
                                            "requestKeyGuardUnlock onDismissSucceeded"
                                        )
                                        // The qualified super reaches the parent button from
                                        // inside the anonymous callback, where a plain super would
                                        // refer to KeyguardDismissCallback.
                                        super@AdDownloadButton.handleClick()
                                    }
                                })
                            } else {
                                // When the device is not locked, the parent handler runs at once.
                                super.handleClick()
                            }
                        }
                    } else if (directDownload && state != 4) {
                        AdCacheHolder.adCache.put(
                            packageName!!,
                            AdCacheHolder.AdInfo(it, downloadType)
                        )
                        Logger2.debug(
                            TAG,
                            "Directly download AD "
                        )
                        // This path has no keyguard check, so the parent handler runs even while
                        // the device is locked.
                        super.handleClick()
                    } else {
                        Logger2.debug(
                            TAG,
                            "already downloaded, jump to..."
                        )
                        val km =
                            (callback as Activity).getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                        // The dialog is used only when pending open is allowed, the ad is valid,
                        // and the keyguard is both secure and locked. For example, a locked
                        // swipe-only keyguard is not secure, so the direct-open path below is
                        // taken.
                        val useDialog = supportPending
                                && !AdUtils2.isInvalid(it)
                                && km.isKeyguardSecure && km.isKeyguardLocked
                        if (useDialog) {
                            // onOpen continues the open now; onLater defers it by showing the
                            // floating window for this ad.
                            callback.showAdDialog(it, downloadType, adSource = actionElementId, onOpen = {
                                Logger2.debug(
                                    TAG,
                                    "direct open in dialog"
                                )
                                val pairAD = when(downloadType) {
                                    // The open is reported with element id "2" and no policy id,
                                    // state code or extra parameters. Download types 8 and 9 use
                                    // the special slot and item indexes; every other type, 1 and 2
                                    // included, uses the current ones.
                                    1,
                                    2->
                                        Pair(LogDirHolder.currentSlotIndex, LogDirHolder.currentItemIndex)
                                    8,
                                    9->
                                        Pair(LogDirHolder.specialSlotIndex, LogDirHolder.specialItemIndex)
                                    else ->
                                        Pair(LogDirHolder.currentSlotIndex, LogDirHolder.currentItemIndex)
                                }
                                AdReporter.reportDownload(downloadType = downloadType,
                                    extraAdInfo = it,
                                    actionElementId = "2",
                                    adStatusCode = state,
                                    policyId = null,
                                    stateCode = null,
                                    params = null,
                                    LogDirPair = pairAD)

                                (callback as? Activity)?.let { activity ->
                                    val km =
                                        activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                                    if (km.isKeyguardLocked) {
                                        AdReporter.reportKeyguardRequest(
                                            downloadType,
                                            it,
                                            "2"
                                        )
                                        Logger2.debug(
                                            KEYGUARD_TAG,
                                            "requestKeyGuardUnlock isKeyguardLocked"
                                        )
                                        // Here this is the button itself, because neither
                                        // enclosing lambda has a receiver.
                                        km.requestDismissKeyguard(
                                            activity,
                                            KeyguardDismissAdCallback(it, downloadType, activity, callback, this)
                                        )

                                    } else {
                                        // The floating window is cleared before the click is handed to the parent.
                                        callback.clearFloatWindow()
                                        //透传给父类
                                        super.handleClick()
                                    }
                                }

                            }, onLater = {
                                Logger2.debug(
                                    TAG,
                                    "pending open ad"
                                )
                                callback.showFloatWindow(it, downloadType)
                            })
                        } else {
                            // Keyguard handling matches the mobile path, except that a valid ad
                            // also clears the floating window before the parent handler runs.
                            Logger2.debug(TAG, "direct open")
                            (callback as? Activity)?.let { activity ->
                                val km = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                                if (km.isKeyguardLocked) {
                                    AdReporter.reportKeyguardRequest(
                                        downloadType,
                                        it,
                                        actionElementId
                                    )
                                    Logger2.debug(
                                        KEYGUARD_TAG,
                                        "requestKeyGuardUnlock isKeyguardLocked"
                                    )
                                    km.requestDismissKeyguard(activity, object :
                                        KeyguardManager.KeyguardDismissCallback() {
                                        override fun onDismissCancelled() {
                                            super.onDismissCancelled()
                                            AdReporter.reportUnlockResult(
                                                "999",
                                                it,
                                                actionElementId,
                                                downloadType
                                            )
                                            DebugLogger.logWithValue(
                                                "requestKeyGuardUnlock onDismissCancelled adOpenLater:",
                                                KEYGUARD_TAG,
                                                SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel
                                            )
                                        }

                                        override fun onDismissError() {
                                            super.onDismissError()
                                            AdReporter.reportUnlockResult(
                                                "-1",
                                                it,
                                                actionElementId,
                                                downloadType
                                            )
                                            DebugLogger.logWithValue(
                                                "requestKeyGuardUnlock onDismissError adOpenLater:",
                                                KEYGUARD_TAG,
                                                SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel
                                            )
                                        }

                                        override fun onDismissSucceeded() {
                                            super.onDismissSucceeded()
                                            AdReporter.reportUnlockResult(
                                                "0",
                                                it,
                                                actionElementId,
                                                downloadType
                                            )
                                            Logger2.debug(
                                                KEYGUARD_TAG,
                                                "requestKeyGuardUnlock onDismissSucceeded"
                                            )
                                            // An invalid ad skips clearing the floating window, but the parent click
                                            // still runs.
                                            if (!AdUtils2.isInvalid(it)) {
                                                callback.clearFloatWindow()
                                            }
                                            super@AdDownloadButton.handleClick()
                                        }
                                    })
                                } else {
                                    // Unlocked case: the same validity rule applies, and the click
                                    // is handed over immediately.
                                    if (!AdUtils2.isInvalid(it)) {
                                        callback.clearFloatWindow()
                                    }
                                    super.handleClick()
                                }
                            }
                        }
                    }
                }
            }
            return
        } ?: let {
            Logger2.warn(TAG, "ad or adType is null")
            // With no typed ad, nothing is reported and the parent handles the click as is.
            super.handleClick()
        }
    }

    /** Continues the click once the keyguard is dismissed (KeyguardDismissAdCallback). */
    fun performClickAfterUnlock() {
        // Needed because code outside the class cannot call super.handleClick directly.
        super.handleClick()
    }

    /**
     * Runs the parent setter first, then recomputes the two routing flags and the typed ad. A null
     * ad throws at the check below, after the parent has already received it. A non-BaseAd object
     * leaves both flags false and baseAd null, so handleClick passes clicks straight to the
     * parent.
     */
    override fun setBaseAd(baseAd: Any?, adSource: Int) {
        super.setBaseAd(baseAd, adSource)
        // 广告对象不能为空
        baseAd!!
        // Example: promotionPurpose 4 makes directDownload true, while 1 makes it false.
        directDownload = baseAd is BaseAd && (baseAd.promotionPurpose == 0 || baseAd.promotionPurpose == 4)
        mobileDownload = if (baseAd is BaseAd) {
            val cm =
                AppContextHolder.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val ni = cm.activeNetworkInfo
            // No active network, or one that is unavailable or not of mobile type, counts as not
            // mobile.
            val isMobile = ni != null && ni.isAvailable && ni.type == ConnectivityManager.TYPE_MOBILE
            val isDownloadAndInstalled =
                baseAd.promotionPurpose == 0 && baseAd.installPkgType == 0
            // state is read after the parent setter has run. Example: a mobile network,
            // promotionPurpose 0, installPkgType 0 and state 2 give true; the same ad on Wi-Fi, or
            // in state 4, gives false.
            val needDoDownload = state == 0 || state == 2
            DebugLogger.logWithStatus(
                StringBuilder("isMobileDownLoad isMobile: ").append(isMobile)
                    .append(" isDownloadAndInstalled: ").append(isDownloadAndInstalled)
                    .append(" needDoDownload: "),
                needDoDownload,
                TAG
            )
            isMobile && isDownloadAndInstalled && needDoDownload
        } else false
        //强转为响应的BaseAd
        this.baseAd = if (baseAd is BaseAd) baseAd else null
    }

    /**
     * Sends the click report with the current policy id, state code and extra parameters, using
     * the same slot mapping as the dialog's onOpen report.
     */
    private fun report(extraAdInfo: BaseAd, actionElementId: String) {
        AdReporter.reportDownload(downloadType = downloadType,
             extraAdInfo = extraAdInfo,
             actionElementId = actionElementId,
             adStatusCode = state,
             policyId = policyId,
             stateCode = stateCode,
             params = extraParams,
             LogDirPair = when(downloadType) {
                 1,
                 2->
                     Pair(LogDirHolder.currentSlotIndex, LogDirHolder.currentItemIndex)
                 8,
                 9->
                     Pair(LogDirHolder.specialSlotIndex, LogDirHolder.specialItemIndex)
                 else ->
                     Pair(LogDirHolder.currentSlotIndex, LogDirHolder.currentItemIndex)
             })
    }
}
