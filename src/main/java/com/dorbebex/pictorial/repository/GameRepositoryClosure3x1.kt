/*
 * Rebuilds the repository's retry queue from persisted click-track failures. If nothing is stored,
 * the queue is left as it is. Otherwise the queue is cleared first, so an error later in the block
 * leaves it empty or partly filled; such errors are logged and not rethrown.
 */
package com.dorbebex.pictorial.repository

import kotlinx.coroutines.CoroutineScope
import unnamed.LogUtil

class GameRepositoryClosure3x1(
    private val repository: GameRepository
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // restore persisted click-track failures that have not expired yet
        repository.clickTrackFailStorage.getObj<List<GameRepository.TrackUrlFailCache>>()?.let { oldCache ->
            repository.getRetryQueue().clear()
            runCatching {
                val filterList = oldCache.filter {
                    // Keeps an entry only if it failed less than expiredTime milliseconds ago.
                    it.failTimeMills > System.currentTimeMillis() - repository.feedbackConfig.expiredTime
                }
                if (filterList.size < repository.feedbackConfig.queueMaxCapacity) {
                    repository.getRetryQueue().addAll(filterList)
                } else {
                    LogUtil.error(
                        "GameRepository", "fail json cache size is over capacity, drop last, size: ${filterList.size}"
                    )
                    // With a capacity of 100 and 150 recent entries, this keeps the first 99.
                    repository.getRetryQueue().addAll(
                        filterList.subList(0, repository.feedbackConfig.queueMaxCapacity - 1)
                    )
                }
                LogUtil.d("GameRepository", "init accessClickTrackUrlFailQueue size: ${repository.getRetryQueue().size}, before filtering: ${oldCache.size}")
            }.onFailure { e ->
                LogUtil.error("GameRepository", "init accessClickTrackUrlFailQueue failed: exception: $e")
            }
        }
    }
}
