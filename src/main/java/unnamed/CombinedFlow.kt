/*
 * Merges an array of flows through combineInternal; each args array it supplies is read at indices
 * 0 to 4, passed to transform, and the result emitted to the collector.
 */
package unnamed

class CombinedFlow<T>(
    private val flows: Array<Flow<T>>,
    private val transform: suspend (T, T, T, T, T) -> T
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        combineInternal(collector, flows, nullArrayFactory) { args ->
            val result = transform(
                args[0],
                args[1],
                args[2],
                args[3],
                args[4],
            )
            emit(result)
        }
    }
}
