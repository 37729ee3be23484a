package com.dorbebex.pictorial

import com.dorbebex.pictorial.datamanager.network.entities.ChannelInfo
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ActivityLauncher2
import unnamed.CoroutineContextHolder

/**
 * Collects the flow built from scope and forwards each channel list unchanged.
 */
suspend fun ChannelsContinuation(scope: CoroutineContextHolder, collector: FlowCollector<List<ChannelInfo>>) {
    ActivityLauncher2.asFlow(scope).collect(ChannelListConsumer(collector))
}
