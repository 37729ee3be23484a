/*
 * Logs the ids of the incoming topics and of the repository's active bright topics, then stores
 * the active list, not the input, in brightTopicStorage.
 */
package unnamed

import com.dorbebex.pictorial.network.logic.model.TopicDto

internal suspend fun saveBrightTopicsCoroutine(topics: List<TopicDto>, repository: TopicRepository) {
    LogUtil.debug(
        "TopicRepository",
        "save topic data to brightTopicStorage: input: ${topics.map { it.id }.joinToString(",")}"
    )
    LogUtil.debug(
        "TopicRepository",
        "save topic data to brightTopicStorage: actual ${repository.activeBrightTopics.map { it.id }.joinToString(",")}"
    )
    repository.brightTopicStorage.putObj(repository.activeBrightTopics)
}
