/*
 * This does the same as StartDownloadContinuation but uses event code "40001". The position comes
 * from the provider, or is 0 when there is none or it returns null, and nothing is sent when
 * buildClickTrackUrl returns null.
 */
package com.dorbebex.pictorial.repository

import kotlinx.coroutines.CoroutineScope
import unnamed.PictorialGroupData
import unnamed.PictorialPositionProvider

class StartReportContinuation(
    private val repository: GameRepository,
    private val pictorial: PictorialGroupData,
    private val headset: PictorialPositionProvider?,
    private val trumpet: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val pos = headset?.positionOf(pictorial) ?: 0
        val callback = GameRepository.buildClickTrackUrl(pictorial, "40001", pos, trumpet)
        if (callback != null) {
            repository.accessTrackUrl(callback)
        }
    }
}
