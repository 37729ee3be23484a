package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.GetTopicIssueArticlesReq

/**
 * 异步获取话题期刊文章内容
 */
suspend fun requestArticles(topicId: Int, lastId: Int?, pageSize: Int) =
    lazyHelper.getTopicIssueArticles(
        GetTopicIssueArticlesReq(RequestIdHolder.requestId(), topicId, lastId, pageSize)
    )
