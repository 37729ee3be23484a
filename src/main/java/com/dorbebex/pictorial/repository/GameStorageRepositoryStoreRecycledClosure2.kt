/*
 * Marks a stored picture group as recycled, which lets the next over-limit cleanup delete it along
 * with its image files. The stored state is decoded from UTF-8 JSON. The call returns without
 * writing if the store is absent or unreadable, or if the groupId is not among gamePictorials. It
 * then appends a RECYCLED state, saves the copy, and replaces the repository's in-memory recycled
 * state.
 */
package com.dorbebex.pictorial.repository

import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.datamanager.network.entities.GameStoragePO
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupState
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupStatePO
import unnamed.ErrorLogger
import unnamed.Logger2

private const val TAG = "GameStorageRepository"

/**
 * 存储图册对应状态为已回收。
 */
class GameStorageRepositoryStoreRecycledClosure2(
    val repository: GameStorageRepository,
    val groupId: String
) : suspend () -> Unit {

    override suspend fun invoke() {
        // 检查并获取本地图册与相关状态。
        val bytes = repository.storage.get()
        val parsedState: GameStoragePO? = if (bytes != null) {
            val json = String(bytes, Charsets.UTF_8)
            try {
                GsonUtil.gson.fromJson<GameStoragePO>(
                    json,
                    GameStorageRepositoryStoreRecycledInvokeSuspendInlinedGetObjClosure2x1().type
                )
            } catch (e: Exception) {
                ErrorLogger.logError(
                    e,
                    StringBuilder("call inline method fromJson error msg: "),
                    " json: ",
                    json,
                    "GsonUtil"
                )
                null
            }
        } else {
            null
        }
        val savedState = parsedState ?: return // 取到null时，存储的图册还不存在，无需处理。
        // The lookup matches on groupId, and find returns the first matching group.
        val group = savedState.gamePictorials.find { groupId == it.groupId }

        group ?: run {
            Logger2.d(TAG, "Recycling of $groupId failed: not found. ")
            return // 不处理。
        }

        // 图册存在，则存储回收状态。
        val newRecycledGameStates = savedState.gamesRecycled.toMutableList().apply {
            // The recycled state takes the group's endTime as its expiry, with no further limit.
            add(PictorialGroupStatePO(groupId, PictorialGroupState.RECYCLED, group.endTime))
        }

        // Persisting comes before updating the in-memory value, so subscribers only see a list
        // that putObj has accepted.
        repository.storage.putObj(
            savedState.copy(
                gamesRecycled = newRecycledGameStates
            )
        )

        // 本地改存储成功后，内存中的Flow也要更新，才能被订阅到。
        repository.gamesRecycledState.value = newRecycledGameStates

        Logger2.d(TAG, "Recycling of $groupId stored. ")
    }
}
