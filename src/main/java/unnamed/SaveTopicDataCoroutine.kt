/*
 * Logs the ids passed in and the repository's active topic ids, then stores the repository's
 * active topics, not the input list, in topic storage.
 */
package unnamed

import com.dorbebex.pictorial.network.logic.model.TopicDto

suspend fun saveTopicData(data: List<TopicDto>, repo: TopicRepository) {
    Logger2.d("TopicRepository", "save topic data to topicStorage: input: ${data.map { it.id }.joinToString(",")}")
    Logger2.d("TopicRepository", "save topic data to topicStorage: actual: ${repo.activeTopics.map { it.id }.joinToString(",")}")
    repo.topicStorage.putObj(repo.activeTopics)
}
