package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.pictorial.settings.ui.CarouselGuideDetailActivity

/**
 * An item's click, by [kind]: 2 the viewer's collection label (the group's collection opened through
 * the screen's event listener); the one-argument form the carousel guide's strip (the tapped picture
 * becomes the pager's page).
 */
class ItemClickListener(
    private val target: Any,
    private val data: PictorialGroupData?,
    private val listener: PictorialEventListener?,
    private val kind: Int,
) : View.OnClickListener {

    constructor(activity: CarouselGuideDetailActivity) : this(activity, null, null, 0)

    override fun onClick(view: View) {
        if (kind == 2) {
            listener?.onPictorialEvent(PictorialEvent(PictorialEventType.COLLECTION, data))
            return
        }
        val activity = target as CarouselGuideDetailActivity
        val position = activity.binding.recyclerView.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION) {
            activity.binding.viewPager.currentItem = position
        }
    }
}
