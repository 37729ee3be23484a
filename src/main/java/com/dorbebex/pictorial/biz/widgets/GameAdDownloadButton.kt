/*
 * Drives a progress-style ad button that shows either a game's download and install state or its
 * reservation state, depending on the bound item. bind cancels earlier collectors, picks the
 * labels, then starts one lifecycle-aware collector that turns each emitted status into a call on
 * the inherited HnProgressButton state methods. Clicks go to DownloadClickListener, and the open
 * methods look up the host Activity before calling GameRepository. slotType is written by bind and
 * read by the auto-open and open paths, so bind has to run before they are used.
 */
package com.dorbebex.pictorial.biz.widgets

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import kotlinx.coroutines.Job
import com.hihonor.adsdk.base.widget.download.HnProgressButton
import com.hihonor.magazine.R
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.repository.GameRepository
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.ConfigReader
import unnamed.DownloadClickListener
import unnamed.DownloadStatus
import unnamed.ActivityUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import unnamed.Logger2
import unnamed.handleOpenLaterWhenClick
import unnamed.OpenLaterWhenInstalled
import unnamed.PackageUtils
import unnamed.PictorialGroupData
import unnamed.ToastUtil
import unnamed.getOrCreateScope
import kotlinx.coroutines.launch
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.adsdk.lockscreen.R as AdsR

@Suppress("DEPRECATION")
@NBSInstrumented
class GameAdDownloadButton(context: Context, attrs: AttributeSet?) : HnProgressButton(context, attrs) {

    /**
     * Stays 0 until bind runs. With 0, both flag helpers below fall through to their else branch
     * and return true.
     */
    private var slotType = 0
    /**
     * At most one of these two jobs is launched per bind. bind cancels both first, so a rebound
     * view stops reacting to the previous item's flow.
     */
    private var reserveJob: Job? = null
    private var installJob: Job? = null

