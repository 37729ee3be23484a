/*
 * Asks the activity's viewModel to fetch more collected items and logs whether more remain. When
 * none remain, it tells the adapter that loading more has ended.
 */
package unnamed

import com.dorbebex.pictorial.settings.ui.CollectActivity
import kotlinx.coroutines.CoroutineScope

class LoadMoreCoroutine(private val activity: CollectActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        val needLoadMore = activity.viewModel.fetchMoreCollectedList()
        DebugLogger.logBoolean(
            "need to load more? :", "CollectActivity_TAG", needLoadMore
        )
        if (!needLoadMore) {
            activity.adapter.loadMoreEnd(true)
        }
    }
}
