/*
 * Shows a list of file paths as square image cards of a fixed size. Callers hand a new list to
 * differ, which computes the changes off the main thread and then notifies this adapter. Each
 * bound card loads its file with Glide and hands its path to the callback when tapped.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hihonor.magazine.R
import java.io.File

/** The carousel settings' row of the user's own pictures, as square cards of [cardSize] px. */
class ImageAdapter(private val cardSize: Int, private val callback: (String) -> Unit) :
    RecyclerView.Adapter<ImageAdapter.CardHolder>() {
    class CardHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    /**
     * A path is both the item's identity and its content, so a path that stays in the list keeps
     * its card without a change notification.
     */
    val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    })

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val image = LayoutInflater.from(parent.context).inflate(R.layout.settings_wallpaper_item, parent, false) as ImageView
        // The layout's own size is replaced so each card is cardSize square; for example, 200
        // gives 200x200 px.
        image.layoutParams = image.layoutParams.apply {
            width = cardSize
            height = cardSize
        }
        return CardHolder(image)
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        // Positions index differ's current list, the same list that getItemCount counts.
        val path = differ.currentList[position]
        Glide.with(holder.image).load(File(path)).into(holder.image)
        // The listener is set again on each bind, so a recycled card reports the path it now
        // shows.
        holder.image.setOnClickListener { callback(path) }
    }

    override fun getItemCount(): Int = differ.currentList.size
}
