package unnamed

import com.dorbebex.pictorial.settings.ui.CarouselGuideDetailActivity

/** Once the strip holds the pictures, the one at pos is marked and scrolled into view. */
class GalleryDataCallback(private val activity: CarouselGuideDetailActivity, private val pos: Int) : Runnable {
    override fun run() {
        activity.adapter.selectedPosition = pos
        activity.adapter.pictureSelected = activity.pictures.getOrNull(pos)?.existsInCache() ?: false
        activity.adapter.notifyDataSetChanged()
        activity.binding.recyclerView.scrollToPosition(pos)
    }
}
