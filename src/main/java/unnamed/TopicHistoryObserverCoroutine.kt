package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorbebex.pictorial.main.ui.activity.TopicHistoryIssuesActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Observes the total topic count while the activity is at least created and hands each value on to the activity.
 */
class TopicHistoryObserverCoroutine(
    private val activity: TopicHistoryIssuesActivity,
    private val topicFlow: Flow<Int>,
    private val activityCopy: TopicHistoryIssuesActivity,
) {
    suspend fun observe() {
        // Collection restarts each time the activity reaches CREATED again and is cancelled when
        // it drops below.
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            topicFlow.collect { topicTotal ->
                LogHelper.logWithInt(topicTotal, "topic total size: ", "TopicHistoryIssuesActivity_TAG")
                // Each value starts its own coroutine, so updates are not awaited.
                activityCopy.lifecycleScope.launch {
                    activityCopy.updateTopicTotal(topicTotal)
                }
            }
        }
    }
}
