package com.dorbebex.pictorial

import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ActivityLauncher2
import unnamed.CoroutineContextHolder

/**
 * Collects the flow built from scope and forwards custom group lists unchanged.
 */
suspend fun CustomPictorialContinuation(scope: CoroutineContextHolder, collector: FlowCollector<List<BrightGroupWithPicture>>) {
    ActivityLauncher2.asFlow(scope).collect(CustomPictorialConsumer(collector))
}
