/*
 * Ties load-flag collection into the detail view helper to the owner's lifecycle, starting it
 * whenever the owner reaches CREATED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun TopicObserverCollector(lifecycleOwner: LifecycleOwner, flow: Flow<LoadFlagData>, vh: PictorialDetailViewHelper) {
    // Collection is cancelled when the owner drops below CREATED, and this call returns only once
    // the owner is destroyed.
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        TopicStateCollector(flow, vh)
    }
}
