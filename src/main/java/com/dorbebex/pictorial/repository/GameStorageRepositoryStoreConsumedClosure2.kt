/*
 * Records a picture group as consumed in the stored state and mirrors the new list into the
 * repository's in-memory consumption state. The stored JSON is decoded the same way as in the
 * other repository closures. The call returns without writing if the store is absent or
 * unreadable, or if an entry for the same groupId already exists. Otherwise it appends a CONSUMED
 * state, saves the copy, and then replaces the in-memory value.
 */
package com.dorbebex.pictorial.repository

import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.datamanager.network.entities.GameStoragePO
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupPO
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupState
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupStatePO
import unnamed.ErrorLogger
import unnamed.Logger2

private const val TAG = "GameStorageRepository"

/**
 * 存储图册对应状态为已消费。
 */
class GameStorageRepositoryStoreConsumedClosure2(
    val repository: GameStorageRepository,
    val group: PictorialGroupPO
) : suspend () -> Unit {

    override suspend fun invoke() {
        // 检查并获取本地图册与相关状态。
        val bytes = repository.storage.get()
        val parsedState: GameStoragePO? = if (bytes != null) {
            val json = String(bytes, Charsets.UTF_8)
            try {
                GsonUtil.gson.fromJson<GameStoragePO>(
                    json,
                    GameStorageRepositoryStoreConsumedInvokeSuspendInlinedGetObjClosure2x1().type
                )
            } catch (e: Exception) {
                ErrorLogger.logError(
                    e,
                    StringBuilder("call inline method fromJson error msg: "),
                    " json: ",
                    json,
                    "GsonUtil"
                )
                // A parse failure is logged with the raw JSON and skips the update entirely.
                null
            }
        } else {
            null
        }
        val savedState = parsedState
            ?: return // 取到null时，存储的图册还不存在，无需处理。

        // Because of this check, this path adds at most one consumption entry per groupId.
        if (savedState.gamesConsumed.any { it.groupId == group.groupId }) {
            Logger2.d(TAG, "Consumption of ${group.groupId} already stored. ")
            return
        }

        // 尚未存储时，追加已消费的状态。
        val newConsumedGameStates = savedState.gamesConsumed.toMutableList().apply {
            // The entry expires at the earlier of the group's endTime and now plus the parameter
            // times 1000. Example: with a parameter of 30 and now at 1,000,000, the candidate is
            // 1,030,000, so a group ending at 1,010,000 keeps 1,010,000.
            add(
                PictorialGroupStatePO(
                    group.groupId,
                    PictorialGroupState.CONSUMED,
                    minOf(
                        group.endTime,
                        System.currentTimeMillis() +
                                (SystemParamsManager.getInstance().switchLazy.value.value as Number).toLong() * 1000L
                    )
                )
            )
        }
        // The store is written first, so the in-memory value changes only after putObj returns.
        repository.storage.putObj(
            savedState.copy(
                gamesConsumed = newConsumedGameStates
            )
        )

        // 本地改存储成功后，内存中的Flow也要更新，才能被订阅到。
        repository.gamesConsumedState.value = newConsumedGameStates

        Logger2.d(TAG, "Consumption of ${group.groupId} stored. ")
    }
}
