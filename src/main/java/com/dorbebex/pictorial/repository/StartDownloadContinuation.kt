/*
 * Sends a click-track request for a pictorial group with event code "40002", its position from the
 * provider and the trumpet flag. The position is 0 when there is no provider or it returns null,
 * and the request is skipped when no URL is built.
 */
package com.dorbebex.pictorial.repository

import kotlinx.coroutines.CoroutineScope
import unnamed.PictorialGroupData
import unnamed.PictorialPositionProvider

class StartDownloadContinuation(
    private val repository: GameRepository,
    private val pictorial: PictorialGroupData,
    private val headset: PictorialPositionProvider?,
    private val trumpet: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val pos = headset?.positionOf(pictorial) ?: 0
        val callback = GameRepository.buildClickTrackUrl(pictorial, "40002", pos, trumpet)
        if (callback != null) {
            repository.accessTrackUrl(callback)
        }
    }
}
