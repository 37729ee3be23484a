/*
 * Drains the channel as a flow and forwards every list unchanged through ChannelListConsumer until
 * the channel is closed.
 */
package com.dorbebex.pictorial

import com.dorbebex.pictorial.datamanager.network.entities.ChannelInfo
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.receiveAsFlow

suspend fun ChannelsContinuation(scope: ReceiveChannel<List<ChannelInfo>>, collector: FlowCollector<List<ChannelInfo>>) {
    scope.receiveAsFlow().collect(ChannelListConsumer(collector))
}
