package unnamed

import com.dorbebex.pictorial.settings.ui.CarouselGuideDetailActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps the detail's auto-play flag in step with the carousel switch (the carousel plays its
 * pictures by itself while it is on), as CarouselViewModel reads it.
 */
class LoadPictorialSettingsCoroutine(
    private val activity: CarouselGuideDetailActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val carouselViewModel = activity.carouselViewModel
        carouselViewModel.syncCarouselState()
        carouselViewModel.carouselState.collect { on -> activity.isAutoPlayEnabled = on }
    }
}
