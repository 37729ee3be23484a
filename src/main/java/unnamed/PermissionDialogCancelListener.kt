package unnamed

import android.content.DialogInterface
import com.dorbebex.pictorial.settings.ui.PictorialSettingActivity

/** The settings home's storage permission dialog is cancelled: the screen lets go of it. */
class PermissionDialogCancelListener(private val activity: PictorialSettingActivity) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        Logger2.d(activity.TAG, "permission dialog canceled")
        activity.permissionDialog = null
    }
}
