/*
 * Both emit and awaitCollect throw NullPointerException; awaitCollect first wraps a Be0 around the
 * caller's coroutineContext and calls releaseIntercepted on it before the exception leaves.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.FlowCollector

class SuspendCollector<T> : FlowCollector<T> {
    override suspend fun emit(value: T) {
        throw NullPointerException()
    }

    suspend fun awaitCollect() {
        val collector = Be0<T?>(null, coroutineContext)
        try {
            throw NullPointerException()
        } finally {
            collector.releaseIntercepted()
        }
    }
}
