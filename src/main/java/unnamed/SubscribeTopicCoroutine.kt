/*
 * Subscribes the current user, identified by AccountHelper's user id, to one topic through the
 * object held by repository.lazyHelper, and returns the raw response.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.UserSubscribeTopicReq

class SubscribeTopicCoroutine(
    private val repository: TopicRepository,
    private val topicId: Int
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val response = repository.lazyHelper.value.subscribeTopic(
            UserSubscribeTopicReq(
                AccountHelper.getUserId(),
                topicId
            )
        )
        return response
    }
}
