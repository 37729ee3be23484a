/*
 * Collects the magazine tab's ad-list holder and keeps the fragment's adapter in step with it.
 * Each accepted emission may replace the adapter data. It then clears the fragment's reported ids,
 * launches the extra ad-list fetch on the main dispatcher, and tells the hosting tab activity
 * whether this channel's list is empty.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.dorbebex.pictorial.main.ui.activity.MagazineTabListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class MagazineAdListCollector(private val fragment: MagazineTabFragment) : FlowCollector<PictorialListHolder?> {
    override suspend fun emit(value: PictorialListHolder?) {
        Logger2.d(
            "MagazineTabFragment",
            "magazineAdListStateFlow magazineTabAdListAdapter collect --- position:${fragment.position}, size:${value?.items?.size}, curAdapterData:${fragment.adapter.data.size}"
        )

        // Skips the whole emission, follow-up steps included, while the view model is still
        // loading ads and the holder reports more pages; null holders are skipped as well.
        val nextIsPreloaded = fragment.viewModel.adLoading.value && value?.hasMore == true
        if (!nextIsPreloaded && value != null) {
            if (fragment.adapter.data.isEmpty()) {
                fragment.adapter.setNewData(value.items)
            } else {
                // Example: current groups A,B and new groups A,C means C is missing, so the list
                // is replaced; new B,A counts as no update because only size and groupId
                // membership are compared, not order. An empty or null new list keeps the old
                // data.
                val newItems = value.items
                val data = fragment.adapter.data
                // 数量不同，或有 groupId 在当前数据中找不到时，视为有更新
                if (!newItems.isNullOrEmpty() &&
                    (newItems.size != data.size || newItems.any { item -> data.none { it.groupId == item.groupId } })
                ) {
                    Logger2.d("MagazineTabFragment", "magazineTabAdListAdapter has new udpate, position:${fragment.position}:")
                    fragment.adapter.data.clear()
                    fragment.adapter.setNewData(newItems)
                } else {
                    Logger2.d("MagazineTabFragment", "magazineTabAdListAdapter no udpate, position:${fragment.position}:")
                }
            }
            // Cleared after every accepted emission, whether or not the adapter data changed.
            fragment.reportedIds.clear()
            fragment.viewModel.viewModelScope.launch(Dispatchers.Main) {
                fragment.getMagazineTabPictorialAdListExtra()
            }
            (fragment.activity as? MagazineTabListActivity)?.let { activity ->
                fragment.channelBean?.channelId?.let { channelId ->
                    activity.viewModel.setTabAdapterStatus(
                        channelId,
                        fragment.adapter.data.isEmpty()
                    )
                }
            }
        }
    }
}
