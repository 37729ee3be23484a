/*
 * Serves as a removal predicate: it matches operation groups whose opTime is at or before
 * cutoffOpTime, and adds their image local paths to the shared list before returning true.
 */
package com.dorbebex.pictorial.repository

import com.dorbebex.pictorial.datamanager.network.entities.OperationGroupPO

internal class OldPicturesCollector(
    private val cutoffOpTime: Long,
    private val list: ArrayList<String>
) : (OperationGroupPO) -> Boolean {
    override fun invoke(t: OperationGroupPO): Boolean {
        if (t.opTime <= cutoffOpTime) {
            list.addAll(t.imageList?.map { it.localPath }.orEmpty())
            return true
        } else {
            return false
        }
    }
}
