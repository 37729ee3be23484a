/*
 * While the activity is at least CREATED, collects the given flow, restarting collection each time
 * the lifecycle reaches CREATED again. observe suspends until the lifecycle is destroyed.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorbebex.pictorial.main.ui.activity.TopicHistoryArticleActivity
import kotlinx.coroutines.flow.Flow

internal class TopicHistoryObserver(
    private val activity: TopicHistoryArticleActivity,
    private val flow: Flow<List<*>>
) {
    suspend fun observe() {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            // emitted lists are collected but not consumed
            flow.collect { }
        }
    }
}
