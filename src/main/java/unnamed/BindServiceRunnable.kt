package unnamed

import com.dorbebex.pictorial.settings.ui.PictorialSettingActivity

/**
 * Brings the settings home's switches in line with the stored lock-screen state: kind 0 once the
 * screen has settled after its start, kind 1 when the rotation's enabled status changes.
 */
class BindServiceRunnable(private val activity: PictorialSettingActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0, 1 -> activity.syncSwitchStates()
        }
    }
}
