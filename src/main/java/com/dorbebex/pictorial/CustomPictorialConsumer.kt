/*
 * Forwards each list of bright groups unchanged to the wrapped collector, adding no state or side
 * effects.
 */
package com.dorbebex.pictorial

import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture
import kotlinx.coroutines.flow.FlowCollector

class CustomPictorialConsumer(private val collector: FlowCollector<List<BrightGroupWithPicture>>) :
    FlowCollector<List<BrightGroupWithPicture>> {
    override suspend fun emit(value: List<BrightGroupWithPicture>) {
        collector.emit(value)
    }

}
