/*
 * Trims the stored slide-pushed operation groups when their total count exceeds the local cache
 * limit from SystemParamsManager. It parses OperationStoragePO from repository.storage and first
 * removes the operations that ExpiredPicturesCollector flags. If the total is then within the
 * limit, it deletes the collected image files and saves the result. Otherwise it also removes the
 * operations that OldPicturesCollector flags against a cutoff opTime taken from the sorted list.
 * Both saving paths write the copy to storage and then publish the same lists to
 * slidePushedOperationsState.
 */
package com.dorbebex.pictorial.repository

import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.datamanager.network.entities.OperationGroupPO
import com.dorbebex.pictorial.datamanager.network.entities.OperationStoragePO
import unnamed.ErrorLogger
import unnamed.Logger2
import unnamed.FileDeleter

class OperationStorageRepositoryCleanupOperationsSlidePushedClosure2(
    val repository: OperationStorageRepository
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Captured once so that every expiry check in this pass compares against the same instant.
        val now = System.currentTimeMillis()
        val operationCountLimit = SystemParamsManager.getInstance().getLocalCacheMaxNumber()

        val bytes = repository.storage.get()
        var operationStoragePO: OperationStoragePO? = null
        if (bytes != null) {
            val json = String(bytes, Charsets.UTF_8)
            try {
                operationStoragePO = GsonUtil.gson.fromJson<OperationStoragePO>(
                    json,
                    OperationStorageRepositoryCleanupOperationsSlidePushedInvokeSuspendInlinedGetObjClosure2x1().type
                )
            } catch (e: Exception) {
                ErrorLogger.appendAndLogError(
                    e, StringBuilder("call inline method fromJson error msg: "), " json: ", json, "GsonUtil"
                )
            }
        }
        // Missing bytes and unparsable JSON both end here with nothing changed; a parse error is
        // only logged above.
        if (operationStoragePO == null) {
            return
        }

        // Copies each group and the outer list, so removeIf below edits these copies and not the
        // lists inside the parsed operationStoragePO.
        val operationsSlidePushed =
            operationStoragePO.operationsSlidePushed.map(Collection<OperationGroupPO>::toMutableList).toMutableList()
        // Counts operations across all groups; for example, groups of 2 and 3 with a limit of 5
        // give 5, so nothing is cleaned.
        if (operationsSlidePushed.flatten().size <= operationCountLimit) {
            Logger2.d("OperationStorageRepository", "Pushed slide operations' count doesn't reach limit. ")
            return
        }

        val imagePathList = ArrayList<String>()

        // One collector per group; each shares now and imagePathList, and its result decides
        // whether an operation is removed.
        operationsSlidePushed.forEach {
            val collector = ExpiredPicturesCollector(repository, now, imagePathList)
            it.removeIf { operation ->
                return@removeIf collector(operation)
            }
        }
        if (operationsSlidePushed.flatten().size <= operationCountLimit) {
            Logger2.d(
                "OperationStorageRepository",
                "Pushed slide operations' count will stay under limit after cleaning expired ones. "
            )
            imagePathList.forEach { imagePath: String ->
                Logger2.d("OperationStorageRepository", "Cleanup pushed slide operation according to expiration: $imagePath")
                FileDeleter.delete(imagePath)
            }

            operationStoragePO = operationStoragePO.copy(operationsSlidePushed = operationsSlidePushed)
            repository.storage.putObj(operationStoragePO)

            repository.slidePushedOperationsState.value = operationsSlidePushed
            return
        }

        Logger2.d(
            "OperationStorageRepository",
            "Pushed slide operations' count will stay under limit after cleaning earlier ones. "
        )
        // The total exceeds the limit here, so subList(limit, total) is non-empty; with a limit of
        // 3 and 5 operations it picks the fourth in sorted order, whose opTime becomes the cutoff.
        val oldestOperation = operationsSlidePushed.flatten().sortedWith(OpTimeDescComparator<Any>())
            .subList(operationCountLimit, operationsSlidePushed.flatten().size).first()

        operationsSlidePushed.forEach {
            val collector = OldPicturesCollector(oldestOperation.opTime, imagePathList)
            it.removeIf { operation ->
                return@removeIf collector(operation)
            }
        }
        // imagePathList still holds the paths gathered in the expiry pass, so those files are
        // deleted here too.
        imagePathList.forEach { imagePath: String ->
            Logger2.d("OperationStorageRepository", "Cleanup pushed lockscreen operation according to expiration: $imagePath")
            FileDeleter.delete(imagePath)
        }

        operationStoragePO = operationStoragePO.copy(operationsSlidePushed = operationsSlidePushed)
        repository.storage.putObj(operationStoragePO)

        repository.slidePushedOperationsState.value = operationsSlidePushed
    }
}
