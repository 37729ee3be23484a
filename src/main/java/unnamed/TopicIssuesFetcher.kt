package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.GetTopicIssuesReq
import com.dorbebex.pictorial.network.logic.model.ApiResult

/**
 * The request of TopicRepository.getTopicIssues: one page of a topic's issues.
 */
class TopicIssuesFetcher(
val repository: TopicRepository,
val page: Int,
val categoryId: Int,
val pageSize: Int
) : suspend () -> ApiResult<*> {

    override suspend fun invoke(): ApiResult<*> {
        val apiService = repository.apiService
        // The request carries the sign made at call time rather than at construction.
        val topicRequest =
            GetTopicIssuesReq(sign = SignUtils.getSign(), cursor = page, pageSize = pageSize, topicId = categoryId)
        return apiService.getTopicIssues(topicRequest)
    }
}
