/*
 * Builds one page of topic detail data. Articles load concurrently with an ad fetch, and the ads
 * become TopicAd3 items in the view model's ad list. Those items are merged into the articles at
 * computed slots and emitted on topicRequests. DetailArticlesFetchCoroutine picks the page from
 * pageRange or the channel id. An ad result cached in pendingResult is consumed once.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo
import com.dorbebex.pictorial.network.logic.model.ArticleDto
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class FetchDetailViewCoroutine(
    private val channelId: String,
    private val subId: String,
    private val viewModel: PictorialTopicArticlesViewModel,
    private val pageRange: Pair<Int, Int>?
) {

    suspend operator fun invoke(): Unit = coroutineScope {
        LogUtil.d(
            "PictorialTopicArticlesViewModel",
            "fetchDetailViewData START, time=${System.currentTimeMillis()}, channelId=$channelId, subId=$subId"
        )

        // async lets the article request run while ads are fetched below; it is awaited only after
        // the ad step.
        val defArticleRequest = async {
            DetailArticlesFetchCoroutine(pageRange, viewModel, channelId).invoke()
        }
        val pendingAdResult = viewModel.pendingResult?.also {
            LogUtil.d("PictorialTopicArticlesViewModel", "fetchDetailViewData: use cache")
        } ?: run {
            val adResponse: Pair<AdHolder?, String?>?  =  PictorialTopicArticlesViewModel.fetchAdList(viewModel)
            viewModel.pendingResult = adResponse
            adResponse
        }

        // Cleared whether the result was cached or freshly fetched, so any cached ad result serves
        // a single call.
        viewModel.pendingResult = null
            val articleList = defArticleRequest.await()
        // Read from the first article only; it stays null for a null or empty list.
        val refreshAd = articleList?.firstOrNull()?.isRefreshAd
            if (pendingAdResult != null) {
                pendingAdResult.first?.ads
                    ?.forEach { ad ->
                        val adItem = PictureItemInfo.TopicAd3ItemInfo(ad, pendingAdResult.second)
                        viewModel.getAdList().add(adItem)
                    }
            }

        val configs =
            PictorialTopicArticlesViewModel.calAdPlace(0)
        // If calAdPlace returns no config, the slots default to 2 for the first ad and 3 for the
        // others.
        val firstAdPos = configs?.first ?: 2
        val otherAdPos = configs?.second ?: 3
        val combineList = viewModel.insertAdsToList(
            articleList,
            firstAdPos,
            otherAdPos,
            channelId,
            pendingAdResult?.second
        )
        viewModel.topicRequests.emit(Pair(combineList, refreshAd))

        val level = viewModel.loadState
        // A loadState of -2 skips starting the ad refresh.
        if (level != -2) {

                PictorialTopicArticlesViewModel.startAdRefresh(viewModel, level)
        }
    }
}

class DetailArticlesFetchCoroutine constructor(
    private val pageRange: Pair<Int, Int>?,
    private val viewModel: PictorialTopicArticlesViewModel,
    private val channelId: String
) {

    suspend operator fun invoke(): List<ArticleDto>? {
        // With a pageRange, its second value is the page argument. This path sits outside the try,
        // so its errors propagate to the caller.
        if (null != pageRange) {
            return PictorialTopicArticlesViewModel.fetchTopicArticleList(viewModel, pageRange.second)
        }
        try {
            // A non-numeric channelId passes null. Failures on this path are logged, and the
            // method returns null.
            return PictorialTopicArticlesViewModel.fetchTopicArticleList(viewModel, channelId.toIntOrNull())
        } catch (error: Throwable) {
            LogHelper.logError(
                error,
                StringBuilder("unable to fetch topic article list, error: "),
                "PictorialTopicArticlesViewModel"
            )
        }
        return null
    }
}
