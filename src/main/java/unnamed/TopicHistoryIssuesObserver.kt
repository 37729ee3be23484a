/*
 * Maps load-more status codes from a flow onto the activity's adapter and empty view while the
 * activity is at least CREATED. Each value first hides every empty-view state and sets
 * canLoadMore, then drives the adapter footer: 0 means a page loaded, -1 no more data, -2 a load
 * failure and -3 a flag error.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorbebex.pictorial.main.ui.activity.TopicHistoryIssuesActivity
import kotlinx.coroutines.flow.Flow

class TopicHistoryIssuesObserver(
    private val hostActivity: TopicHistoryIssuesActivity,
    private val flow: Flow<Int>,
    private val activity: TopicHistoryIssuesActivity
) {
    suspend fun run() {
        hostActivity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            flow.collect {
                LogUtil.debug(TAG, "flowDataLoadMoreFlag collect --- $it")
                activity.emptyView.hideAllViews()
                // Only -1 turns further loading off; -2, -3 and any other value leave it on, and
                // values outside these four codes make no adapter call.
                activity.canLoadMore = it != -1
                LogUtil.debug(TAG, "loadMoreView position: ${activity.adapter.getLoadMoreViewPosition()}")
                activity.adapter.apply {
                    if (it == -3) {
                        LogUtil.debug(TAG, "load more flag error, ${data.isEmpty()}")
                        // With no rows the footer is just completed; with rows it is marked as
                        // failed.
                        if (data.isEmpty()) {
                            this.loadMoreComplete()
                        } else {
                            this.loadMoreFail()
                        }
                    } else if (it == 0) { // 数据加载完成
                        LogUtil.info(TAG, "load data end")
                        this.setEnableLoadMore(true)
                        this.loadMoreComplete()
                        activity.updateEmptyViewIfNeed()
                    } else if (it == -1) { // 没有更多的数据了
                        LogUtil.debug(TAG, "no more data")
                        this.loadMoreEnd()
                        activity.updateEmptyViewIfNeed()
                    } else if (it == -2) { // 加载数据失败
                        LogUtil.info(TAG, "load data fail")
                        // Only an empty list switches the activity to its full-page load-fail
                        // state; otherwise the failure is shown on the footer alone.
                        if (data.isEmpty()) {
                            activity.updateLoadState(TopicHistoryIssuesActivity.LoadState.LOAD_FAIL)
                            this.loadMoreComplete()
                        } else {
                            this.loadMoreFail()
                        }
                    }
                }
            }
        }
    }

    private companion object {
        const val TAG = "TopicHistoryIssuesActivity_TAG"
    }
}
