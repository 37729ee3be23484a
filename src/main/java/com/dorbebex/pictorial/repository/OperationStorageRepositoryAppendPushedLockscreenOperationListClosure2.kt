/*
 * Merges newly pushed lockscreen operations into the stored pushed list, drops expired entries,
 * saves the result and publishes it to lockscreenPushedOperationsState. As a suspend lambda it
 * fits the repository's task channel.
 */
package com.dorbebex.pictorial.repository

import com.dorbebex.pictorial.datamanager.network.entities.OperationGroupPO
import com.dorbebex.pictorial.datamanager.network.entities.OperationStoragePO

class OperationStorageRepositoryAppendPushedLockscreenOperationListClosure2(
    private val repository: OperationStorageRepository,
    private val operationList: List<OperationGroupPO>
) : suspend () -> Unit {
    override suspend fun invoke() {
        val storage = repository.storage
        // If nothing is stored, nothing is written or published.
        storage.getObj<OperationStoragePO>()?.let { po ->
            val now = System.currentTimeMillis()
            // New operations come first. Expiry is checked on old and new entries alike, and
            // duplicates are not removed.
            val pushed = (operationList + po.operationsLockscreenPushed)
                .filterNot { repository.isExpired(it, now) }

            val updated = po.copy(operationsLockscreenPushed = pushed)
            storage.putObj(updated)
            repository.lockscreenPushedOperationsState.value = pushed
        }
    }
}
