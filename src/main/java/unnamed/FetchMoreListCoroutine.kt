/*
 * Fetches one more page of topic articles and the picture-text ads at the same time, adds the ads
 * to adList, puts them into the article list and emits the result to refreshRequests. Both fetches
 * run as async children of coroutineScope, so the function returns only after both have finished.
 * If the article fetch fails, the error is logged, the list is null and fetchState becomes -2.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun PictorialTopicArticlesViewModel.fetchMoreListCoroutine(groupId: String, pageNum: Int) {
    val groupIdInfo = PictorialTopicManager.divideGroupId(groupId)
    coroutineScope {
        val getArticles = async {
            runCatching {
                // A group id that divideGroupId can split is fetched by its second part; otherwise
                // the whole id is parsed as an Int, giving null when it is not numeric.
                if (groupIdInfo != null) {
                    fetchTopicArticles(groupIdInfo.second)
                } else {
                    fetchTopicArticleList(groupId.toIntOrNull())
                }
            }.onFailure { throwable ->
                Analog.e("unable to fetch topic article list, error: ${throwable.message}", "PictorialTopicArticlesViewModel")
                // -2 marks a failed fetch and suppresses the state update below
                fetchState = -2
            }.getOrNull()
        }
        val getAds = async { fetchPicTextAdData() }

        val articles = getArticles.await()
        val adData = getAds.await()
        adData?.let {
            it.first?.forEach { ad ->
                adList.add(PictureItemInfo.TopicAd3ItemInfo(ad, it.second))
            }
        }

        // When calAdPlace returns no placement, 2 and 3 are used as the insert values.
        val insertInfo = calAdPlace(pageNum)
        val list = insertAdsToList(
            articles,
            insertInfo?.first ?: 2,
            insertInfo?.second ?: 3,
            groupId,
            adData?.second
        )
        refreshRequests.emit(list)
        val state = fetchState
        if (state != -2) {
            updateFetchState(state)
        }
    }
}
