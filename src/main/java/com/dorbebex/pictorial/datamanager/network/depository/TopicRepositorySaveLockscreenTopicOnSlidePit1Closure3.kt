/*
 * Merges newly fetched lockscreen slide topics into the stored list while holding the repository
 * mutex, then logs and asks the database to refresh. New topics come first, and stored topics
 * whose id is a key in topicsById are dropped: stored [1, 2] with new [2'] keyed by 2 gives [2',
 * 1].
 */
package com.dorbebex.pictorial.datamanager.network.depository

import com.dorbebex.pictorial.network.logic.model.TopicDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import unnamed.LogUtil
import unnamed.OsDbManager
import unnamed.TopicRepository

class TopicRepositorySaveLockscreenTopicOnSlidePit1Closure3(
    val repository: TopicRepository,
    val newTopics: ArrayList<TopicDto>,
    val topicsById: LinkedHashMap<Int, TopicDto>
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(coroutineScope: CoroutineScope): Any? {
        repository.getMutex().withLock {
            // Keep only stored topics that are not being replaced by the new ones
            val topics = repository.brightTopicOnSlideStorage.getObj<List<TopicDto>>()
                ?.filter { topicsById[it.id] == null }.orEmpty()
            repository.brightTopicOnSlideStorage.putObj(newTopics + topics)
        }
        LogUtil.d("TopicRepository", "Lockscreen topic on slide Pit1 changed. Notify. ")
        // This runs after the lock is released, so the database update does not hold the mutex;
        // its return value becomes the closure's result.
        return OsDbManager.updateFirstPictorial2DB(true, null)
    }
}
