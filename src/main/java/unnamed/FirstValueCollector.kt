/*
 * Stores the first value the predicate accepts in holder and ends collection by throwing an abort
 * exception that carries this collector.
 */
package unnamed

import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.flow.FlowCollector

// 第一个满足条件的值写入 holder 后中止收集
class FirstValueCollector(private val holder: ObjectRef<Any>, private val source: suspend (Any) -> Boolean) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (source(value)) {
            holder.element = value
            throw FirstValueAbortException(this)
        }
    }
}
