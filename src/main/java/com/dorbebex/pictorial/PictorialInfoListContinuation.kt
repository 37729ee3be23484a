package com.dorbebex.pictorial

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ActivityLauncher2
import unnamed.CoroutineContextHolder
import unnamed.PictorialGroupData

/**
 * Collects the flow built from scope and converts the groups into PictorialGroupData.
 */
suspend fun PictorialInfoListContinuation(scope: CoroutineContextHolder, collector: FlowCollector<List<PictorialGroupData>>) {
    ActivityLauncher2.asFlow(scope).collect(PictorialInfoListConsumer(collector))
}
