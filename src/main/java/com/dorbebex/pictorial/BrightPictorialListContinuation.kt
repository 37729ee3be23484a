/*
 * Reads every list sent on the channel and hands it to BrightListConsumer, which turns it into a
 * Cursor for the collector.
 */
package com.dorbebex.pictorial

import android.database.Cursor
import kotlinx.coroutines.flow.FlowCollector
import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.receiveAsFlow

suspend fun BrightPictorialListContinuation(scope: ReceiveChannel<List<BrightGroupWithPicture>>, collector: FlowCollector<Cursor>) {
    scope.receiveAsFlow().collect(BrightListConsumer(collector))
}
