package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorbebex.pictorial.main.ui.activity.TopicHistoryIssuesActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects the topic lists while [owner] is at least CREATED and shows each one in [activity].
 */
internal suspend fun topicHistoryObserveCoroutine(
    owner: TopicHistoryIssuesActivity,
    flow: Flow<List<Any?>>,
    activity: TopicHistoryIssuesActivity
) {
    // The collection stops when the owner drops below CREATED and restarts on the next create, so
    // each restart collects the flow again from the start.
    owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        flow.collect { list ->
            LogHelper.appendSizeAndLog(list, StringBuilder("topic load size: "), "TopicHistoryIssuesActivity_TAG")
            // Each list is shown in its own coroutine on the activity's scope, so showing one list
            // does not hold up collecting the next.
            activity.lifecycleScope.launch {
                activity.showTopics(list)
            }
        }
    }
}
