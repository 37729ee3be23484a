/*
 * Requests one bar ad for the detail page with a 10-second limit and emits it to detailBarAdState.
 * On timeout or when no ad comes back, it reports and returns without emitting.
 */
package unnamed

import com.hihonor.adsdk.base.api.BaseExpressAd
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * 请求bar广告
 */
internal suspend fun PictorialDetailViewModel.loadBarAdData() {
    suspend barAd@{
        Logger.d("PictorialDetailViewModel", "loadBarAdData start ")
        val requestId = AdManager2.generateRequestId()

        // 请求广告
        val adData = try {
            withTimeout(10000L) {
                @Suppress("UNCHECKED_CAST")
                suspendCoroutineUninterceptedOrReturn<Any?> {
                    AdManager.getPicTextAdData(requestId, false, true, false, 0, false, it)
                } as Map<String, List<Any>>?
            }
        } catch (e: TimeoutCancellationException) {
            // A timeout is reported under code 10 for the detail slot, and the ad data becomes
            // null.
            Logger.e("PictorialDetailViewModel", "loadBarAdData TimeoutCancellationException ")

            // 上报请求超时
            AdManager.reportAdTimeout(10, AdManager.detailSlotId, requestId)
            null
        }

        // Only the list under AdManager.detailSlotId is used; a missing or empty list is reported
        // with code 10 and nothing is emitted.
        val data = adData?.get(AdManager.detailSlotId)
        if (data.isNullOrEmpty()) {
            AdReporter.report(
                10, "10", null, null, null, requestId,
                null, null, null, null, null, null, null, null, 0
            )
            return@barAd // 没有广告
        }

        // Only the first ad is wrapped, with the same request id used for reporting.
        val ad = data[0]

        val barAdData = AdData(ad as BaseExpressAd, requestId = requestId,
            oaps = null)
        // 更新成功
        detailBarAdState.emit(barAdData)
    }.invoke()
}
