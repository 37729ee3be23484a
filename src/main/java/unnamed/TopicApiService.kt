/*
 * Declares the Retrofit endpoints for topic subscription and topic issue content. Each is a
 * suspending POST that sends its argument as the request body and returns the reply wrapped in
 * ApiResult. Subscribe, unsubscribe and getSubscription share the UserSubscribeTopicResp result
 * type.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.GetTopicIssueArticlesReq
import com.dorbebex.pictorial.datamanager.network.entities.GetTopicIssuesReq
import com.dorbebex.pictorial.datamanager.network.entities.UserSubscribeTopicReq
import com.dorbebex.pictorial.datamanager.network.entities.UserSubscribeTopicResp
import com.dorbebex.pictorial.network.logic.model.ApiResult
import com.dorbebex.pictorial.network.logic.model.ArticleDto
import com.dorbebex.pictorial.network.logic.model.TopicIssueDto
import retrofit2.http.Body
import retrofit2.http.POST

internal interface  TopicApiService {

    /**
     * Paths begin with a slash, so Retrofit resolves them against the host of the base URL and
     * drops any path the base URL has.
     */
    @POST("/pictorial-core-api/pictorialServer/pictorial/topic/subscribe")
    suspend fun subscribeTopic(
        @Body param: UserSubscribeTopicReq
    ): ApiResult<UserSubscribeTopicResp>

    @POST("/pictorial-core-api/pictorialServer/pictorial/topic/unsubscribe")
    suspend fun unsubscribeTopic(
        @Body param: UserSubscribeTopicReq
    ): ApiResult<UserSubscribeTopicResp>

    @POST("/pictorial-core-api/pictorialServer/pictorial/getTopicIssues")
    suspend fun getTopicIssues(
        @Body param: GetTopicIssuesReq
    ): ApiResult<List<TopicIssueDto>>

    /**
     * Unlike the other calls, this body is a plain string map rather than a request type.
     */
    @POST("/pictorial-core-api/pictorialServer/pictorial/topic/getSubscription")
    suspend fun getSubscription(
        @Body param: Map<String, String>
    ): ApiResult<UserSubscribeTopicResp>

    @POST("/pictorial-core-api/pictorialServer/pictorial/getTopicIssueArticles")
    suspend fun getTopicIssueArticles(
        @Body param: GetTopicIssueArticlesReq
    ): ApiResult<List<ArticleDto>>
}
