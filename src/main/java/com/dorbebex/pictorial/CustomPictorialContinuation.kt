/*
 * Collects every list received on the channel through CustomPictorialConsumer, which passes each
 * one to the given collector unchanged.
 */
package com.dorbebex.pictorial

import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.receiveAsFlow

suspend fun CustomPictorialContinuation(scope: ReceiveChannel<List<BrightGroupWithPicture>>, collector: FlowCollector<List<BrightGroupWithPicture>>) {
    scope.receiveAsFlow().collect(CustomPictorialConsumer(collector))
}
