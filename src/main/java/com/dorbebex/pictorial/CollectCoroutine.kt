/*
 * Drains collect results from the channel and passes each one through CollectCollector into this
 * collector.
 */
package com.dorbebex.pictorial

import com.dorbebex.pictorial.datamanager.db.entities.PictorialStateInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.ReceiveChannel

internal suspend fun FlowCollector<Boolean>.collectPictorial(source: ReceiveChannel<Boolean>, pictorialInfo: PictorialStateInfo) {
    // Collection lasts until the channel is closed or the coroutine is cancelled.
    source.receiveAsFlow().collect(CollectCollector(this, pictorialInfo))
}
