package unnamed

import androidx.recyclerview.widget.DiffUtil

/** The viewer adapter's diff: one group is the same item by its id, the same content when equal. */
object PictorialDiffCallback : DiffUtil.ItemCallback<PictorialGroupData>() {
    override fun areItemsTheSame(oldItem: PictorialGroupData, newItem: PictorialGroupData): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: PictorialGroupData, newItem: PictorialGroupData): Boolean =
        oldItem == newItem
}
