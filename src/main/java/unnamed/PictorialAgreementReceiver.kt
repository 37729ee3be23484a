package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Told (by local broadcast) that the magazine agreement changed: runs the application's guarded
 * init (through [InitHelperLauncher]).
 */
class PictorialAgreementReceiver(private val app: Context) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Logger2.d("PictorialSwitch_TAG", "agreement status changed, agreed: ${PictorialSettings.isPictorialSwitchEnable()}")
        InitHelperLauncher.invokeInit()
    }
}
