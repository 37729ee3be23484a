package unnamed

import com.dorbebex.pictorial.settings.ui.CarouselGuideDetailActivity

/** Once the pager holds the pictures, it opens on the one at pos. */
class PagerDataCallback(private val activity: CarouselGuideDetailActivity, private val pos: Int) : Runnable {
    override fun run() {
        activity.binding.viewPager.setCurrentItem(pos, false)
        activity.updateButtonState(pos)
    }
}
