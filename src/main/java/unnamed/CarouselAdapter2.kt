package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hihonor.magazine.R

/**
 * The carousel guide's gallery: one picture a row, its stored file when it has one, else its
 * address. A click on a picture hands its position to onItemClick.
 */
class CarouselAdapter2 : RecyclerView.Adapter<CarouselAdapter2.PictureHolder>() {

    val items = ArrayList<PictorialPictureData>()

    var onItemClick: ((Int) -> Unit)? = null

    class PictureHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.requireViewById<ImageView>(R.id.carousel_guide_item_image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureHolder =
        PictureHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_item_carousel_guide, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PictureHolder, position: Int) {
        val picture = items[position]
        Glide.with(holder.image).load(picture.path.ifEmpty { picture.imageUrl }).into(holder.image)
        holder.itemView.setOnClickListener { onItemClick?.invoke(holder.bindingAdapterPosition) }
    }

    companion object {
        /**
         * Shows items in place of the adapter's list. The last argument is the minifier's
         * default-argument mask of the callers' form; the list is the only argument read.
         */
        @JvmStatic
        fun setData(adapter: CarouselAdapter2, items: List<PictorialPictureData>, mask: Int) {
            adapter.items.clear()
            adapter.items.addAll(items)
            adapter.notifyDataSetChanged()
        }
    }
}
