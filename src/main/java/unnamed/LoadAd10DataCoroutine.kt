package unnamed

import com.hihonor.adsdk.base.api.BaseExpressAd
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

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
        @Suppress("UNCHECKED_CAST")
        val list = (adsData as Map<String, List<BaseExpressAd>?>?)?.get(AdManager.detailSlotId)
        if(list.isNullOrEmpty()){
            AdReporter.report(14, "10", 0, uuid)
            return
        }
        // Only the first ad of the list is used.
        val ad = list.get(0)
        val adData = AdData(expressAd = ad, requestId = uuid)
        owner.flowSource.emit(adData)
    }

    private class FetchAdsCoroutine(
        private val requestUUID: String?
    ) {
        // The bar ad of the detail slot, one game ad (type 14, as the reports above say).
        suspend fun run(): Any? = suspendCoroutineUninterceptedOrReturn { cont ->
            AdManager.getPicTextAdData(requestUUID, false, true, false, 0, true, cont)
        }
    }
}
