package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Block for mapLatest: transforms each value and emits the result to the collector.
 */
fun <T, R> mapLatestTransform(transform: suspend (T) -> R): suspend FlowCollector<R>.(T) -> Unit = { value ->
    emit(transform(value))
}
