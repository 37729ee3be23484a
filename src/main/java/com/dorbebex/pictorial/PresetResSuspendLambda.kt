package com.dorbebex.pictorial

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CoroutineContextHolder
import unnamed.PictorialGroupData
import unnamed.obtainResList

/**
 * Suspends until the resource list flow completes, passing each emitted list on with only preset
 * groups kept.
 */
internal suspend fun presetResSuspendLambda(
    contextHolder: CoroutineContextHolder,
    collector: FlowCollector<List<PictorialGroupData>>,
) {
    obtainResList(contextHolder).collect(PresetFilterCollector(collector))
}
