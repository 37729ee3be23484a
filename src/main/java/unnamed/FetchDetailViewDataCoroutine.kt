/*
 * Starts loadAd4Page in parallel while getting a detail ad result, either the view model's
 * pendingAdResult or a fresh fetchDetailAds call. It then awaits the page list and appends the
 * result's ads and games to the view model's lists. Ads are inserted into the page list at
 * positions from calAdPlace, and the list is published to picTextAdFlow with a hasMore flag.
 */
package unnamed

import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextExpressGW

import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo
import com.dorbebex.pictorial.repository.GameStorageRepository
import com.hihonor.adsdk.base.api.BaseExpressAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class FetchDetailViewDataCoroutine(
    private val channelId: String,
    private val imageId: String?,
    private val viewModel: PictorialDetailViewModel,
    private val params: PictorialGroupData?
) {
    suspend fun invokeSuspend(
        coroutineScope: CoroutineScope
    ) {
        val TAG = "PictorialDetailViewModel"
        val channelId = this.channelId
        val imageId = this.imageId
        var currentDetail =  params
        val viewModelT = this.viewModel
        Logger2.d(TAG, "fetchDetailViewData START, time=${System.currentTimeMillis()}, channelId=$channelId, imageId=$imageId")
        val adResultDef = coroutineScope.async {
            // A followed group loads page ads with a null channel instead of channelId.
            val ch = if (currentDetail?.isFollowed == true) null else channelId
            viewModel.loadAd4Page(ch, imageId)
        }
        var detailAd = viewModelT.pendingAdResult
        if (detailAd != null) {
            Logger2.d(TAG, "fetchDetailViewData: use cache")
        } else {
            Logger2.d(TAG, "fetchDetailViewData: cache missed ${viewModelT.emptyStateFlow.value}")
            val p = GameStorageRepository.loadGameUser()
            val info = currentDetail?.gameInfo
            detailAd = this.viewModel.fetchDetailAds(
                info,
                false,
                (p == 1) && viewModelT.emptyStateFlow.value?.contains(channelId) == true,
                !currentDetail?.extra.isNullOrEmpty()
            )
        }
        // A prefetched ad result is used only once
        viewModelT.pendingAdResult = null
        var list = adResultDef.await()
        // Taken from the first item's isRefreshAd; null when the list is empty.
        var hasMore = list.firstOrNull()?.isRefreshAd
        detailAd?.first?.adList?.forEach {
            // The view model's lists are appended to, not cleared, so repeated runs accumulate
            // entries.
            viewModelT.detailAdList.add(PictureItemInfo.DetailAd4ItemInfo(it as BaseExpressAd?, detailAd?.second))
        }
        detailAd?.first?.gameList?.forEach {
            // Skips the game whose appPackage equals the group's extra value.
            if (currentDetail?.extra != (it as PictureTextExpressGW?)?.appPackage) {
                // The index is the list size before adding, so kept games get 0, 1, 2 and so on,
                // and skipped games leave no gaps.
                viewModelT.detailGameList.add(PictureItemInfo.DetailGAME4ItemInfo(it as PictureTextExpressGW?, detailAd?.second, viewModelT.detailGameList.size))
            }
        }
        Logger2.d(TAG, "loadDetailFlowAds, return ads size: ${detailAd?.first?.adList?.size}, _ad4Data size = ${viewModelT.detailAdList.size}")
        var positionPair = viewModelT.calAdPlace(0)
        val startPosition = positionPair?.first ?: 2
        // When calAdPlace returns null, insertAdsToList receives start 2 and step 3.
        val step = positionPair?.second ?: 3
        // An empty string is passed when there is no detail ad result.
        var result = viewModel.insertAdsToList(list, startPosition, step, channelId, detailAd?.second ?: "")
        val pair = Pair(result, hasMore)
        viewModelT.picTextAdFlow.value = pair
    }
}
