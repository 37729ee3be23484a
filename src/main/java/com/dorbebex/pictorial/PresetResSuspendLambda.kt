/*
 * Drains the channel as a flow and passes each list through PresetFilterCollector, so the
 * collector receives only preset groups as display data until the channel closes.
 */
package com.dorbebex.pictorial

import kotlinx.coroutines.flow.FlowCollector
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.receiveAsFlow
import unnamed.PictorialGroupData

internal suspend fun presetResSuspendLambda(
    contextHolder: ReceiveChannel<List<PictorialGroupWithPicture>>,
    collector: FlowCollector<List<PictorialGroupData>>,
) {
    contextHolder.receiveAsFlow().collect(PresetFilterCollector(collector))
}
