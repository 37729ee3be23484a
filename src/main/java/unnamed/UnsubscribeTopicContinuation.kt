package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.UserSubscribeTopicReq

/**
 * The request carries the sign (as the repository's other topic requests do) and the topic id.
 */
suspend fun TopicRepository.unsubscribeTopic(topicId: Int) = apiService.unsubscribeTopic(UserSubscribeTopicReq(
    SignUtils.getSign(), topicId))
