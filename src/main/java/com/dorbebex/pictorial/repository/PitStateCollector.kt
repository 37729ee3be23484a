/*
 * Handles emitted nested lists of groups: when the first group of the first list has position 1,
 * it logs and updates the first pictorial in the database.
 */
package com.dorbebex.pictorial.repository

import kotlinx.coroutines.flow.FlowCollector
import unnamed.Logger2
import unnamed.OsDbManager
import unnamed.PictorialGroupData

internal object PitStateCollector : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // An empty outer or inner list gives null, so nothing is logged or written.
        val firstOps = (value as List<*>).firstOrNull() as List<*>?
        val pitData = firstOps?.firstOrNull() as PictorialGroupData?
        
        if (pitData?.position == 1) {
            Logger2.d("OperationRepository", "Operation on Pit1 changed. Notify. ")
            OsDbManager.updateFirstPictorial2DB(true, null)
        }
    }
    
}
