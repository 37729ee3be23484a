/*
 * Forwards every converted list of group data unchanged to the wrapped collector.
 */
package com.dorbebex.pictorial

import kotlinx.coroutines.flow.FlowCollector
import unnamed.PictorialGroupData

class InitPictorialInfoConsumer(private val collector: FlowCollector<List<PictorialGroupData>>) : FlowCollector<List<PictorialGroupData>>{
    override suspend fun emit(value: List<PictorialGroupData>) {
        collector.emit(value)
    }
}
