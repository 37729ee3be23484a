/*
 * Loads pictures through the activity's viewModel inside a coroutine and stores them in the
 * activity's pictures field as a new ArrayList.
 */
package unnamed

import com.dorbebex.pictorial.settings.ui.CarouselGuideDetailActivity
import kotlinx.coroutines.CoroutineScope

class CarouselGuideLoadCoroutine(
    private val activity: CarouselGuideDetailActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        val dataList = activity.viewModel.loadPictures()
        activity.pictures = ArrayList(dataList)
    }
}
