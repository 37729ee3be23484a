/*
 * Records one operation group as recycled. It parses the stored object and looks the group id up
 * among slide, pushed slide, lockscreen and pushed lockscreen operations. It then adds an entry
 * with code 2 and the group's end time, keeping at most 500 entries. Expired entries are dropped,
 * and the list is saved with the id as lastRecycledId and published to recycledState. Missing
 * storage, a parse error, an unknown id or an id already recycled ends the call with nothing
 * written.
 */
package com.dorbebex.pictorial.repository

import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.datamanager.network.entities.OperationGroupStatePO
import com.dorbebex.pictorial.datamanager.network.entities.OperationStoragePO
import unnamed.ErrorLogger
import unnamed.PictorialLog

class OperationStorageRepositoryStoreRecycledClosure2(
    private val repository: OperationStorageRepository,
    private val groupId: String
) : suspend () -> Unit {

    override suspend fun invoke() {
        // 读取现有数据
        val data = repository.storage.get()
        val input = data?.let { String(it) }
        val storagePO = input?.let {
            try {
                GsonUtil.gson.fromJson<OperationStoragePO>(it, object : TypeToken<OperationStoragePO>() {}.type)
            } catch (e: Exception) {
                ErrorLogger.logError(
                    e,
                    StringBuilder("call inline method fromJson error msg: "),
                    " json: ",
                    it,
                    "GsonUtil"
                )
                null
            }
        } ?: return

        // Taken once, so every expiry check below compares against the same instant.
        val now = System.currentTimeMillis()

        // The first match in this concatenation order wins if an id appears in several lists.
        val group =
            (storagePO.operationsSlide.flatten() + storagePO.operationsSlidePushed.flatten() + storagePO.operationsLockscreen + storagePO.operationsLockscreenPushed).find { it.groupId == groupId }
        if (group == null) {
            PictorialLog.d("OperationStorageRepository", "Recycling of $groupId failed: not found. ")
            return
        }

        val oldRecycled = storagePO.operationsRecycled
        val newRecycled = storagePO.operationsRecycled.toMutableList().also { list ->
            val state = OperationGroupStatePO(group.groupId, 2, group.endTime)
            if (oldRecycled.find { group.groupId == it.groupId } != null) {
                PictorialLog.d("OperationStorageRepository", "Recycling of ${group.groupId} already stored. ")
                // This return leaves invoke itself, not just the also block, so nothing is saved.
                return
            }
            if (oldRecycled.size >= 500) {
                // 形成环装结构，去除最老的记录
                val previousIndex = list.indexOfFirst { storagePO.lastRecycledId == it.groupId }
                list[(previousIndex + 1) % 500] = state
            } else {
                list.add(state)
            }
            // 清除已结束的
            list.removeIf { recycledPo -> recycledPo.endTime < now }
        }

        storagePO.copy(
            operationsRecycled = newRecycled,
            lastRecycledId = group.groupId
        ).let {
            repository.storage.putObj(it)
            repository.recycledState.value = newRecycled
        }

        PictorialLog.d("OperationStorageRepository", "Recycling of ${group.groupId} stored. ")
    }
}
