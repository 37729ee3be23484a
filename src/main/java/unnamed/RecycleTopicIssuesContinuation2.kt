/*
 * Saves the repository's active topics to its topic storage.
 */
package unnamed

suspend fun recycleTopicIssuesContinuation2(repository: TopicRepository) {
    repository.apply {
        topicStorage.putObj(activeTopics)
    }
}
