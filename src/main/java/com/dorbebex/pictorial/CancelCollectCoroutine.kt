/*
 * Reads cancel-collect results from a channel and routes each one through CancelCollectCollector
 * into this collector.
 */
package com.dorbebex.pictorial

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.ReceiveChannel

internal suspend fun FlowCollector<Boolean>.cancelCollect(source: ReceiveChannel<Boolean>, pictorialId: String) {
    // Suspends until the channel closes or the calling coroutine is cancelled.
    source.receiveAsFlow().collect(CancelCollectCollector(this, pictorialId))
}
