/*
 * Passes each channel list straight through to the wrapped collector, without changing it.
 */
package com.dorbebex.pictorial

import com.dorbebex.pictorial.datamanager.network.entities.ChannelInfo
import kotlinx.coroutines.flow.FlowCollector

class ChannelListConsumer(private val collector: FlowCollector<List<ChannelInfo>>) : FlowCollector<List<ChannelInfo>>{
    override suspend fun emit(value: List<ChannelInfo>) {
        collector.emit(value)
    }
}
