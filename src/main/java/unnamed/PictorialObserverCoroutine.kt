/*
 * Collects the flow into a ListDataCollector while the owner is at least CREATED, restarting each
 * time it re-enters that state.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun PictorialObserverCoroutine(
    viewLifecycleOwner: LifecycleOwner,
    flow: Flow<Any?>,
    helper: PictorialDetailViewHelper
) {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        flow.collect(ListDataCollector(helper))
    }
}
