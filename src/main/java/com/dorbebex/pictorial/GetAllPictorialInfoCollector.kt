/*
 * Converts each received list of PictorialGroupWithPicture into a list of PictorialGroupData and
 * emits the converted list downstream.
 */
package com.dorbebex.pictorial

import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture
import kotlinx.coroutines.flow.FlowCollector
import unnamed.PictorialGroupData
import unnamed.toTopic

internal class GetAllPictorialInfoCollector(
    private val collector: FlowCollector<List<PictorialGroupData>>
) : FlowCollector<List<PictorialGroupWithPicture>> {

    override suspend fun emit(value: List<PictorialGroupWithPicture>) {
        // map keeps the order and the size, so three groups give three items and an empty list
        // gives an empty list.
        collector.emit(value.map { it.toTopic() })
    }
}
