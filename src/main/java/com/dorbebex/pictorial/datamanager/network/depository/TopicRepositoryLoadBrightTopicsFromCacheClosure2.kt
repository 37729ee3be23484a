/*
 * Appends the cached bright topics to activeBrightTopics and returns whether that collection
 * changed, so a missing cache adds nothing and yields false.
 */
package com.dorbebex.pictorial.datamanager.network.depository

import com.dorbebex.pictorial.network.logic.model.TopicDto
import kotlinx.coroutines.CoroutineScope
import unnamed.TopicRepository

class TopicRepositoryLoadBrightTopicsFromCacheClosure2(
    private val repository: TopicRepository
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val cacheList = repository.brightTopicStorage.getObj<List<TopicDto>>()
        return repository.activeBrightTopics.addAll(cacheList?.toList() ?: emptyList())
    }
}
