/*
 * Converts each received list of picture groups with toTopic and emits the converted list. The
 * order and count of items stay the same, and an empty list is emitted as an empty list.
 */
package com.dorbebex.pictorial

import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture
import kotlinx.coroutines.flow.FlowCollector
import unnamed.PictorialGroupData
import unnamed.toTopic

class PictorialInfoListConsumer(private val collector: FlowCollector<List<PictorialGroupData>>) : FlowCollector<List<PictorialGroupWithPicture>>{
    override suspend fun emit(value: List<PictorialGroupWithPicture>) {
        val groupDataList = value.map {
            it.toTopic()
        }
        collector.emit(groupDataList)
    }
}
