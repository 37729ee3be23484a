/*
 * Fills the carousel guide activity's adapter from cached pictures, then keeps it in step with the
 * view model's pictures flow for as long as the activity is at least created. Last, it either asks
 * the view model to refresh or, when the carousel setting is off, shows the cached items and flags
 * the view as empty.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorbebex.pictorial.settings.ui.CarouselGuideActivity
import kotlinx.coroutines.launch

class CarouselInitDataJob(private val activity: CarouselGuideActivity) {

    suspend fun load() {
        val viewModel = activity.viewModel
        val cache = viewModel.loadPictures()
        activity.pendingItems = cache.toMutableList()

        activity.lifecycleScope.launch {
            //保持后台运行
            activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.picturesFlow.collect { items ->
                    if (items.isEmpty()) {
                        CarouselAdapter2.setData(activity.adapter, activity.pendingItems, 4)
                        activity.viewModel.showEmpty = true
                    } else {
                        activity.pendingItems = items.toMutableList()
                        Logger2.d(activity.TAG, "firstNonEmptyPictures: ${activity.pendingItems.size}, firstNonEmptyPictures is ${activity.pendingItems}")
                        CarouselAdapter2.setData(activity.adapter, activity.pendingItems, 4)
                        activity.viewModel.showEmpty = false
                    }
                }
            }
        }

        if (PictorialSettings.isCarouselOn()) {
            viewModel.refresh()
        } else {
            CarouselAdapter2.setData(activity.adapter, activity.pendingItems, 4)
            viewModel.showEmpty = true
        }
    }
}
