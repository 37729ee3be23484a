package unnamed

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hihonor.magazine.R

/**
 * The carousel guide detail's strip of all its pictures: the picture of the page shown is
 * framed, in the carousel's colour while it is added to the lock screen's carousel.
 */
class CarouselGuideAdapter : ListAdapter<PictorialPictureData, CarouselGuideAdapter.ThumbHolder>(SamePicture) {

    var selectedPosition = 0

    var pictureSelected = false

    /** The strip's click (the screen finds the picture by the clicked view's position). */
    var onItemClickListener: View.OnClickListener? = null

    class ThumbHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.requireViewById<ImageView>(R.id.carousel_guide_item_image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbHolder =
        ThumbHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_item_carousel_guide_thumb, parent, false))

    override fun onBindViewHolder(holder: ThumbHolder, position: Int) {
        val picture = getItem(position)
        Glide.with(holder.image).load(picture.path.ifEmpty { picture.imageUrl }).into(holder.image)
        holder.itemView.setBackgroundColor(
            when {
                position != selectedPosition -> Color.TRANSPARENT
                pictureSelected -> Color.parseColor("#FF0A59F7")
                else -> Color.GRAY
            }
        )
        holder.itemView.setOnClickListener(onItemClickListener)
    }

    /** Pictures are the same when their ids are. */
    object SamePicture : DiffUtil.ItemCallback<PictorialPictureData>() {
        override fun areItemsTheSame(oldItem: PictorialPictureData, newItem: PictorialPictureData): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: PictorialPictureData, newItem: PictorialPictureData): Boolean = oldItem == newItem
    }
}
