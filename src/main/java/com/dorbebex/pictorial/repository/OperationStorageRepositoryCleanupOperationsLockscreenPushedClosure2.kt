/*
 * Suspending task that trims the stored lockscreen-pushed operation groups to the
 * localCacheMaxNumber limit and deletes their image files. Nothing changes unless the count
 * exceeds the limit. Expired groups are removed first; if that is enough, their images are deleted
 * and the shorter list is saved. Otherwise, every group whose opTime is at or before that of the
 * entry at index limit, in newest-first order, is also removed. All collected images are then
 * deleted, and the list is saved and published to lockscreenPushedOperationsState.
 */
package com.dorbebex.pictorial.repository

import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.datamanager.network.entities.OperationStoragePO
import unnamed.FileDeleter
import unnamed.LogUtil

internal class OperationStorageRepositoryCleanupOperationsLockscreenPushedClosure2(
    private val repository: OperationStorageRepository
) : suspend () -> Unit {

    override suspend fun invoke() {
        with(repository) {
            val now = System.currentTimeMillis()
            val maxNumberLimit = SystemParamsManager.getInstance().localCacheMaxNumber
            // A missing stored object ends the task without any change.
            val po = storage.getObj<OperationStoragePO>() ?: return
            val operationsCache = po.operationsLockscreenPushed.toMutableList()
            if (operationsCache.size <= maxNumberLimit) {
                LogUtil.d("OperationStorageRepository", "Pushed lockscreen operations' count doesn't reach limit. ")
                return
            }
            // Remove expired operations
            val picturesToBeDeleted = ArrayList<String>()
            operationsCache.removeIf {
                if (it.isExpired(now)) {
                    picturesToBeDeleted.addAll(it.imageList?.map { image -> image.localPath }.orEmpty())
                    true
                } else {
                    false
                }
            }
            if (operationsCache.size <= maxNumberLimit) {
                LogUtil.d("OperationStorageRepository", "Pushed lockscreen operations' count will stay under limit after cleaning expired ones. ")
                picturesToBeDeleted.forEach {
                    LogUtil.d("OperationStorageRepository", "Cleanup pushed lockscreen operation according to expiration: $it")
                    FileDeleter.delete(it)
                }
                val newPO = po.copy(operationsLockscreenPushed = operationsCache)
                storage.putObj(newPO)
                lockscreenPushedOperationsState.value = operationsCache
                return
            }
            // Remove oldest ones
            LogUtil.d("OperationStorageRepository", "Pushed slide operations' count will stay under limit after cleaning earlier ones. ")
            // With a limit of 3 and five remaining groups sorted newest first, index 3 is the
            // fourth-newest group; removing it and every group at or before its opTime keeps at
            // most three, and fewer when opTime values tie.
            val maxNumberCutoff = operationsCache.sortedByDescending { it.opTime }[maxNumberLimit]
            operationsCache.removeIf {
                if (it.opTime <= maxNumberCutoff.opTime) {
                    picturesToBeDeleted.addAll(it.imageList?.map { image -> image.localPath }.orEmpty())
                    true
                } else {
                    false
                }
            }
            // This deletes images from both expired and oldest groups, because the list filled
            // during the expiry pass is reused here.
            picturesToBeDeleted.forEach {
                LogUtil.d("OperationStorageRepository", "Cleanup pushed lockscreen operation according to maximum local cache: $it")
                FileDeleter.delete(it)
            }
            val newPO = po.copy(operationsLockscreenPushed = operationsCache)
            storage.putObj(newPO)
            lockscreenPushedOperationsState.value = operationsCache
        }
    }
}
