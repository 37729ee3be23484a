/*
 * Shows favourite pictures in a RecyclerView, one ImageView per row, loaded with Glide. A tap
 * passes the picture's remote address to the listener the screen sets.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorbebex.pictorial.datamanager.db.entities.PictorialStateInfo
import com.hihonor.magazine.R

/**
 * The lock screen's favourites grid (CollectScreenLockActivity): each favourite's picture; a tap
 * hands its address to [mOnItemClickListener].
 */
class CollectAdapter(private val context: Context, var items: List<PictorialStateInfo>) :
    RecyclerView.Adapter<CollectAdapter.PictureHolder>() {

    interface OnItemClickListener {
        fun onItemClick(imgUrl: String)
    }

    class PictureHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    var mOnItemClickListener: OnItemClickListener? = null

    /**
     * The layout's root must itself be an ImageView, or this cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureHolder =
        PictureHolder(LayoutInflater.from(context).inflate(R.layout.layout_item_magazine_screen_lock, parent, false) as ImageView)

    override fun onBindViewHolder(holder: PictureHolder, position: Int) {
        val item = items[position]
        // A null or empty local path falls back to the remote address, so a favourite that was
        // never downloaded still shows.
        val source = if (item.imageLocalPath.isNullOrEmpty()) item.imageUrl else item.imageLocalPath
        Glide.with(holder.image).load(source).into(holder.image)
        // The listener gets imageUrl, never the local path, and a null address becomes an empty
        // string. With no listener set, the tap does nothing.
        holder.image.setOnClickListener { mOnItemClickListener?.onItemClick(item.imageUrl.orEmpty()) }
    }

    override fun getItemCount(): Int = items.size

    /** The gap around each picture of the grid. */
    class SpacesItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
        private val space = context.resources.getDimensionPixelSize(R.dimen.cs_4dp)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Each side gets the full space, so two neighbouring pictures sit two spaces apart
            // while the outer edges get one.
            outRect.set(space, space, space, space)
        }
    }
}
