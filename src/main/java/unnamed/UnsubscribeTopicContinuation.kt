package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.UserSubscribeTopicReq

/**
 * The request carries the current user id from PictorialAccountDepository and the topic id.
 */
suspend fun TopicRepository.unsubscribeTopic(topicId: Int) = lazyHelper.value.unsubscribeTopic(UserSubscribeTopicReq(
    PictorialAccountDepository.getUserId2(), topicId))
