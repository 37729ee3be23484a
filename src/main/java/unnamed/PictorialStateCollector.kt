/*
 * Collects the Boolean flow through a PictorialCallbackEmitter, so every value reaches the
 * callback's stateListener; invoke suspends for as long as the collection runs.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Pictorial state collector
 *
 * @property flowSource
 * @property callback
 */
class PictorialStateCollector(
    private val flowSource: Flow<Boolean>,
    private val callback: PictorialCallback
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        flowSource.collect(PictorialCallbackEmitter(callback))
    }
}
