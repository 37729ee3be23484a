package unnamed

import android.graphics.PointF
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dorbebex.pictorial.main.ui.widget.PictorialImageStateView
import com.dorbebex.pictorial.main.ui.widget.PictorialViewPager

/**
 * The inner pager's page changes (PictorialViewPager): the page's position goes to the group's
 * page callback with the group's id, and to the listener that the container set.
 */
class PageChangeListener(private val pager: PictorialViewPager) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        Logger2.d("PictorialViewPager", "onPageSelected position: $position")
        pager.onInnerPageSelected(position)
    }
}

/**
 * The pages of a group with several pictures (PictorialViewPager.setUpViewPager): each page a
 * PictorialImageStateView that loads its picture with the group's callbacks, as the container's
 * single picture does.
 */
class PictorialImagePagerAdapter(
    private val items: List<PictorialPictureDataWrapper>,
    private val onItemClick: () -> Unit,
    private val onItemDoubleClick: (PointF) -> Unit,
    private val onItemLongPress: (PointF) -> Unit,
    private val onImageReady: (String) -> Unit,
    private val listener: ContainerListener?,
    private val isFullPic: Boolean?,
) : RecyclerView.Adapter<PictorialImagePagerAdapter.PageHolder>() {

    class PageHolder(val stateView: PictorialImageStateView) : RecyclerView.ViewHolder(stateView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val stateView = PictorialImageStateView(parent.context, null)
        stateView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return PageHolder(stateView)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        holder.stateView.loadImage(
            items[position],
            onItemClick,
            onItemDoubleClick,
            onItemLongPress,
            onImageReady,
            null,
            listener,
            isFullPic
        )
    }

    override fun getItemCount(): Int = items.size
}
