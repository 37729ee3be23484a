/*
 * Feeds every Boolean from the channel into this collector through the pass-through
 * DeletePictorialInfoCollector.
 */
package com.dorbebex.pictorial

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.ReceiveChannel

internal suspend fun FlowCollector<Boolean>.deletePictorialInfo(source: ReceiveChannel<Boolean>) {
    // Returns only when the channel closes or the coroutine is cancelled.
    source.receiveAsFlow().collect(DeletePictorialInfoCollector(this))
}
