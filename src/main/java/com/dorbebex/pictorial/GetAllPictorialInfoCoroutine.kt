/*
 * Collects lists of groups with pictures from the channel and emits them to this collector as
 * PictorialGroupData lists.
 */
package com.dorbebex.pictorial

import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.ReceiveChannel
import unnamed.PictorialGroupData

internal suspend fun FlowCollector<List<PictorialGroupData>>.getAllPictorialInfo(source: ReceiveChannel<List<PictorialGroupWithPicture>>) {
    // Each list the channel receives leads to one converted emit, until the channel closes.
    source.receiveAsFlow().collect(GetAllPictorialInfoCollector(this))
}
