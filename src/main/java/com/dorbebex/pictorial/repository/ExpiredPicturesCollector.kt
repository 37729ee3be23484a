/*
 * Serves as a removal predicate: it returns true for an operation group that the repository
 * reports as expired at nowMillis, and first adds that group's image local paths to the shared
 * list.
 */
package com.dorbebex.pictorial.repository

import com.dorbebex.pictorial.datamanager.network.entities.OperationGroupPO

internal class ExpiredPicturesCollector(
    private val repository: OperationStorageRepository,
    private val nowMillis: Long,
    private val list: ArrayList<String>
) : (OperationGroupPO) -> Boolean {
    override fun invoke(t: OperationGroupPO): Boolean {
        if (with(repository) {
                t.isExpired(nowMillis)
            }) {
            list.addAll(t.imageList?.map { it.localPath }.orEmpty())
            return true
        } else {
            return false
        }
    }
}
