/*
 * Suspending task that merges newly pushed slide operation groups into the stored slide list and
 * saves the result. It reads OperationStoragePO from the repository's storage and drops cached
 * groups whose groupId appears anywhere in the pushed batch. It then merges the cached and pushed
 * sublists by the pitNum of each sublist's first element, removing expired groups along the way.
 * The merged list is written back to storage and published to slidePushedOperationsState. When
 * storage holds no object, nothing happens.
 */
package com.dorbebex.pictorial.repository

import com.dorbebex.pictorial.datamanager.network.entities.OperationGroupPO
import com.dorbebex.pictorial.datamanager.network.entities.OperationStoragePO

internal class OperationStorageRepositoryAppendPushedSlideOperationListClosure2(
    private val repository: OperationStorageRepository,
    private val operationsList: List<List<OperationGroupPO>>
) : suspend () -> Unit {

    override suspend fun invoke() {
        with(repository) {
            val po = storage.getObj<OperationStoragePO>()
            if (po != null) {
                val now = System.currentTimeMillis()
                val pushedOperationsList = operationsList
                val pushedMap = pushedOperationsList.flatten().associateBy { it.groupId }
                // Drop cached groups that are replaced by the pushed ones
                val cachedOperationsList = po.operationsSlidePushed
                    .map { l -> l.filter { !pushedMap.containsKey(it.groupId) } }
                    .filter { it.isNotEmpty() }
                val newOperationsList = mutableListOf<List<OperationGroupPO>>()
                var i = 0
                var j = 0
                // Merge both lists by pit number
                while (i < cachedOperationsList.size && j < pushedOperationsList.size) {
                    val cachedTime = cachedOperationsList[i][0].pitNum
                    val pushedTime = pushedOperationsList[j][0].pitNum
                    // Equal pitNum joins both sublists into one entry with the pushed groups
                    // first; for example, cached pit 3 and pushed pit 3 become a single pit 3
                    // entry.
                    if (cachedTime == pushedTime) {
                        newOperationsList.add((pushedOperationsList[j++] + cachedOperationsList[i++]).filterNot { it.isExpired(now) })
                    } else if (cachedTime >= pushedTime) {
                        newOperationsList.add(pushedOperationsList[j++].filterNot { it.isExpired(now) })
                    } else {
                        newOperationsList.add(cachedOperationsList[i++].filterNot { it.isExpired(now) })
                    }
                }
                // Whichever list still has sublists left has them appended, and they are also
                // filtered for expiry.
                if (i < cachedOperationsList.size) {
                    newOperationsList.addAll(cachedOperationsList.subList(i, cachedOperationsList.size).map { l -> l.filterNot { operation -> operation.isExpired(now) } })
                }
                if (j < pushedOperationsList.size) {
                    newOperationsList.addAll(pushedOperationsList.subList(j, pushedOperationsList.size).map { l -> l.filterNot { operation -> operation.isExpired(now) } })
                }
                val newPO = po.copy(operationsSlidePushed = newOperationsList)
                storage.putObj(newPO)
                slidePushedOperationsState.value = newOperationsList
            }
        }
    }
}
