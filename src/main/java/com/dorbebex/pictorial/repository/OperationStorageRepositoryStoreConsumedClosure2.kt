/*
 * Records that an operation group was consumed inside the stored OperationStoragePO, in the slide
 * list when type is 1 and in the lockscreen list otherwise. It parses storage, skips groups
 * already recorded, and appends the entry or overwrites one in a 500-entry rotation. It then drops
 * expired entries and remembers the group as the last consumed one. Only types 1 and 2 write the
 * copy back to storage and then to the matching state.
 */
package com.dorbebex.pictorial.repository

import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.datamanager.network.entities.OperationGroupPO
import com.dorbebex.pictorial.datamanager.network.entities.OperationGroupStatePO
import com.dorbebex.pictorial.datamanager.network.entities.OperationStoragePO
import unnamed.ErrorLogger
import unnamed.Logger2

class OperationStorageRepositoryStoreConsumedClosure2(
    val repository: OperationStorageRepository,
    val type: Int,
    val groupPo: OperationGroupPO
) : suspend () -> Unit {

    override suspend fun invoke() {
        val bytes = repository.storage.get()
        var operationStoragePO: OperationStoragePO? = null
        if (bytes != null) {
            val json = String(bytes, Charsets.UTF_8)
            try {
                operationStoragePO = GsonUtil.gson.fromJson<OperationStoragePO>(
                    json, OperationStorageRepositoryStoreConsumedInvokeSuspendInlinedGetObjClosure2x1().type
                )
            } catch (e: Exception) {
                ErrorLogger.appendAndLogError(
                    e, StringBuilder("call inline method fromJson error msg: "), " json: ", json, "GsonUtil"
                )
            }
        }
        // Nothing is recorded if storage is empty or its JSON fails to parse.
        if (operationStoragePO == null) {
            return
        }

        // Taken after parsing and used only by the expiry filter below.
        val now: Long = System.currentTimeMillis()

        val operationsConsumed =
            if (type == 1) operationStoragePO.operationsConsumedBySlide
            else operationStoragePO.operationsConsumedByLockscreen

        val lastConsumed =
            if (type == 1) operationStoragePO.lastConsumedIdBySlide
            else operationStoragePO.lastConsumedIdByLockscreen

        // Edits happen on this copy, so the parsed lists stay as read until copy() replaces them.
        val newOperationsConsumed = operationsConsumed.toMutableList()

        val consumedOperation = OperationGroupStatePO(
            groupPo.groupId, 1, groupPo.endTime
        )

        if (operationsConsumed.any { it.groupId == groupPo.groupId }) {
            Logger2.d("OperationStorageRepository", "Consumption of ${groupPo.groupId} already stored. ")
            return
        }
        if (operationsConsumed.size >= 500) {
            // Full list: overwrite the entry following the last consumed one
            val lastIndex = newOperationsConsumed.indexOfFirst { it.groupId == lastConsumed }
            // If lastConsumed is not found, indexOfFirst gives -1 and slot 0 is overwritten; index
            // 499 also wraps to 0, while index 10 gives 11.
            newOperationsConsumed[(lastIndex + 1) % 500] = consumedOperation
        } else {
            newOperationsConsumed.add(consumedOperation)
        }

        // Runs after insertion, so a group whose endTime has already passed is dropped at once
        // while still becoming the last consumed id.
        newOperationsConsumed.removeIf { it.endTime < now }

        when (type) {
            1 -> {
                operationStoragePO = operationStoragePO.copy(
                    operationsConsumedBySlide = newOperationsConsumed,
                    lastConsumedIdBySlide = groupPo.groupId
                )
                repository.storage.putObj(operationStoragePO)
                repository.consumedBySlideState.value = newOperationsConsumed
            }

            2 -> {
                operationStoragePO = operationStoragePO.copy(
                    operationsConsumedByLockscreen = newOperationsConsumed,
                    lastConsumedIdByLockscreen = groupPo.groupId
                )
                repository.storage.putObj(operationStoragePO)
                repository.consumedByLockscreenState.value = newOperationsConsumed
            }
        }

        Logger2.d("OperationStorageRepository", "Consumption of ${groupPo.groupId} stored. ")
    }
}
