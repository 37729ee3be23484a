/*
 * Keeps the pager helper's canLoadMore in step with an Int flow of load-more flags, which is
 * collected inside repeatOnLifecycle on the detail activity.
 */
package unnamed

import com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity
import com.dorbebex.pictorial.main.ui.view.PictorialDetailViewPagerHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class LoadMoreFlagObserverJob(
    private val activity: PictorialDetailActivity,
    private val flow: Flow<Int>,
    private val helper: PictorialDetailViewPagerHelper
) {
    suspend operator fun invoke() {
        val collectJob = LoadMoreFlagCollectJob(flow, helper)
        // With CREATED, collection runs while the activity is at least created, is cancelled below
        // that state, and restarts when the state is reached again.
        val state = Lifecycle.State.CREATED
        activity.repeatOnLifecycle(state) { collectJob() }
    }

    class LoadMoreFlagCollectJob(
        private val flow: Flow<Int>,
        private val helper: PictorialDetailViewPagerHelper
    ) {
        suspend operator fun invoke() {
            flow.collect(LoadMoreFlagCollector(helper))
        }

        class LoadMoreFlagCollector(
            private val helper: PictorialDetailViewPagerHelper
        ) : FlowCollector<Int> {
            override suspend fun emit(value: Int) {
                LogHelper.logWithValue(value, "flowDataLoadMoreFlag -> ", "PictorialDetailViewPagerHelper")
                // -1 means no more pages; any other value, such as 0 or 3, allows loading more.
                helper.canLoadMore = value != -1
            }
        }
    }
}
