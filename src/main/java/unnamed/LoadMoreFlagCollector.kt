/*
 * Maps each load-more flag from the flow onto the fragment's list adapter. 1 re-enables loading
 * and completes the current load. -2 marks the load as failed. -1 ends loading with no more data
 * and disables further loads.
 */
package unnamed

import unnamed.LogUtil
import kotlinx.coroutines.flow.FlowCollector

private const val TAG = "MagazineTabFragment"

// source file: MagazineTabFragment.kt
// class: MagazineTabFragment
internal class LoadMoreFlagCollector(
    private val fragment: MagazineTabFragment,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        LogUtil.d(TAG, "flowDataLoadMoreFlag collect --- $value, position:${fragment.position}")
        val magazineDetailListAdapter = fragment.adapter
        // Any other value is only logged and leaves the adapter unchanged.
        when (value) {
            1 -> {
                magazineDetailListAdapter.setEnableLoadMore(true)
                magazineDetailListAdapter.loadMoreComplete()
            }

            -2 -> magazineDetailListAdapter.loadMoreFail()
            -1 -> {
                magazineDetailListAdapter.loadMoreEnd(true)
                magazineDetailListAdapter.setEnableLoadMore(false)
            }
        }
    }
}
