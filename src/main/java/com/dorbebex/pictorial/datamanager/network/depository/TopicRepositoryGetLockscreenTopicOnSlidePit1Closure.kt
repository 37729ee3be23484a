/*
 * Converts the cached on-slide topic list into PictorialGroupData while holding the repository
 * mutex, and publishes the list through an AtomicReference so the caller can read it after invoke
 * returns.
 */
package com.dorbebex.pictorial.datamanager.network.depository

import com.dorbebex.pictorial.datamanager.network.entities.fromTempToPictorialGroupDto
import com.dorbebex.pictorial.network.logic.model.TopicDto
import com.dorbebex.pictorial.network.logic.model.toPictorialGroupTempDto
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import unnamed.PictorialGroupData
import unnamed.TopicRepository

/**
 * Reads the cached slide topics under the repository lock and hands them back as entities.
 */
class TopicRepositoryGetLockscreenTopicOnSlidePit1Closure(
    private val repository: TopicRepository,
    private val result: AtomicReference<List<PictorialGroupData>?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        repository.getMutex().withLock {
            // A missing cache becomes an empty list, so result is set to an empty list rather than
            // left null.
            val cacheList = repository.brightTopicOnSlideStorage.getObj<List<TopicDto>>() ?: emptyList()

            val topicList = mutableListOf<PictorialGroupData>()

            for (topic in cacheList) {
                // Each TopicDto goes through a temp DTO before becoming an entity, and cache order
                // is kept.
                topicList.add(fromTempToPictorialGroupDto(topic.toPictorialGroupTempDto()).toEntity())
            }

            result.set(topicList)
        }
    }
}
