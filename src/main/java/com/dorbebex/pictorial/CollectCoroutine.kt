package com.dorbebex.pictorial

import com.dorbebex.pictorial.datamanager.db.entities.PictorialStateInfo
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ActivityLauncher2
import unnamed.FlowSource

/**
 * Relays every result of the source flow to this collector, with collect-specific logging and
 * listener updates.
 */
internal suspend fun FlowCollector<Boolean>.collectPictorial(source: FlowSource<Boolean>, pictorialInfo: PictorialStateInfo) {
    ActivityLauncher2.toFlow(source).collect(CollectCollector(this, pictorialInfo))
}
