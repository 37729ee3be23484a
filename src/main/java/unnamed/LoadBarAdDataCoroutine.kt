package unnamed

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * 请求bar广告
 */
internal suspend fun PictorialDetailViewModel.loadBarAdData() {
    suspend {
        Logger.d("PictorialDetailViewModel", "loadBarAdData start ")
        val requestId = AdManager2.generateRequestId()

        // 请求广告
        val adData = try {
            // A response slower than 10 seconds is treated as no ad and reported as a timeout with
            // code 10.
            withTimeout(10000L) {
                PicTextAdHelper.getPicTextAdData(requestId, false, true, false)
            }
        } catch (e: TimeoutCancellationException) {
            Logger.e("PictorialDetailViewModel", "loadBarAdData TimeoutCancellationException ")

            // 上报请求超时
            PicTextAdHelper.reportAdTimeout(
                errorCode = 10,
                adSlotId = PicTextAdHelper.getDetailSlotId(),
                requestId = requestId
            )
            null
        }

        // Only the detail slot's entry is used; a timeout (null) also takes the no-ad path below.
        val data = adData?.get(PicTextAdHelper.getDetailSlotId())
        if (data.isNullOrEmpty()) {
            AdEventReporter.reportAdEventExceptionError(
                10,
                "10",
                requestId = requestId,
                errorCode = 0
            )
            return@suspend // 没有广告
        }

        // Only the first ad of the slot is shown.
        val ad = data[0]

        // oaps is always null for bar ads.
        val barAdData = AdData(adData = ad, requestId = requestId,
            oaps = null)
        // 更新成功
        flowAdState.emit(barAdData)
    }.invoke()
}
