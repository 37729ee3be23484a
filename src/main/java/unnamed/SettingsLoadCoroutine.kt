package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorbebex.pictorial.settings.ui.CarouselSettingActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Runs while the activity is at least CREATED. collectLatest cancels an unfinished update when new
 * settings data arrives.
 *
 * The settings data is the view model's carouselChanges (what NotifyCustomAllRemovedAction emits
 * when the carousel's own pictures are all removed); the switch it sets is the screen's carousel
 * switch, read from PictorialSettings as onResume reads it (BrightSettings is PictorialSettings;
 * the screen and its binding hold no other switch).
 */
suspend fun CarouselSettingActivity.settingsLoadCoroutine() {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        viewModel.carouselChanges.collectLatest {
            // Reads the switch state from the settings instead of the emitted value.
            binding.swCarousel.isChecked = PictorialSettings.isCarouselEnabled() == true
        }
    }
}
