/*
 * Runs as one job on the repository's channel: it reads the stored state, puts the new groups
 * before the old ones they don't replace, saves that with the new start pit and gap, then
 * publishes it to the flows.
 */
package com.dorbebex.pictorial.repository

import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.datamanager.network.entities.GameStoragePO
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupPO
import unnamed.LogUtil

/**
 * Merges new game pictorials into the stored ones and publishes the updated state.
 */
class GameStorageRepositoryAppendGamePictorialsClosure3(
    val repository: GameStorageRepository,
    val gamePictorials: List<PictorialGroupPO>,
    val startPitNum: Int,
    val gap: Int
) : suspend () -> Unit {

    override suspend fun invoke() {
        // If nothing is stored or it fails to parse, the job does nothing.
        repository.parseGameStoragePO(repository.storage.get(), object : TypeToken<GameStoragePO>(){}.type)?.also {
            val addedMap = gamePictorials.associateBy { it.groupId } // o(n) -> o(1)
            // should not add repeated pictorials:
            val retained = it.gamePictorials.filter { !addedMap.containsKey(it.groupId) } // o(n), order should be kept
            // New groups win on a shared groupId: new [B,C] with stored [A,B] gives [B,C,A].
            val updatedGamePictorials = gamePictorials + retained
            repository.storage.putObj(it.copy(
                startPitNum = startPitNum,
                gap = gap,
                gamePictorials = updatedGamePictorials
            ))
            // The file keeps the raw value, but the flow is clamped to at least 1, so 0 publishes
            // 1.
            repository._startPitNum.value = if (startPitNum >= 1) startPitNum else 1
            repository._gap.value = if (gap >= 1) gap else 1
            repository._gamePictorials.value = updatedGamePictorials
            LogUtil.d(GameStorageRepository.TAG, "Game pictorials stored. ")
        }
    }
}
