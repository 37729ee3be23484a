package com.dorbebex.pictorial

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ActivityLauncher2
import unnamed.FlowSource

/**
 * Relays each delete result of the source flow to this collector.
 */
internal suspend fun FlowCollector<Boolean>.deleteDataInfo(source: FlowSource<Boolean>) {
    ActivityLauncher2.toFlow(source).collect(DeleteDataInfoCollector(this))
}
