/*
 * Handles the settings home's slide switch. It logs the new state, stores it for the given kind
 * through PictorialSettings, and then reports the change as a "slide" switch event.
 */
package unnamed

import android.widget.CompoundButton
import com.dorbebex.pictorial.settings.ui.PictorialSettingActivity

/** The settings home's slide switch (kind 0, two-switch mode): stored and reported. */
class SlideSwitchListener(private val activity: PictorialSettingActivity, private val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        Logger2.d(activity.TAG, "slide switch change: $isChecked")
        PictorialSettings.setScreenSlideSwitch(kind, isChecked, true, true)
        PictorialSettingActivity.reportSwitchEvent("slide", isChecked)
    }
}
