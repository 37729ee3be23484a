/*
 * Feeds each pair received on the channel to FirstPictorialCursorConsumer, which emits one Cursor
 * per pair to the collector.
 */
package com.dorbebex.pictorial

import android.database.Cursor
import kotlinx.coroutines.flow.FlowCollector
import com.dorbebex.pictorial.datamanager.db.entities.FirstPictorialInfo
import kotlin.Pair
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.receiveAsFlow

suspend fun FirstPictorialListContinuation(scope: ReceiveChannel<Pair<FirstPictorialInfo?, String?>>, collector: FlowCollector<Cursor>) {
    scope.receiveAsFlow().collect(FirstPictorialCursorConsumer(collector))
}
