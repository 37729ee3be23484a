/*
 * Sends a click-track request for a pictorial group with event code "30001" and the pictorial
 * number, and skips it when no URL is built. It then marks the stored game entry whose groupId
 * equals the pictorial id as consumed.
 */
package com.dorbebex.pictorial.repository

import kotlinx.coroutines.CoroutineScope
import unnamed.PictorialGroupData

class ConsumeBySlideContinuation(
    private val repository: GameRepository,
    private val pictorial: PictorialGroupData,
    private val pictorialNumber: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val failCallback = GameRepository.buildClickTrackUrl(pictorial, "30001", pictorialNumber, false)
        if (failCallback != null) {
            repository.accessTrackUrl(failCallback)
        }

        // mark the matching stored group as consumed
        val gameUser = repository.storageRepository.loadGameStorage()
        val relatedPictorial = gameUser.gamePictorials.find { it.groupId == pictorial.id }
        // If no stored entry matches, storage is left unchanged.
        if (relatedPictorial != null) {
            repository.storageRepository.storeConsumed(relatedPictorial)
        }
    }
}
