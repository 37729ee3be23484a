package unnamed

/**
 * Page ids of the topic screens whose cancel-subscription dialog reports the topic and issue ids
 * (TopicUtils' keep button): the topic page "119" (SubscribeTopicCoroutine's page) and the topic's
 * issue collection "118".
 */
object IssueUtils {
    const val TOPIC_GROUP = "119"
    const val AUTHOR_GROUP = "118"
}
