package unnamed

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.pictorial.main.ui.activity.PictorialActivity
import com.hihonor.uikit.hnbubble.widget.HnBubblePop
import com.hihonor.uikit.hwimageview.widget.HwImageView

/**
 * The carousel tip (DispatchRunnable4 10), posted on the add-to-lock-screen icon once it is laid
 * out: a bubble with the tip's text above the invisible anchor that the viewer placed over the
 * icon, kept as the viewer's bubblePop (hideBubblePop takes it away).
 */
class AddToCarouselRunnable(
    private val activity: PictorialActivity,
    @Suppress("unused") private val viewHolder: RecyclerView.ViewHolder,
    private val targetView: HwImageView,
    private val tips: String
) : Runnable {
    override fun run() {
        val anchor = activity.overlayView ?: return
        // The page may have been swiped away or the screen closed before the post ran.
        if (activity.isFinishing || activity.isDestroyed || !targetView.isShown) {
            return
        }
        val pop = HnBubblePop(activity, null)
        pop.addView(TextView(activity).apply { text = tips })
        pop.anchorView = anchor
        pop.showAsDropDownAnchor()
        activity.bubblePop = pop
    }
}
