/*
 * Retries every cached failed track URL concurrently and caches again those that fail a second
 * time. Each entry gets its own async inside a coroutineScope. A false result or a caught
 * exception adds a fresh fail entry with the current time. After all entries finish, the new
 * failures go to cacheFailedTrackUrls and the counts are logged.
 */
package com.dorbebex.pictorial.repository

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import unnamed.LogUtil

internal class RetryAllFailedUrls(private val failCaches: List<GameRepository.TrackUrlFailCache>, private val repository: GameRepository) {

    suspend fun retry() {
        val failCacheList: MutableList<GameRepository.TrackUrlFailCache> = mutableListOf()
        // coroutineScope returns only after every child finishes, and awaitAll keeps input order,
        // so results[i] belongs to failCaches[i].
        val results = coroutineScope {
            failCaches.map { cache ->
                async {
                    try {
                        val result = repository.accessTrackUrl(cache.trackUrl, true)
                        if (!result) {
                            // The retried URL keeps its value but gets a new timestamp in place of
                            // the old one.
                            failCacheList.add(
                                GameRepository.TrackUrlFailCache(cache.trackUrl, System.currentTimeMillis())
                            )
                        }
                        result
                    } catch (e: Exception) {
                        LogUtil.error("GameRepository", "Failed to access trackUrl: ${cache.trackUrl}, error: ${e.message}")
                        failCacheList.add(
                            GameRepository.TrackUrlFailCache(cache.trackUrl, System.currentTimeMillis())
                        )
                        false
                    }
                }
            }.awaitAll()
        }

        LogUtil.info("GameRepository", "Retry results: ${results.joinToString()}, failedUrls: ${failCacheList.joinToString()}")
        // Runs even when the list is empty, so a fully successful retry passes an empty list.
        repository.cacheFailedTrackUrls(failCacheList)
        // For example, 3 URLs with 1 success log "1 successes, 2 failures".
        val successCount = results.count { it }
        LogUtil.info("GameRepository", "Retry results: $successCount successes, ${results.size - successCount} failures")
    }
}
