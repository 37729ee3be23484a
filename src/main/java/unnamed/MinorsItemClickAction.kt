package unnamed

import android.content.Intent
import android.provider.Settings
import com.dorbebex.pictorial.settings.ui.PictorialSettingActivity

/**
 * The settings home's minors mode entry (kind 7): the mode is the system's, so its settings are
 * opened there.
 */
class MinorsItemClickAction(private val kind: Int, private val activity: PictorialSettingActivity) : () -> Unit {
    override fun invoke() {
        when (kind) {
            7 -> ActivityLauncher2.safeStartActivity(activity, Intent(Settings.ACTION_SETTINGS), null)
        }
    }
}
