package unnamed

import android.app.Activity
import android.app.KeyguardManager
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.entities.GameInfoVo

/**
 * The open-later dialog's "open now" for a game on a locked screen: reports the unlock result
 * ("999" cancelled, "-1" error, "0" success; source "2", the dialog's, as its request) and, once
 * unlocked, clears the host's pending window and opens the game through [openByLoader].
 */
class KeyguardUnlockListener(
    private val gameInfo: GameInfoVo?,
    private val itemInfo: PictorialGroupData?,
    private val callback: Any?,
    private val activity: Activity,
    private val openByLoader: (PictorialGroupData, Boolean) -> Unit,
    private val pictorialGroupData: PictorialGroupData?,
    private val isSecondary: Boolean = true
) : KeyguardManager.KeyguardDismissCallback() {
    private fun report(code: String) {
        AdReporter2.reportUnlockResult(
            0, itemInfo?.viewType, code, gameInfo?.gamePackageName ?: "", gameInfo?.impId, "2", "3"
        )
    }

    override fun onDismissCancelled() {
        super.onDismissCancelled()
        report("999")
        LogUtil.d("AdExts", "requestKeyGuardUnlock onDismissCancelled adOpenLater:" +
            SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel())
    }

    override fun onDismissError() {
        super.onDismissError()
        report("-1")
        LogUtil.d("AdExts", "requestKeyGuardUnlock onDismissError adOpenLater:" +
            SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel())
    }

    override fun onDismissSucceeded() {
        super.onDismissSucceeded()
        report("0")
        LogUtil.d("AdExts", "requestKeyGuardUnlock onDismissSucceeded")
        (callback as? ActivityCallback)?.clearFloatWindow()
        pictorialGroupData?.let { openByLoader.invoke(it, isSecondary) }
    }
}
