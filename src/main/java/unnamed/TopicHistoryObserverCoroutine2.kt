package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorbebex.pictorial.main.ui.activity.TopicHistoryArticleActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Collects [flow] while the activity is at least created; the received lists are not used.
 */
internal fun TopicHistoryArticleActivity.topicHistoryObserver(flow: Flow<List<Any?>>): suspend CoroutineScope.() -> Unit = {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        // The empty body only keeps the flow collected; repeatOnLifecycle restarts collection
        // whenever the activity reaches CREATED again.
        flow.collect { }
    }
}
