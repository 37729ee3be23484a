/*
 * Prunes the locally stored picture groups once their count passes a configured limit, and drops
 * expired consumption states on every run. invoke reads the bytes from repository.storage and
 * decodes them as UTF-8 JSON into a GameStoragePO. If nothing is stored or parsing fails, it
 * returns without writing. Over the limit, the groups are split into a delete list and a retain
 * list, the image files of the deleted groups are removed, and a trimmed copy of the state
 * replaces the stored one.
 */
package com.dorbebex.pictorial.repository

import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.datamanager.network.entities.GameStoragePO
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupPO
import unnamed.ErrorLogger
import unnamed.FileDeleter
import unnamed.Logger2

private const val TAG = "GameStorageRepository"

/**
 * 删除本地已收到的图册。
 *
 * 1. 在储存图册的数量超过上限时进行。
 * 2. 删除策略：
 * ```
 *   删已回收的和已过期的。
 *   仍超出上限时，从图册的尾部删。
 * ```
 *
 * 删除图册时，被删图册的本地路径所指图片随之删除。
 *
 * 无论是否超出上限，都删除已过期的消费状态。
 */
class GameStorageRepositoryCleanupClosure2(
    val repository: GameStorageRepository
) : suspend () -> Unit {

    override suspend fun invoke() {
        val toDelete = mutableListOf<PictorialGroupPO>()
        // This is a var because trimming replaces it with its first maxTotal entries.
        var toRetain = mutableListOf<PictorialGroupPO>()

        // 检查并获取本地图册与相关状态。
        val bytes = repository.storage.get()
        val parsedState: GameStoragePO? = if (bytes != null) {
            val json = String(bytes, Charsets.UTF_8)
            try {
                // The TypeToken subclass supplies the generic GameStoragePO type that Gson needs
                // for decoding.
                GsonUtil.gson.fromJson<GameStoragePO>(
                    json,
                    GameStorageRepositoryCleanupInvokeSuspendInlinedGetObjClosure2x1().type
                )
            } catch (e: Exception) {
                ErrorLogger.logError(
                    e,
                    StringBuilder("call inline method fromJson error msg: "),
                    " json: ",
                    json,
                    "GsonUtil"
                )
                // A parse failure is logged with the raw JSON and treated the same as an empty
                // store.
                null
            }
        } else {
            null
        }
        // A missing or unreadable store ends the run here, so no files or states are touched.
        val savedState = parsedState ?: return

        // 计算待删图册组，低于设定上限则无需执行清理。
        val maxTotal = SystemParamsManager.getInstance().localCacheMaxNumber

        // 计算待删图册（及状态）时的基准。
        val currentTimeseconds = System.currentTimeMillis()

        // Example: with maxTotal 3 and six groups, one recycled and one with endTime before now,
        // four are retained. The tail trim then moves the last of these to toDelete and keeps the
        // first three.
        if (savedState.gamePictorials.size > maxTotal) {
            // 删除。
            // 先删除已经回收的图册。
            val recycled = savedState.gamesRecycled.map { it.groupId }
            // A recycled group goes to toDelete whatever its endTime. The expiry check only
            // applies to groups that are not recycled.
            for (group in savedState.gamePictorials) {
                if (recycled.contains(group.groupId)) {
                    toDelete.add(group)
                } else if (group.endTime < currentTimeseconds) {
                    // 删除过期的图册。
                    toDelete.add(group)
                } else {
                    toRetain.add(group)
                }
            }

            // 仍超出上限时，删除末尾多出的图册。
            if (toRetain.size > maxTotal) {
                // Trimming from the tail keeps the earliest groups in their stored order.
                toDelete.addAll(toRetain.takeLast(toRetain.size - maxTotal))
                toRetain = toRetain.subList(0, maxTotal)
            }

            // 删除本地存储文件。
            for (group in toDelete) {
                Logger2.d(TAG, "To delete local path of ${group.groupId}. ")
                for (picture in group.imageList) {
                    // Only the image files of deleted groups are removed. Files of retained groups
                    // stay on disk.
                    FileDeleter.delete(picture.localPath)
                    Logger2.d(TAG, "Group ${group.groupId}'s local path [${picture.localPath}] removed. ")
                }
            }

            // 记录保留的图册。
            Logger2.d(TAG, "To retain: ${toRetain.map { it.groupId }}")

            // 储存，替换当前列表。
            repository.storage.putObj(
                savedState.copy(
                    gamePictorials = toRetain,
                    // 删除已过期的对应状态。
                    gamesConsumed = savedState.gamesConsumed.filter { it.endTime >= currentTimeseconds },
                    gamesRecycled = listOf()
                )
            )

            // The written state clears gamesRecycled, since every recycled group was deleted
            // above. Consumption states whose endTime equals now are kept.
            Logger2.d(TAG, "Cleanup done. ")
        } else {
            // 无需删除本地已收到的图册，但仍应删除已过期的状态。
            repository.storage.putObj(
                savedState.copy(
                    // 删除已过期的对应状态。
                    gamesConsumed = savedState.gamesConsumed.filter { it.endTime >= currentTimeseconds }
                )
            )

            // In this branch groups and recycled states are written back unchanged. Only
            // consumption states with endTime before now are dropped.
            Logger2.d(
                TAG,
                "Size of game pictorials (${savedState.gamePictorials.size}) " +
                        "still smaller than $maxTotal. " +
                        "No need to cleanup. "
            )
        }
    }
}
