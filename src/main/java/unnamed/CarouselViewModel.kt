package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State of the lock-screen carousel shared by the settings and detail screens: whether the
 * carousel is on, and whether the pictures shown are the preset ones.
 */
class CarouselViewModel : ViewModel() {

    val carouselState = MutableStateFlow(false)

    var isPreset: Boolean? = null

    /** Reads the carousel switch's stored state again. */
    suspend fun syncCarouselState() {
        carouselState.emit(PictorialSettings.isCarouselEnabled())
    }
}
