/*
 * Requests the detail ad slot's bar ad with a 10-second timeout and emits the first ad, with its
 * request id, to the view model's barAdState. An empty result is reported with an ad count of zero
 * instead.
 */
package unnamed

import com.hihonor.adsdk.base.api.BaseExpressAd
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * 加载广告数据
 */
private suspend fun loadAd10Data(viewModel: PictorialTopicArticlesViewModel) {
    Logger2.d("PictorialTopicArticlesViewModel", "loadBarAdData start ")
    val requestId = AdManager2.generateRequestId()
    var data: Map<String?, List<*>?>? = null
    try {
        data = withTimeout(10000L) {
            AdManager.getBarAdData(requestId, false, true, false, needCache = true)
        }
    } catch (e: TimeoutCancellationException) {
        // A timeout leaves data null, so the empty-result report below also runs.
        Logger2.e("PictorialTopicArticlesViewModel", "loadBarAdData TimeoutCancellationException ")
        AdManager.reportAdTimeout(14, AdManager.detailAdSlotId, requestId)
    }
    val list: List<*>? = data?.get(AdManager.detailAdSlotId).orEmpty()
    if (list.isNullOrEmpty()) {
        AdReportUtils.reportAdEvent(14, "10", requestId = requestId, adCount = 0)
        return
    }
    // Only the first ad in the slot is used; any later ones are dropped.
    val ad = data?.get(AdManager.detailAdSlotId)?.get(0) as BaseExpressAd?
    val adData = AdData(
        ad = ad,
        requestId = requestId)
    viewModel.barAdState.emit(adData)
}
