/*
 * Shows the names submitted to listDiffer, one TextView row each. A new list goes in only through
 * submitList, after which the differ works out the row changes and posts them to the adapter.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.magazine.R

/** The settings home's one-line list of subscribed channel names. */
class CarouselAdapter : RecyclerView.Adapter<CarouselAdapter.NameHolder>() {
    class NameHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    /**
     * Names are compared by equality for both identity and content. Two equal names in one list
     * therefore count as the same item, and a renamed entry shows as a removal plus an insert.
     */
    val listDiffer = AsyncListDiffer(this, object : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    })

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NameHolder =
        NameHolder(LayoutInflater.from(parent.context).inflate(R.layout.settings_channel_name_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: NameHolder, position: Int) {
        holder.name.text = listDiffer.currentList[position]
    }

    override fun getItemCount(): Int = listDiffer.currentList.size
}
