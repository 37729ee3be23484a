package unnamed

suspend fun TopicRepository.recycleBrightTopicIssuesAction(): Unit {
        // Stores the current activeBrightTopics list in topicCache as one object.
        topicCache.putObj(activeBrightTopics)
    }
