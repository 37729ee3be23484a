/*
 * Wraps a FlowCollector so that each emitted value goes through withContextUndispatched, along
 * with the stored context, its thread context elements and an EmitRef for the wrapped collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

class ContextCollector<T>(
    private val collector: FlowCollector<T>,
    private val context: CoroutineContext
) : FlowCollector<T> {
    /**
     * Computed once at construction, so every emit reuses the same elements.
     */
    private val contextElements = context.threadContextElements()
    private val emitRef = EmitRef(collector)
    override suspend fun emit(value: T) {
        withContextUndispatched(context, value, contextElements, emitRef)
    }
}
