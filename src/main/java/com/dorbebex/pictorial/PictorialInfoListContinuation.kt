/*
 * Collects each list of picture groups from the channel and passes it to PictorialInfoListConsumer
 * for conversion before the collector receives it.
 */
package com.dorbebex.pictorial

import kotlinx.coroutines.flow.FlowCollector
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.receiveAsFlow
import unnamed.PictorialGroupData

suspend fun PictorialInfoListContinuation(scope: ReceiveChannel<List<PictorialGroupWithPicture>>, collector: FlowCollector<List<PictorialGroupData>>) {
    scope.receiveAsFlow().collect(PictorialInfoListConsumer(collector))
}
