package unnamed

suspend fun TopicRepository.recycleBrightTopicIssuesAction(): Unit {
        // Stores the current activeBrightTopics list in brightTopicStorage as one object.
        brightTopicStorage.putObj(activeBrightTopics)
    }
