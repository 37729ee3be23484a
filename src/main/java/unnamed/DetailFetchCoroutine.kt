/*
 * Starts the article reload through async, then takes an ad page from the view model's adPage
 * cache or fetches one and clears the cache, so a cached page is used at most once. Once the
 * articles arrive, each ad becomes a TopicAd3ItemInfo in adItems. The list is emitted on
 * adSlotSource together with the refresh flag, and the load-more step then runs for the current
 * pageIndex.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo
import com.hihonor.adsdk.base.api.BaseExpressAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun DetailFetchCoroutine(
    coroutineScope: CoroutineScope,
    adViewModel: DetailFlowAdViewModel,
    pageSize: Int,
    preloadCount: Int?
) {
    // 异步加载文章数据
    val dataListDeferred = coroutineScope.async {
        DetailFlowAdViewModel.reloadAds(adViewModel, pageSize)
    }

    // 优先使用缓存的广告数据
    var adDataPair = adViewModel.adPage

    val hasCached = adDataPair != null

    if (hasCached) {
        Logger2.d("PictorialIssueCollectionActivityViewModel", "fetchDetailViewData: use cache")
    } else {
        adDataPair = DetailFlowAdViewModel.fetchAdList(adViewModel)
        adViewModel.adPage = adDataPair
    }


    // Cleared on both paths, so a later call finds no cached page unless one is stored again.
    adViewModel.adPage = null

    val dataList = dataListDeferred.await()

    // Read from the first PictorialGroupDto only; null when the list holds none.
    val isAdRefresh = dataList.filterIsInstance<PictorialGroupDto>().firstOrNull()?.isRefreshAd

    // Nothing is added when the page or its adList is null; every ad gets the page's second value.
    adDataPair?.first?.adList?.forEach {
        adViewModel.adItems.add(
            PictureItemInfo.TopicAd3ItemInfo(
                it as BaseExpressAd?,
                adDataPair.second
            )
        )
    }

    // The companion's reloadAds has already converted the articles and inserted the queued ads.
    val newDataList = dataList

    adViewModel.adSlotSource.emit(Pair(newDataList, isAdRefresh))

    // The page's load-more flag from the cursor (-1: no more pages), as the load-more fetch ends.
    DealLoadMoreFlagCoroutine(adViewModel.pageIndex, adViewModel).run()
}
