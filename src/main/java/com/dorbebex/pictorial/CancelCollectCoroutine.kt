package com.dorbebex.pictorial

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ActivityLauncher2
import unnamed.FlowSource

/**
 * Relays every result of the source flow to this collector, with cancel-specific logging and
 * listener updates.
 */
internal suspend fun FlowCollector<Boolean>.cancelCollect(source: FlowSource<Boolean>, pictorialId: String) {
    ActivityLauncher2.toFlow(source).collect(CancelCollectCollector(this, pictorialId))
}
