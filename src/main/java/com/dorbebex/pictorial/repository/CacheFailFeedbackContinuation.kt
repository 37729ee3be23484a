/*
 * Adds the given failed click-track entries to the repository's retry queue while holding
 * repository.lock, then saves the whole queue to clickTrackFailStorage and logs its size. A null
 * or empty list adds nothing, but the current queue is still saved and logged. An exception from
 * the offers or the save is logged and not rethrown.
 */
package com.dorbebex.pictorial.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import unnamed.LogUtil
import java.util.concurrent.TimeUnit

class CacheFailFeedbackContinuation(
    private val failed: List<GameRepository.TrackUrlFailCache>?,
    private val repository: GameRepository
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            failed?.takeUnless { it.isEmpty() }
        }.mapCatching { failedCache ->
            repository.lock.withLock {
                failedCache?.forEach { cache ->
                    repository.getRetryQueue().offer(
                        cache, repository.feedbackConfig.queueOfferTimeMills, TimeUnit.MILLISECONDS
                    )
                }
            }
        }.onSuccess {
            // This saves the whole queue, not just the new entries, so the stored list matches the
            // queue as it is now.
            repository.clickTrackFailStorage.putObj(repository.getRetryQueue().toList())
            LogUtil.d("GameRepository", "cacheFailFeedback fail queue size: ${repository.getRetryQueue().size}")
        }.onFailure {
            LogUtil.error("GameRepository", "cacheFailFeedback fail, unable to update & storage fail queue, error: $it")
        }
    }
}
