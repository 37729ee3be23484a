package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Collects the upstream and passes any exception it threw to the catch handler.
class CatchingFlow(
    private val upstream: Flow<Any?>,
    private val catchHandler: suspend (FlowCollector<Any?>, Throwable) -> Unit,
) : Flow<Any?> {
    /**
     * An upstream exception reaches the catch handler only after collection stops, so the handler
     * may emit recovery values to the same collector.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val upstreamException = ActivityLauncher2.collectCatching(upstream, collector)
        if (upstreamException != null) catchHandler(collector, upstreamException)
    }
}
