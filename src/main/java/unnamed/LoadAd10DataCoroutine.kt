package unnamed

import com.hihonor.adsdk.base.api.BaseExpressAd
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

class LoadAd10DataCoroutine(
    private val owner: DetailFlowAdViewModel
) {
    /**
     * Emits at most one ad; on timeout, failure or an empty result it reports event 14 and emits
     * nothing.
     */
    suspend fun run() {
        Logger2.d("PictorialIssueCollectionActivityViewModel", "loadBarAdData start ")
        val uuid = AdManager2.generateRequestId()
        val adsData = try {
            // After 10000 ms the fetch is cancelled and treated as no data, after the timeout is
            // reported.
            withTimeout(10000L) {
                FetchAdsCoroutine(uuid).run()
            }
        } catch (e: TimeoutCancellationException) {
            Logger2.e("PictorialIssueCollectionActivityViewModel", "loadBarAdData TimeoutCancellationException ")
            AdManager.reportAdTimeout(
                14,
                AdManager.detailSlotId,
                uuid
            )
            null
        }
        // The result is keyed by slot id; only the detail slot's list is read.
        val list = adsData?.get( AdManager.detailSlotId) as List<BaseExpressAd>?
        if(list.isNullOrEmpty()){
            AdEventReporter.reportAdEvent(eventId = 14,sourceId = "10", status = 0, requestUUID = uuid)
            return
        }
        // Only the first ad of the list is used.
        val ad = list.get(0)
        val adData = AdData(ad = ad, requestUUID = uuid)
        owner.flowSource.emit(adData)
    }

    private class FetchAdsCoroutine(
        private val requestUUID: String?
    ) {
        suspend fun run() =
            AdManager.getPicTextAdData(
                requestUUID,
                isPicTextAd = false,
                isDetailFlowAd = true,
                isSubDetail = false,
                isStrategy = true
            )
    }
}
