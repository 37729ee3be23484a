package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.adsdk.common.video.AdVideoSize

/*
 * The issue collection's ad rows size their media once laid out: the height follows the width
 * by the list's getAdHeight ratio with isVer, as its cover load asks for it. [kind] is the index that the
 * first commit's merged runnables carry; each task here does one thing.
 */

/** PictorialIssueCollectionListAdapter.getAdHeight: the height is 9/16 of the width when [isHor], else 16/9 of it. */
private fun adHeight(width: Int, isHor: Boolean): Int = if (isHor) width * 9 / 16 else width * 16 / 9

private fun sizeToWidth(view: View, width: Int, isVer: Boolean) {
    val params = view.layoutParams ?: return
    params.height = adHeight(width, isVer)
    view.layoutParams = params
}

/** A picture ad's image, or a video ad's frame (the adapter's VideoRenderTask is this task). */
class PicRenderTask(
    private val view: View,
    private val adapter: RecyclerView.Adapter<*>,
    private val isVer: Boolean,
    private val kind: Int
) : Runnable {
    override fun run() = sizeToWidth(view, view.measuredWidth, isVer)
}

/** A video ad's cover image inside its frame: both take the frame's width. */
class ImageRenderTask(
    private val image: View,
    private val layout: View,
    private val adapter: RecyclerView.Adapter<*>,
    private val isVer: Boolean,
    private val kind: Int
) : Runnable {
    override fun run() {
        sizeToWidth(layout, layout.measuredWidth, isVer)
        sizeToWidth(image, layout.measuredWidth, isVer)
    }
}

/** The playing video's size (handed to the player) and its frame. */
class VideoSizeTask(
    private val videoSize: AdVideoSize,
    private val layout: View,
    private val adapter: RecyclerView.Adapter<*>,
    private val isVer: Boolean,
    private val kind: Int
) : Runnable {
    override fun run() {
        val width = layout.measuredWidth
        videoSize.width = width
        videoSize.height = adHeight(width, isVer)
        sizeToWidth(layout, width, isVer)
    }
}

/** The cover shown when an ad has none. */
object PlaceholderImages {
    @JvmStatic
    fun getDefaultImage(): Int = com.hihonor.magazine.R.drawable.bg_placeholder
}
