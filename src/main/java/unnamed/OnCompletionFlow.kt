package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.FlowCollector

internal class OnCompletionFlow<T>(
    private val upstream: Flow4<T>,
    private val onCompletionAction: suspend (FlowCollector<T>, Throwable?) -> Unit
) : Flow4<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // On failure, the callback still runs with the cause, then the original exception is
        // rethrown to the caller.
        try {
            upstream.collect(collector)
        } catch (e: Throwable) {
            // 异常结束：以抛异常的收集器执行完成回调，再抛出原异常
            ThrowingCollector(e).invokeSafely(onCompletionAction, e)
            throw e
        }

        // 正常结束：以安全收集器执行完成回调
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            onCompletionAction(safeCollector, null)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }
}
