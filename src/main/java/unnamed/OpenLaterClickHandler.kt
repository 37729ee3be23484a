/*
 * Decides how a click on a feed item opens its target: at once through openByLoader, or through a
 * dialog that offers opening now or later. An item without gameInfo is always opened at once. With
 * open-later support and either preemption checking or a secure, locked keyguard, it shows a
 * dialog whose open callback asks the system to dismiss the keyguard before opening. Otherwise it
 * opens directly, still requesting keyguard dismissal first when the device is locked. Both
 * branches need the activity to implement ActivityCallback; without it the click only logs and
 * nothing opens.
 */
package unnamed

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.repository.GameRepository

fun handleOpenLaterWhenClick(
    supportOpenLater: Boolean,
    activity: Activity,
    itemInfo: PictorialGroupData,
    type: Int?,
    isSecondary: Boolean,
    checkPreemption: Boolean,
    openByLoader: (PictorialGroupData, Boolean) -> Unit
) {
    val gameInfo = itemInfo.gameInfo
    LogUtil.d(
        "OpenLaterManager",
        "handleOpenLaterWhenClick supportOpenLater: $supportOpenLater type: $type"
    )
    // Items without gameInfo skip every keyguard, dialog and reporting step.
    if (gameInfo == null) {
        LogUtil.d("OpenLaterManager", "gameInfo is null")
        openByLoader.invoke(itemInfo, isSecondary)
        return
    }

    val km = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    val viewType = itemInfo.viewType
    // checkPreemption alone sends the click to the dialog, even on an unlocked device. The
    // keyguard test needs the keyguard to be both secure and locked. Example: supportOpenLater
    // true, checkPreemption false and isKeyguardSecure false gives the direct path below.
    if (supportOpenLater && (checkPreemption || (km.isKeyguardSecure && km.isKeyguardLocked))) {
        LogUtil.d("OpenLaterManager", "handleOpenLaterWhenClick keyguard is locked")
        if (activity is ActivityCallback) {
            // On this path type must be non-null; a null type throws here, before any report or
            // dialog.
            val openType = type!!
            AdReporter2.reportOpenLaterClick(gameInfo, openType, itemInfo)
            // Runs only when the dialog's open choice is taken, and it reads the keyguard state
            // again at that moment because the state may have changed since the click.
            val dialogOpenCallback = {
                LogUtil.d(
                    "OpenLaterManager",
                    "handleOpenLaterWhenClick direct open in dialog"
                )
                val info = itemInfo.gameInfo
                val km = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                if (km.isKeyguardLocked) {
                    // The report is sent before the dismissal request. The listener receives
                    // openByLoader and isSecondary, and nothing is opened directly in this branch.
                    AdReporter2.reportKeyguardRequest(
                        position = 0,
                        viewType = itemInfo.viewType,
                        targetMark = info?.gamePackageName ?: "",
                        impId = info?.impId,
                        source = "2",
                        materialId = info?.appName,
                        reportEvent = "3",
                    )
                    LogUtil.d("AdExts", "requestKeyGuardUnlock isKeyguardLocked")
                    km.requestDismissKeyguard(
                        activity,
                        KeyguardUnlockListener(
                            gameInfo = info,
                            itemInfo = itemInfo,
                            callback = activity,
                            activity = activity,
                            openByLoader = openByLoader,
                            pictorialGroupData = itemInfo,
                            isSecondary = isSecondary
                        )
                    )
                } else {
                    (activity as ActivityCallback).clearFloatWindow()
                    // On an unlocked device the float window is cleared before the item opens.
                    openByLoader.invoke(itemInfo, isSecondary)
                }
            }
            val openPendingCallback = OpenLaterCancelAction(activity, openType, gameInfo, itemInfo)
            activity.showAdDialog(
                null,
                openType,
                gameVo = gameInfo,
                adSource = if (isSecondary) {
                    "7"
                } else {
                    "0"
                },
                channelType = viewType,
                onOpen = dialogOpenCallback,
                onLater = openPendingCallback
            )
            // Returning here keeps the direct-open path below from also running once the dialog is
            // shown.
            return
        }
        LogUtil.d(
            "OpenLaterManager",
            "handleOpenLaterWhenClick activity is not ad interface"
        )
        // An activity without ActivityCallback on this path gets neither a dialog nor an open.
        return
    }
    LogUtil.d("OpenLaterManager", "handleOpenLaterWhenClick direct open")
    if (activity is ActivityCallback) {
        LogUtil.d("OpenLaterManager", "handleOpenLaterWhenClick activity is AdInterface")
        val info = itemInfo.gameInfo
        val keyguardManager = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // Only isKeyguardLocked is checked here, so a locked keyguard that is not secure also goes
        // through a dismissal request.
        if (keyguardManager.isKeyguardLocked) {
            AdReporter2.reportKeyguardRequest(
                position = 0,
                viewType = viewType,
                targetMark = info?.gamePackageName ?: "",
                impId = info?.impId,
                source = "7",
                materialId = info?.appName,
                reportEvent = "3",
            )
            LogUtil.d("AdExts", "requestKeyGuardUnlock isKeyguardLocked")
            keyguardManager.requestDismissKeyguard(
                activity,
                object : KeyguardManager.KeyguardDismissCallback() {
                    // Cancel and error only report and log, and the item is not opened. The
                    // isAdOpenLaterWhenBeCancel value appears only in the log text.
                    override fun onDismissCancelled() {
                        super.onDismissCancelled()
                        AdReporter2.reportUnlockResult(
                            0, itemInfo.viewType, "999", info?.gamePackageName ?: "", info?.impId, "7", "3"
                        )
                        LogUtil.d(
                            "AdExts",
                            "requestKeyGuardUnlock onDismissCancelled adOpenLater:" +
                                SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel()
                        )
                    }

                    override fun onDismissError() {
                        super.onDismissError()
                        AdReporter2.reportUnlockResult(
                            0, itemInfo.viewType, "-1", info?.gamePackageName ?: "", info?.impId, "7", "3"
                        )
                        LogUtil.d(
                            "AdExts",
                            "requestKeyGuardUnlock onDismissError adOpenLater:" +
                                SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel()
                        )
                    }

                    // Only a successful dismissal opens the item, after the float window is
                    // cleared.
                    override fun onDismissSucceeded() {
                        super.onDismissSucceeded()
                        AdReporter2.reportUnlockResult(
                            0, itemInfo.viewType, "0", info?.gamePackageName ?: "", info?.impId, "7", "3"
                        )
                        LogUtil.d("AdExts", "requestKeyGuardUnlock onDismissSucceeded")
                        (activity as ActivityCallback).clearFloatWindow()
                        openByLoader.invoke(itemInfo, isSecondary)
                    }
                }
            )
        } else {
            activity.clearFloatWindow()
            openByLoader.invoke(itemInfo, isSecondary)
        }
        return
    }
    // Reached only when the activity lacks ActivityCallback, so the click opens nothing.
    LogUtil.d("OpenLaterManager", "handleOpenLaterWhenClick activity is not adInterface")
}
