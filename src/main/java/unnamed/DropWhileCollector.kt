/*
 * Skips values while predicate holds, then forwards the first value that fails it and every later
 * one to downstream; once flag is true, predicate is never called again.
 */
package unnamed

import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.flow.FlowCollector

class DropWhileCollector<T>(
    val flag: BooleanRef,
    val downstream: FlowCollector<T>,
    val predicate: suspend (T) -> Boolean
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (!flag.element) {
            if (predicate(value)) return // 仍满足丢弃条件时直接返回，跳过这次emit
            flag.element = true
        }
        downstream.emit(value)
    }
}
