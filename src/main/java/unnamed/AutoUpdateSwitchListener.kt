package unnamed

import android.widget.CompoundButton
import com.dorbebex.pictorial.settings.ui.PictorialSettingActivity

/** The settings home's switch for updating the pictures over the cellular network. */
class AutoUpdateSwitchListener(private val activity: PictorialSettingActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        Logger2.d(activity.TAG, "auto update switch change: $isChecked")
        SilentUpdateRepository.instance.setUpdateOnCellular(isChecked)
        PictorialSettingActivity.reportSwitchEvent("auto_update", isChecked)
    }
}
