/*
 * Turns a FlowCollector into a suspending function that passes each value to its emit.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class EmitRef<T>(@JvmField val collector: FlowCollector<T>) : suspend (T) -> Unit {
    override suspend fun invoke(value: T) = collector.emit(value)
}
