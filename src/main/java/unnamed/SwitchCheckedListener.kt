package unnamed

import android.widget.CompoundButton

/**
 * Checked-change listener of the settings switches; [kind] says which: 0 is the experience
 * improvement switch of ExtendDescriptionActivity, stored as ExtendActivity's switch stores it.
 */
class SwitchCheckedListener(private val host: Any, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> ExperienceSwitchListener().onCheckedChanged(buttonView, isChecked)
        }
    }
}
