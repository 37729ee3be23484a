package com.dorbebex.pictorial.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.LogUtil

/**
 * One batch of the click track URLs that failed before: each is accessed again, side by side
 * (a retry that fails again is not queued again); the batch ends when all have answered.
 */
class RetryBatchTask(
    private val batch: List<GameRepository.TrackUrlFailCache>,
    private val repository: GameRepository,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        batch.forEach { cache ->
            scope.launch {
                val ok = repository.accessTrackUrl(cache.trackUrl, fromRetry = true)
                LogUtil.d("GameRepository", "retry ${cache.trackUrl}: $ok")
            }
        }
    }
}
