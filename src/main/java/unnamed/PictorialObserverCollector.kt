package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Pictorial observer collector
 *
 * Collects the flow while the lifecycle is at least created.
 *
 * @property lifecycleOwner
 * @property flowSource
 * @property callback
 */
class PictorialObserverCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val flowSource: Flow<Boolean>,
    private val callback: PictorialCallback
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Collection restarts each time the owner reaches CREATED and is cancelled when it falls
        // below it; the scope argument is not used.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            PictorialStateCollector(flowSource, callback).invoke(this)
        }
    }
}
