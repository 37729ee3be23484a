/*
 * Forwards each emitted Boolean to the callback's stateListener, so the callback can be used as a
 * FlowCollector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Pictorial callback emitter
 *
 * @property callback
 */
class PictorialCallbackEmitter(
    private val callback: PictorialCallback
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        callback.stateListener.invoke(value)
    }
}
