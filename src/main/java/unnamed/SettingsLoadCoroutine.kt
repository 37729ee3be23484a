package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorbebex.pictorial.settings.ui.CarouselSettingActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Runs while the activity is at least CREATED. collectLatest cancels an unfinished update when new
 * settings data arrives.
 */
suspend fun CarouselSettingActivity.settingsLoadCoroutine() {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        viewModel.flowSettingsData.collectLatest {
            // Reads the switch state from BrightSettings instead of the emitted value, and treats
            // null as unchecked.
            binding.switchScreenOff.isChecked = BrightSettings.getInstance().screenOffUnlock == true
        }
    }
}
