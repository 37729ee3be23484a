package unnamed

import android.widget.CompoundButton

/**
 * Checked-change listener of the settings switches; [kind] says which: 0 is the experience
 * improvement switch of ExtendDescriptionActivity, stored as ExtendActivity's switch stores it; 1 the
 * settings home's one lock-screen switch (single-switch mode), which turns carousel and slide
 * together.
 */
class SwitchCheckedListener(private val host: Any, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> ExperienceSwitchListener().onCheckedChanged(buttonView, isChecked)
            1 -> PictorialSettings.saveSwitchStates(isChecked, isChecked)
        }
    }
}
