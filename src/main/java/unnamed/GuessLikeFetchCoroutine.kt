/*
 * Loads one page of guess-you-like content by fetching game-page items and picture-text ads
 * concurrently. Each returned ad is wrapped and appended to _ad4Data. The items and ads are then
 * merged at positions from calAdPlace, and the merged list is emitted on _refreshFlow.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * 获取猜你喜欢每一页的内容，包括广告内容和普通内容
 */
suspend fun PictorialDetailViewModel.loadAd4Data(categoryId: Int, contentId: String, sourceCid: String, needAdd: Boolean) {
    coroutineScope {
        val adsDeferred = async { loadGamePage(contentId, sourceCid) }
        val picTextAll = async {
            // Extra ads are requested only when needAdd is set and contentId already appears in
            // _emptyState.
            val needAddNum = needAdd && _emptyState.value.contains(contentId)
            fetchPicTextAds(needAddNum)
        }
        val ads = adsDeferred.await()
        val adsPicText = picTextAll.await()

        adsPicText?.first?.forEach { ad ->
            _ad4Data.add(PictureItemInfo.DetailAd4ItemInfo(ad, adsPicText.second))
        }
        Logger.d("PictorialDetailViewModel", "loadAd4Data, return ads size: ${adsPicText?.first?.size}, _ad4Data size = ${_ad4Data.size}")
        val adPointPair = calAdPlace(categoryId)
        // If calAdPlace gives null, ads go at 2 and 3.
        val firstAdsPoint = adPointPair?.first ?: 2
        val secondAdsPoint = adPointPair?.second ?: 3
        val sourceData = insertAdsToList(ads, firstAdsPoint, secondAdsPoint, contentId, adsPicText?.second)
        _refreshFlow.emit(sourceData)
    }
}
