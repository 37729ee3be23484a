package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo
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
        adViewModel.reloadAds(
            pageSize = pageSize
        )
    }

    // 优先使用缓存的广告数据
    var adDataPair = adViewModel.adPage

    // A cached ad page is used once: it is cleared below either way, so the next fetch requests
    // fresh ads.
    val hasCached = adDataPair != null

    if (hasCached) {
        Logger2.d("PictorialIssueCollectionActivityViewModel", "fetchDetailViewData: use cache")
    } else {
        adDataPair = adViewModel.fetchAdList()
        adViewModel.adPage = adDataPair
    }


    adViewModel.adPage = null

    // Articles load in parallel with the ad fetch above, and are awaited only after the ads are
    // ready.
    val dataList = dataListDeferred.await()

    val isAdRefresh = dataList?.firstOrNull()?.isRefreshAd()

    adDataPair?.first?.adList?.forEach {
        adViewModel.getAdItems().add(
            PictureItemInfo.TopicAd3ItemInfo(
                it,
                adDataPair.second
            )
        )
    }

    val adVisiblePlace = DetailFlowAdViewModel.calAdPlace(0)

    // Without a computed placement, the defaults are position 2 and interval 3.
    val place = adVisiblePlace?.first ?: 2
    val interval = adVisiblePlace?.second ?: 3

    val newDataList = adViewModel.insertAdsToList(
        dataList = dataList,
        place = place,
        interval = interval,
        pageSize = pageSize,
        adTagType = adDataPair?.second
    )

    adViewModel.adSlotSource.emit(Pair(newDataList, isAdRefresh))

    // Asks for the ads for the current page after this page has been emitted.
    adViewModel.requestDetailAds(adViewModel.pageIndex)
}
