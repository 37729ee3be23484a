package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.GetTopicIssueArticlesReq

/**
 * 异步获取话题期刊文章内容
 */
suspend fun requestArticles(topicId: Int, lastId: Int?, pageSize: Int) =
    TopicRepository.getInstance().apiService.getTopicIssueArticles(
        GetTopicIssueArticlesReq(SignUtils.getSign(), lastId ?: 0, pageSize, topicId)
    )
