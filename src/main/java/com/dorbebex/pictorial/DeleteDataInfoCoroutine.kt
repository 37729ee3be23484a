/*
 * Collects deleteDataInfo results from the channel into this collector through
 * DeleteDataInfoCollector.
 */
package com.dorbebex.pictorial

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.ReceiveChannel

internal suspend fun FlowCollector<Boolean>.deleteDataInfo(source: ReceiveChannel<Boolean>) {
    // Suspends until the source channel closes.
    source.receiveAsFlow().collect(DeleteDataInfoCollector(this))
}
