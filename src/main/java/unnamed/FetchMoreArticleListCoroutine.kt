/*
 * Loads one more page of articles and picture-text ads at the same time, puts the ads into the
 * list and emits the result. The adapter class turns that suspend call into a function of (scope,
 * continuation). The steps share state on the view model: pageIndex, adItems and requestChannel.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo
import com.hihonor.adsdk.base.api.BaseExpressAd
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * 加载更多文章：并行获取文章列表与图文广告，按广告位把广告插入列表后发送出去，
 * 最后在 viewModelScope 中按当前页码继续处理。
 * 文章列表获取失败时记录日志并把页码置为 -2。
 */
/** The issue collection's load-more (ListenerDispatcher 4) as the block that it launches. */
class FetchMoreArticleListCoroutine(
    private val viewModel: DetailFlowAdViewModel,
    private val totalSize: Int,
    private val issueId: Int,
    private val topicId: Int?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    /**
     * The scope argument is ignored; the call returns COROUTINE_SUSPENDED if the block suspends,
     * else its Unit result.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { fetchMoreArticleListData(viewModel, totalSize, issueId, topicId) }
            .startCoroutineUninterceptedOrReturn(continuation)
}

suspend fun fetchMoreArticleListData(viewModel: DetailFlowAdViewModel, categoryId: Int, pageNum: Int, topicId: Int?) =
    coroutineScope {
        val articleDeferred = async {
            // On failure the list becomes null, and that null is still passed on to
            // insertAdsToList.
            runCatching { DetailFlowAdViewModel.fetchMoreTopicArticleList(viewModel, pageNum) }
                .onFailure {
                    LogHelper.logError(it, StringBuilder("unable to fetch topic article list, error: "), "PictorialIssueCollectionActivityViewModel")
                    viewModel.pageIndex = -2
                }
                .getOrNull()
        }
        // Not wrapped in runCatching, so a throw here cancels the article fetch and leaves
        // coroutineScope with that error.
        val adDeferred = async { DetailFlowAdViewModel.fetchPicTextAdData(viewModel) }

        val list1 = articleDeferred.await()
        val ads = adDeferred.await()

        // Skipped when ads or its first element is null; every wrapped ad shares ads.second.
        ads?.first?.forEach { ad ->
            viewModel.adItems.add(
                PictureItemInfo.TopicAd3ItemInfo(
                    ad as BaseExpressAd?,
                    ads.second
                )
            )
        }

        // (2, 3) is used whenever calAdPlace returns null.
        val (firstAdPosition, adInterval) = DetailFlowAdViewModel.calAdPlace(categoryId) ?: (2 to 3)
        val list2 = DetailFlowAdViewModel.insertAdsToList(
            viewModel,
            list1,
            firstAdPosition,
            adInterval,
            pageNum,
            ads?.second
        )
        viewModel.requestChannel.emit(list2)

        // Read after the fetch has finished, so a failed fetch gives -2 here.
        val currentPage = viewModel.pageIndex
        // Launched in viewModelScope rather than as a child, so coroutineScope does not wait for
        // it.
        viewModel.viewModelScope.launch { DealLoadMoreFlagCoroutine(currentPage, viewModel).run() }
        // Makes the block return Unit instead of the launched Job.
        Unit
    }
