package com.dorbebex.pictorial

import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ActivityLauncher2
import unnamed.FlowSource
import unnamed.PictorialGroupData

/**
 * Relays each list from the source flow, converted to group data.
 */
internal suspend fun FlowCollector<List<PictorialGroupData>>.getAllPictorialInfo(source: FlowSource<List<PictorialGroupWithPicture>>) {
    ActivityLauncher2.toFlow(source).collect(GetAllPictorialInfoCollector(this))
}
