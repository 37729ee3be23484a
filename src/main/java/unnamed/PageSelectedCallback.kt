package unnamed

import androidx.viewpager2.widget.ViewPager2
import com.dorbebex.pictorial.settings.ui.CarouselGuideDetailActivity

/**
 * The detail's page change: the button tells whether the page's picture is in the carousel, and
 * the strip marks it.
 */
class PageSelectedCallback(private val activity: CarouselGuideDetailActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.onPageSelected(position)
        activity.updateButtonState(position)
        val adapter = activity.adapter
        adapter.selectedPosition = position
        adapter.pictureSelected = activity.checkedStates[position]
            ?: (activity.pictures.getOrNull(position)?.existsInCache() ?: false)
        adapter.notifyDataSetChanged()
        activity.binding.recyclerView.scrollToPosition(position)
    }
}
