package unnamed

import android.content.Intent
import android.widget.CompoundButton
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dorbebex.pictorial.settings.ui.CarouselSettingActivity

/**
 * The carousel settings' rotation switch (kind 0): stored, then told to the screens that show it
 * (the settings home listens for this broadcast and reads its switches again).
 */
class ChangeListener(private val kind: Int, private val activity: CarouselSettingActivity) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (kind != 0) {
            return
        }
        LogUtil.d(activity.tag, "rotation switch change: $isChecked")
        PictorialSettings.setRotationEnabled(isChecked)
        activity.viewModel.notifyCarouselSettingChanged()
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("pictorial_rotation_enable_status_changed"))
    }
}
