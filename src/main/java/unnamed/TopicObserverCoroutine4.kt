/*
 * Collects the ad flow into the helper while owner is at least CREATED and restarts on each
 * re-entry; it returns only once the owner is destroyed.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun observeTopic(
    owner: LifecycleOwner,
    flow: Flow<AdData?>,
    helper: PictorialDetailViewHelper
) {
    owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectAd10Flow(flow, helper)
    }
}
