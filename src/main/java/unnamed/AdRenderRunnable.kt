package unnamed

import android.view.View
import android.widget.FrameLayout
import com.dorbebex.pictorial.biz.widgets.adapter.PictorialDetailListAdapter
import com.hihonor.adsdk.common.video.AdVideoSize

/**
 * Sizes a detail-list ad's render area once it has been laid out (posted to it): its height follows
 * its measured width at the ad's aspect ([PictorialDetailListAdapter.getAdHeight], as the list's icon
 * rows are sized); the video size or placeholder image put into the area ([content]) takes the same
 * size.
 */
class AdRenderRunnable(
    private val container: View,
    private val isHorScreen: Boolean,
    private val content: Any? = null
) : Runnable {
    override fun run() {
        val width = container.measuredWidth
        val height = PictorialDetailListAdapter.getAdHeight(width, isHorScreen)
        container.layoutParams?.let { params ->
            params.height = height
            container.layoutParams = params
        }
        when (content) {
            is AdVideoSize -> {
                content.width = width
                content.height = height
            }
            is View -> content.layoutParams = FrameLayout.LayoutParams(width, height)
        }
    }
}
