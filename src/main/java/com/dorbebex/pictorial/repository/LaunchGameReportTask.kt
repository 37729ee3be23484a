package com.dorbebex.pictorial.repository

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import unnamed.PictorialGroupData
import unnamed.PictorialPositionProvider

/**
 * After a game was opened from the magazine: its open is reported to the game centre (event
 * 40003) when the screen asks for the report.
 */
class LaunchGameReportTask(
    private val repository: GameRepository,
    private val group: PictorialGroupData,
    private val needReport: Boolean,
    private val activity: Activity,
    private val clickReportCode: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!needReport) return
        val pos = (activity as? PictorialPositionProvider)?.positionOf(group) ?: 0
        val url = GameRepository.buildClickTrackUrl(group, "40003", pos, clickReportCode == 10) ?: return
        repository.accessTrackUrl(url)
    }
}
