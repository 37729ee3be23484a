/*
 * Collects the ad-list state flow into the fragment's collector while the owner is at least
 * CREATED. repeatOnLifecycle cancels collection below that state and restarts it when the owner
 * returns, and the StateFlow then replays its current value.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow

suspend fun observeMagazineTabAdList(
    lifecycleOwner: LifecycleOwner,
    stateFlow: StateFlow<PictorialListHolder?>,
    fragment: MagazineTabFragment
) = lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
    stateFlow.collect(MagazineAdListCollector(fragment))
}
