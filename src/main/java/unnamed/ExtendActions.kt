package unnamed

import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import com.dorbebex.pictorial.settings.ui.ExtendActivity
import kotlinx.coroutines.launch

/** The experience-improvement switch: stores 1 when joined, 0 when left. */
class ExperienceSwitchListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        PictorialSettings.setExperienceState(if (isChecked) 1 else 0)
    }
}

/** The "roll back" link of the experience-improvement text: asks the server for the rollback. */
class RollbackClickAction(private val activity: ExtendActivity) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launch { activity.versionRollbackContinuation() }
    }
}
