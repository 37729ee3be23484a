/*
 * Turns a ChannelFlow into emissions by starting its producer in the given scope and forwarding
 * each element to the collector.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow

@OptIn(InternalCoroutinesApi::class)
internal class ChannelFlowCollect(
    private val scope: CoroutineScope,
    private val collector: FlowCollector<Any?>,
    private val channelFlow: ChannelFlow<Any?>
) {

    suspend fun run() {
        val channel = channelFlow.produceImpl(scope)
        // emitAll drains the channel until it closes, so run suspends until the producer finishes
        // or fails.
        collector.emitAll(channel)
    }
}
