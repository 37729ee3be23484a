package com.dorbebex.pictorial

import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture
import kotlinx.coroutines.flow.FlowCollector
import unnamed.PictorialGroupData
import unnamed.toTopic

/**
 * Forwards only the preset groups, each converted to its display data.
 */
class PresetFilterCollector(
    private val collector: FlowCollector<List<PictorialGroupData>>,
) : FlowCollector<List<PictorialGroupWithPicture>> {
    /**
     * Every upstream list yields exactly one emission, so an empty or all-non-preset list is still
     * forwarded as an empty list.
     */
    override suspend fun emit(value: List<PictorialGroupWithPicture>) {
        // A group counts as preset only when isPreset is strictly positive; zero or negative
        // values are dropped.
        collector.emit(value.filter { it.groupInfo.isPreset > 0 }
            .map { it.toTopic() })
    }
}