    fun bind(itemInfo: PictorialGroupData, lifecycleOwner: LifecycleOwner?, type: Int) {
        slotType = type
        // Cancelling before relaunching keeps two collectors from writing to the same button after
        // a rebind.
        installJob?.cancel()
        reserveJob?.cancel()
        // This is a nullable Boolean. Because the check below is == true, an item with null
        // gameInfo or a null flag takes the reservation path.
        val isDownLoadGame = itemInfo.gameInfo?.isDownLoadGame
        Logger2.d(TAG, "init isDownLoadGame: $isDownLoadGame")

        // Only A/B value "1" for key "6" together with slot type 1 selects the pictorial strings.
        // Every other combination uses the ad SDK strings.
        if (ConfigReader.getAbTestConfigValue("6") == "1"
            && type == 1) {
            text = resources.getString(R.string.hn_pictorial_ad_install)
            doneText = resources.getString(R.string.hn_pictorial_ad_open)
        } else {
            text = resources.getString(R.string.ads_download_botton_install)
            doneText = resources.getString(R.string.ads_download_button_open)
        }

        if (isDownLoadGame == true) {
            // When lifecycleOwner is null nothing is launched and installJob stays null. The
            // button then has only its labels and the click listener.
            installJob = lifecycleOwner?.getOrCreateScope()?.launch {
                // The block is cancelled when the owner drops below STARTED and re-subscribed when
                // it returns, so the button resyncs after coming back to the foreground.
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // The cast gives null when the context is not an Activity itself. A null flow
                    // means nothing is collected.
                    GameRepository.getInstance().subscribeAppStatus(context as? Activity, itemInfo, type)
                        ?.collect { status ->
                            val currentStatus = status.state
                            // Negative progress is clamped to 0 and then scaled by PROGRESS_BITS,
                            // so 0.42 becomes 42.0.
                            val progress = if (status.progress < MIN_PROGRESS) 0.0 else status.progress
                            val downloadProgress = (progress * PROGRESS_BITS).toFloat()

                            Logger2.d(TAG, "onAppStateChanged packageName: " +
                                "${itemInfo.gameInfo?.gamePackageName} state: $currentStatus progress: $downloadProgress")

                            when (currentStatus) {
                                DownloadStatus.AppState.INIT -> {
                                    // An already installed package shows the done state even
                                    // though the repository reports INIT.
                                    if (PackageUtils.isPackageInstalled(context, itemInfo.gameInfo?.gamePackageName)) {
                                        complete()
                                    } else {
                                        reset()
                                    }
                                }

                                DownloadStatus.AppState.WAITING -> waiting(resources.getString(AdsR.string.ads_wait), downloadProgress)
                                DownloadStatus.AppState.PAUSE -> pause(downloadProgress)
                                DownloadStatus.AppState.PROGRESSING -> {
                                    // Only forward movement is applied. If the bar is at 40, an
                                    // emission of 35 or 40 is logged and dropped, so late
                                    // emissions never move it back.
                                    if (this@GameAdDownloadButton.progress >= downloadProgress) {
                                        Logger2.d(TAG, "onAppStateChanged downloadProgress is invalid: $downloadProgress")
                                    } else {
                                        updateProgressBy(downloadProgress)
                                    }
                                }
                                DownloadStatus.AppState.INSTALLING -> installing()
                                // After marking complete, the app may be opened automatically,
                                // depending on the slot's downloadPopWin flag read by
                                // getAutoOpenInstalledStatus.
                                DownloadStatus.AppState.SUCCESS -> {
                                    complete()
                                    Logger2.d(TAG, "autoOpenWhenInstalled")
                                    val currentActivity = ActivityUtil.findActivity(context)
                                    currentActivity?.run {
                                        val isAutoOpenSupport = getAutoOpenInstalledStatus(slotType)
                                        val openType = slotType
                                        val callback = OpenLaterWhenInstalled(this@GameAdDownloadButton)
                                        Logger2.d(
                                            "OpenLaterManager",
                                            "handleOpenLaterWhenInstalled isAutoOpenSupport: $isAutoOpenSupport type: $openType"
                                        )
                                        if (!isAutoOpenSupport) {
                                            Logger2.d("OpenLaterManager", "handleOpenLaterWhenInstalled is not support auto open")
                                        } else {
                                            // This is the same helper openThirdApp uses. Here it
                                            // gets true where openThirdApp passes the open-later
                                            // flag, and true where openThirdApp passes false.
                                            handleOpenLaterWhenClick(
                                                true,
                                                this,
                                                itemInfo,
                                                openType,
                                                true,
                                                true,
                                                callback
                                            )
                                        }
                                    }
                                }

                                DownloadStatus.AppState.UNINSTALL -> reset()
                                DownloadStatus.AppState.DOWNLOAD_FAIL -> {
                                    // Codes -3 and 10003 only show a toast and leave the button in
                                    // its current state. Any other code resets the button with the
                                    // retry label.
                                    when (status.errorCode) {
                                        -3 -> ToastUtil.createToast(resources.getString(AdsR.string.ads_download_app_removed_from_shelves), null).show()
                                        10003 -> ToastUtil.createToast(resources.getString(AdsR.string.ads_download_no_network), null).show()
                                        else -> reset(resources.getString(AdsR.string.ads_base_re_try))
                                    }
                                }
                                DownloadStatus.AppState.READY_TO_DOWNLOAD -> start()
                                else -> Logger2.d(TAG, "onAppStateChanged state: $currentStatus")
                            }
                        }
                }
            }
        } else {
            // The reservation path. It has the same null-owner and restart-on-STARTED behaviour as
            // the install path.
            reserveJob = lifecycleOwner?.getOrCreateScope()?.launch {
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    GameRepository.getInstance().subscribeReserveStatus(itemInfo)?.collect { state ->
                        onReverseStateChanged(state)
                    }
                }
            }
        }
        // The listener is replaced on each bind, so clicks always use the latest item, owner and
        // type.
        setOnClickListener(DownloadClickListener(this, itemInfo, lifecycleOwner, type))
    }

    /**
     * RESERVED shows the reserve-complete state and re-enables the button. Any other state resets
     * the button to a reserve label, chosen by the same A/B and slot-type rule bind uses.
     */
    private fun onReverseStateChanged(state: DownloadStatus.ReserveState) {
        Logger2.d(TAG, "onReverseStateChanged state: $state")
        if (state == DownloadStatus.ReserveState.RESERVED) {
            onReserveComplete()
            isEnabled = true
        } else {
            val reserveText = if (ConfigReader.getAbTestConfigValue("6") == "1" && slotType == 1) {
                resources.getString(R.string.hn_pictorial_ad_reserve)
            } else {
                resources.getString(AdsR.string.ads_reserve)
            }
            reset(reserveText)
        }
    }

    /**
     * If no Activity is found nothing happens. Any Throwable from the launch is logged and
     * swallowed.
     */
    fun openDeepLink(vo: PictorialGroupData, pkgName: String) {
        try {
            val currentActivity = ActivityUtil.findActivity(context)
            currentActivity?.run {
                Logger2.d(TAG, "openDeepLink pkgName: $pkgName")
                GameRepository.getInstance().launchWithKeyguard(vo, pkgName, this, slotType, null)
            }
        } catch (e: Throwable) {
            Logger2.e(TAG, "openDeepLink error msg: ${e.message}")
        }
    }

    /**
     * Returns without doing anything when no Activity is found. Unlike the SUCCESS path, it passes
     * the slot's open-later flag and false to the shared helper.
     */
    fun openThirdApp(info: PictorialGroupData, isSelfClick: Boolean) {
        Logger2.d(TAG, "openThirdApp start open third app isSelfClick: $isSelfClick")
        val currentActivity = ActivityUtil.findActivity(context) ?: return
        handleOpenLaterWhenClick(
            isOpenLaterEnabled(slotType),
            currentActivity,
            info,
            slotType,
            isSelfClick,
            false,
            OpenLaterWhenInstalled(this)
        )
    }

    /** Opens the game; the Activity is looked up again when this runs (after a dialog or unlock). */
    fun startOpenThirdApp(itemInfo: PictorialGroupData, selfClick: Boolean) {
        Logger2.d(TAG, "startOpenThirdApp id: ${itemInfo.id}")
        // Launch failures are logged rather than propagated to the caller.
        try {
            val currentActivity = ActivityUtil.findActivity(context)
            currentActivity?.run {
                Logger2.d(TAG, "startOpenThirdApp launch game")
                GameRepository.getInstance().launchGame(slotType, itemInfo, this, selfClick)
            }
        } catch (e: Throwable) {
            Logger2.e(TAG, "startOpenThirdApp error msg: ${e.message}")
        }
    }

    // A missing slot flag counts as enabled (1).
    private fun getAutoOpenInstalledStatus(type: Int): Boolean = when (type) {
        // Slot type 1 reads the config stored under type 2. A stored downloadPopWin of 0 gives
        // false, and slot types other than 1, 2 and 10 give true.
        1 -> (AdSlotManager.getAdConfigByType(2)?.downloadPopWin ?: 1) == 1
        2 -> (AdSlotManager.getAvailableTagAdSlotInfo()?.downloadPopWin ?: 1) == 1
        10 -> (AdSlotManager.getDetailTextAdInfo()?.downloadPopWin ?: 1) == 1
        else -> true
    }

    // A missing slot flag counts as enabled (1).
    private fun isOpenLaterEnabled(type: Int): Boolean = when (type) {
        // Uses the same slot mapping as getAutoOpenInstalledStatus but reads openLaterAdFlag. For
        // example, a flag of 0 on the detail text slot (type 10) gives false.
        1 -> (AdSlotManager.getAdConfigByType(2)?.openLaterAdFlag ?: 1) == 1
        2 -> (AdSlotManager.getAvailableTagAdSlotInfo()?.openLaterAdFlag ?: 1) == 1
        10 -> (AdSlotManager.getDetailTextAdInfo()?.openLaterAdFlag ?: 1) == 1
        else -> true
    }

    companion object {
        private const val TAG = "GameAdDownloadButton"
        /**
         * PROGRESS_BITS scales status progress into the button's range. MIN_PROGRESS is the lower
         * bound below which progress counts as 0.
         */
        private const val PROGRESS_BITS = 100
        private const val MIN_PROGRESS = 0
    }
}
