/*
 * Replaces the stored slide and lockscreen operation lists in one suspend step. It reads and
 * parses the saved storage object, then deletes local image files that nothing to be stored still
 * references. Any previously stored slide group that already carries game info is kept in place of
 * its new version. The merged object is then written back and both lists are published to the
 * repository's state holders. If nothing is stored or parsing fails, the call returns without
 * deleting, writing or publishing anything.
 */
package com.dorbebex.pictorial.repository

import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.datamanager.network.entities.OperationGroupPO
import com.dorbebex.pictorial.datamanager.network.entities.OperationStoragePO
import unnamed.ErrorLogger
import unnamed.FileDeleter
import unnamed.PictorialLog

/**
 * 运营设备本地存储
 **/
class OperationStorageRepositoryStoreOperationListClosure2(
    private val repository: OperationStorageRepository,
    private val slideOperations: List<List<OperationGroupPO>>,
    private val lockscreenOperations: List<OperationGroupPO>
) : suspend () -> Unit {

    override suspend fun invoke() {
        // 读取现有数据
        val data = repository.storage.get()
        val input = data?.let { String(it) }
        // A parse failure is logged and turned into null, so it ends the call through the return
        // below, like absent data.
        val storagePO = input?.let {
            try {
                GsonUtil.gson.fromJson<OperationStoragePO>(
                    it,
                    OperationStorageRepositoryStoreOperationListInvokeSuspendInlinedGetObjClosure2x1().type
                )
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
        PictorialLog.d(
            "OperationStorageRepository",
            "To store slide: ${slideOperations.map { group -> group.map { it.groupId } }}"
        )
        PictorialLog.d("OperationStorageRepository", "To store lockscreen: ${lockscreenOperations.map { it.groupId }}")

        // 清理已移除的运营物料(列表中不存在但备份中存在的)
        val oldSlidePaths =
            storagePO.operationsSlide.flatten().map { it.imageList.orEmpty() }.flatten().map { it.localPath }
        // Paths are taken from the group that will actually be stored: an old group with game info
        // replaces the new one. For example, if old group A has game info and image a.png, a.png
        // is kept even though the new A lists b.png.
        val newSlidePaths =
            slideOperations.flatten().map { group ->
                val prev = storagePO.operationsSlide.flatten().lastOrNull { it.groupId == group.groupId }
                if (prev?.gameInfo != null) prev else group
            }.map { it.imageList.orEmpty() }.flatten().map { it.localPath }
        // Paths only in the old backup are deleted; a path kept by any group to be stored survives even if
        // its old group was dropped.
        val toRemoveSlide = oldSlidePaths.filter { path -> !newSlidePaths.contains(path) }
        for (path in toRemoveSlide) {
            PictorialLog.d("OperationStorageRepository", "Delete removed slide operation: $path")
            FileDeleter.delete(path)
        }

        val oldLockscreenPaths =
            storagePO.operationsLockscreen.map { it.imageList.orEmpty() }.flatten().map { it.localPath }
        val newLockscreenPaths =
            lockscreenOperations.map { it.imageList.orEmpty() }.flatten().map { it.localPath }
        // Lockscreen groups are never retained, so every old lockscreen path missing from the new
        // list is deleted. Old [x, y] with new [y, z] deletes only x.
        val toRemoveLockscreen = oldLockscreenPaths.filter { path -> !newLockscreenPaths.contains(path) }
        for (path in toRemoveLockscreen) {
            PictorialLog.d("OperationStorageRepository", "Delete removed lockscreen operation: $path")
            FileDeleter.delete(path)
        }

        // 已有游戏信息的运营组保留旧的
        val prevSlideOperations = storagePO.operationsSlide.flatten().associateBy { it.groupId }
        val slideOperationsDiff = slideOperations.map { group ->
            group.map {
                if (prevSlideOperations.containsKey(it.groupId) && prevSlideOperations[it.groupId]?.gameInfo != null) {
                    prevSlideOperations[it.groupId]!!
                } else it
            }
        }

        // Only the two operation lists are replaced; pushed and recycled data carry over
        // unchanged.
        storagePO.copy(
            operationsSlide = slideOperationsDiff,
            operationsLockscreen = lockscreenOperations
        ).let {
            // State is set only after putObj returns, so if writing throws, the state holders keep
            // their old lists.
            repository.storage.putObj(it)
            repository.slideOperationsState.value = slideOperationsDiff
            repository.lockscreenOperationsState.value = lockscreenOperations
        }

        PictorialLog.d("OperationStorageRepository", "Operation list stored. ")
    }
}
