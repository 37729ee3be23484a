/*
 * Builds the detail page's analytics reports. A shared helper puts a timestamp and the shown
 * content's fields into an ordered map. The click and error reports send that map to Analytics
 * under the caller's event id, and each of the remaining reports writes one log line.
 */
package unnamed

/**
 * The detail page's reports (log tag "DetailHiAnalytics"), as the detail's child view calls them:
 * a report whose event id the caller gives goes to [Analytics] with the shown content's keys
 * (the keys of the view's own page reports); the ad, request and guess-like visibility reports
 * name no event id in any file, so they are only logged.
 */
object DetailAnalytics {
    private const val TAG = "DetailHiAnalytics"

    /**
     * LinkedHashMap keeps insertion order, so event_stamp always comes first and any keys a caller
     * adds follow the content keys. With null data the map holds only event_stamp. res_id,
     * image_id and res_title may carry null values, while channel_id is left out when it is null.
     */
    private fun contentMap(data: DetailData?): LinkedHashMap<String, String?> {
        val map = LinkedHashMap<String, String?>()
        map["event_stamp"] = System.currentTimeMillis().toString()
        if (data != null) {
            map["res_type"] = "1"
            map["res_id"] = data.resId
            map["image_id"] = data.imageId
            map["res_title"] = data.title
            data.channelId?.let { map["channel_id"] = it }
        }
        return map
    }

    @JvmStatic
    fun reportClickEvent(data: DetailData?, eventId: String, extra: String) {
        LogUtil.info(TAG, "onClickEvent $eventId $extra")
        Analytics.onEvent(Analytics.Accessor.getContext(), eventId, contentMap(data))
    }

    @JvmStatic
    fun reportErrorEvent(
        data: DetailData?, eventId: String, moduleId: String, code: String, message: String,
        adType: String?, requestId: String?
    ) {
        // The error keys are appended after the content keys. For example, null data with a null
        // adType and a null requestId sends event_stamp, module_id, error_code and error_msg, in
        // that order.
        val map = contentMap(data)
        map["module_id"] = moduleId
        map["error_code"] = code
        map["error_msg"] = message
        adType?.let { map["ad_type"] = it }
        requestId?.let { map["request_id"] = it }
        Analytics.onEvent(Analytics.Accessor.getContext(), eventId, map)
    }

    /**
     * Every argument is only formatted into the log. When adData is null, the log shows null for
     * the ad id.
     */
    @JvmStatic
    fun reportAdPVEvent(
        data: DetailData?, slotId: String, adType: String, adData: AdData?, duration: Long,
        loadDelay: Long, showTime: Long, isShowed: Boolean, refreshAdFlag: Int
    ) {
        LogUtil.info(
            TAG, "onAdPVEvent adType: $adType slot: $slotId ad: ${adData?.adId} res: ${data?.resId} " +
                "duration: $duration loadDelay: $loadDelay showTime: $showTime showed: $isShowed refresh: $refreshAdFlag"
        )
    }

    @JvmStatic
    fun reportGameAdPVEvent(
        data: DetailData?, slotId: String, adType: String, adData: AdData?, duration: Long,
        loadDelay: Long, showTime: Long, isShowed: Boolean, refreshAdFlag: Int,
        gameAd: PictorialGroupData?, adPosition: Int?
    ) {
        LogUtil.info(
            TAG, "onGameAdPVEvent adType: $adType game: ${gameAd?.gameInfo?.impId} position: $adPosition " +
                "res: ${data?.resId} duration: $duration loadDelay: $loadDelay showTime: $showTime " +
                "showed: $isShowed refresh: $refreshAdFlag"
        )
    }

    @JvmStatic
    fun reportAdRequestEvent(
        adId: String?, adType: Int, position: Int?, loadType: String, channelId: String?,
        orderNum: Int? = null, requestId: String?, loadDelay: Long? = null,
        gameAd: PictorialGroupData? = null, contentData: DetailData?
    ) {
        LogUtil.info(
            TAG, "onAdRequestEvent adType: $adType ad: $adId position: $position order: $orderNum " +
                "loadType: $loadType channel: $channelId request: $requestId loadDelay: $loadDelay " +
                "game: ${gameAd?.gameInfo?.impId} res: ${contentData?.resId}"
        )
    }

    @JvmStatic
    fun reportGuessLikeVisibleEvent(data: DetailData?, isShowed: Boolean, visibleType: String) {
        LogUtil.info(TAG, "onGuessLikeVisibleEvent type: $visibleType showed: $isShowed res: ${data?.resId}")
    }
}
