package unnamed

import android.view.View
import com.dorbebex.pictorial.settings.ui.PictorialSettingActivity

/** Cancel button (kind 5) of the settings home's storage permission dialog: cancels the dialog. */
class PermissionCancelClickListener(private val kind: Int, private val activity: PictorialSettingActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            5 -> activity.permissionDialog?.cancel()
        }
    }
}
