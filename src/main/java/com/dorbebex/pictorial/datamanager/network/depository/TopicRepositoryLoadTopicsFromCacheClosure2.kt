/*
 * Appends the topics cached in topicStorage to activeTopics and returns addAll's result, which is
 * false when nothing was added, as when the cache is absent.
 */
package com.dorbebex.pictorial.datamanager.network.depository

import com.dorbebex.pictorial.network.logic.model.TopicDto
import kotlinx.coroutines.CoroutineScope
import unnamed.TopicRepository

class TopicRepositoryLoadTopicsFromCacheClosure2(
    private val repository: TopicRepository
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val cacheList = repository.topicStorage.getObj<List<TopicDto>>()
        return repository.activeTopics.addAll(cacheList?.toList() ?: emptyList())
    }
}
