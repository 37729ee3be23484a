/*
 * Wraps a flow so that a completion action runs after upstream ends, receiving the failure or
 * null; on a normal end, the action's emissions go downstream.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class OnCompletionFlow<T>(
    private val upstream: Flow<T>,
    private val onCompletionAction: suspend (FlowCollector<T>, Throwable?) -> Unit
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        try {
            upstream.collect(collector)
        } catch (e: Throwable) {
            // 异常结束：以抛异常的收集器执行完成回调，再抛出原异常
            try {
                // Emitting from the action here rethrows the original failure; a different
                // exception from the action wins, carrying e as suppressed.
                onCompletionAction(FlowCollector { throw e }, e)
            } catch (e2: Throwable) {
                if (e2 !== e) e2.addSuppressed(e)
                throw e2
            }
            throw e
        }

        // 正常结束：以安全收集器执行完成回调
        flow<T> { onCompletionAction(this, null) }.collect(collector)
    }
}
