/*
 * Passes each value from the fetch watcher to the helper's onDataLoaded while the owner is at
 * least CREATED, and suspends until the owner is destroyed.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun TopicObserverCoroutine7(
    lifecycleOwner: LifecycleOwner,
    topicHistoryFetchWatcher: Flow<Boolean>,
    pictorialViewHelper: PictorialDetailViewHelper
) = lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
    topicHistoryFetchWatcher.collect { isFinish -> pictorialViewHelper.onDataLoaded(isFinish) }
}
