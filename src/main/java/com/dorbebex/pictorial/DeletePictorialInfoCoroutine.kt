package com.dorbebex.pictorial

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ActivityLauncher2
import unnamed.FlowSource

/**
 * Relays each delete result of the source flow unchanged.
 */
internal suspend fun FlowCollector<Boolean>.deletePictorialInfo(source: FlowSource<Boolean>) {
    ActivityLauncher2.toFlow(source).collect(DeletePictorialInfoCollector(this))
}
