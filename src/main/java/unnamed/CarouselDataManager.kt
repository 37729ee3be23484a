package unnamed

import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The brights that the lock screen's carousel plays, as PictorialDbManager last handed them out
 * (cleared with all the magazine's data).
 */
object CarouselDataManager {
    val carousel: MutableList<BrightGroupWithPicture> = CopyOnWriteArrayList()

    fun updateCarousel(list: List<BrightGroupWithPicture>) {
        carousel.clear()
        carousel.addAll(list)
        PictorialLog.d("CarouselDataManager", "updateCarousel size: ${list.size}")
    }

    fun clearCarousel() {
        carousel.clear()
    }
}
