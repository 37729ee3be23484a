package unnamed

import androidx.lifecycle.viewModelScope
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * 加载更多文章：并行获取文章列表与图文广告，按广告位把广告插入列表后发送出去，
 * 最后在 viewModelScope 中按当前页码继续处理。
 * 文章列表获取失败时记录日志并把页码置为 -2。
 */
suspend fun fetchMoreArticleListData(viewModel: PictorialIssueCollectionActivityViewModel, categoryId: Int, pageNum: Int, topicId: Int?) =
    coroutineScope {
        val articleDeferred = async {
            runCatching { PictorialIssueCollectionActivityViewModel.loadPageAds(viewModel, pageNum) }
                .onFailure {
                    LogHelper.logError(it, StringBuilder("unable to fetch topic article list, error: "), "PictorialIssueCollectionActivityViewModel")
                    viewModel.pageIndex = -2
                }
                .getOrNull()
        }
        // Unlike the article load, this is not wrapped in runCatching, so a failure here
        // propagates and cancels the whole coroutineScope.
        val adDeferred = async { PictorialIssueCollectionActivityViewModel.fetchPicTextAdData(viewModel) }

        // Both requests are already running concurrently, so awaiting the article list first adds
        // no delay. The list is null when its load failed.
        val list1 = articleDeferred.await()
        val ads = adDeferred.await()

        // When ads is null, no ad items are added, and every added item shares the same ads.second
        // value.
        ads?.first?.forEach { ad ->
            viewModel.getAdItems().add(
                PictureItemInfo.TopicAd3ItemInfo(
                    ad,
                    ads.second
                )
            )
        }

        // Falls back to a first ad position of 2 and an interval of 3 when calAdPlace(categoryId)
        // returns null.
        val (firstAdPosition, adInterval) = PictorialIssueCollectionActivityViewModel.calAdPlace(categoryId) ?: (2 to 3)
        val list2 = PictorialIssueCollectionActivityViewModel.insertAdsToList(
            viewModel,
            list1,
            firstAdPosition,
            adInterval,
            pageNum,
            ads?.second
        )
        viewModel.requestChannel.emit(list2)

        // Read after the emit, so this is -2 when the article load failed.
        val currentPage = viewModel.pageIndex
        viewModel.viewModelScope.launch(block = FetchMoreCompletionBlock(currentPage, viewModel))
        Unit
    }
