/*
 * Receives the result of a picture-text ad request and groups the loaded ads by resource id into
 * resultMap. It reports the outcome, with the time elapsed since startTime, under reportKey, then
 * resumes the waiting coroutine with that same map. Each loaded ad gets a listener that logs
 * impressions and sends them to Analytics. Both callbacks end by resuming the continuation with
 * the map rather than with an exception, so a failed load hands back the map as it was.
 */
package unnamed

import com.hihonor.gamecenter.attributionsdk.base.api.BaseTemplate
import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextExpressGW
import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextGWLoadListener
import com.hihonor.gamecenter.attributionsdk.base.callback.GWListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class PictureTextAdLoader(
    private val startTime: Long,
    private val reportKey: String,
    private val continuation: Continuation<LinkedHashMap<String, MutableList<PictureTextExpressGW>>>,
    private val resultMap: LinkedHashMap<String, MutableList<PictureTextExpressGW>>
) : PictureTextGWLoadListener {

    override fun onLoaded(gwList: List<PictureTextExpressGW>?, adTemplate: BaseTemplate?) {
        Logger2.d("GAME_GROWTH_MANAGER_TAG", "obtainFlowAds, DetailAdData onAdLoaded return size = ${gwList?.size}")

        // Only a non-null empty list returns here without a report; a null list falls through,
        // adds nothing, and is reported according to whatever resultMap already holds.
        if (gwList?.isEmpty() == true) {
            continuation.resume(resultMap)
            return
        }

        gwList?.forEach { gw ->
            gw.setGWListener(GameGrowthManager.gwListener)
        }
        val elapsedTime = System.currentTimeMillis() - startTime
        // The first ad's request id stands for the whole batch in the success report.
        val requestId = if (gwList.isNullOrEmpty()) "" else gwList[0].requestId
        gwList?.forEach { gw ->
            gw.setGWListener(object : GWListener() {
               override fun onImpression() {
                    super.onImpression()
                    gw.apply {
                        Logger2.d("GAME_GROWTH_MANAGER_TAG", "onAdImpression... $apkId ${ToastUtils2.mask(appName)}")
                        val result = LinkedHashMap<String, String>()
                        result["ad_id"] = apkId
                        result["ad_request_id"] = gw.requestId
                        result["ad_slot_id"] = "10019"
                        result["ad_promotion_type"] = if (isCanReserve) "4" else "0"
                        result["ad_type"] = "4"
                        result["app_pkg"] = appPackage
                        result["event_stamp"] = System.currentTimeMillis().toString()
                        Analytics.report(Analytics.getTracker(),
                            "883902010037",
                            result)
                    }
                }

                override fun onClicked() {
                    super.onClicked()
                    Logger2.d("GAME_GROWTH_MANAGER_TAG", "onAdClicked...")
                }
            })
            // Appends the ad to the list for its resource id, creating that list on first use; ads
            // with ids "10019", "10019" and "7" give two entries, with lists of sizes 2 and 1.
            gw.resourceId!!
                .let { resourceId ->
                    (resultMap[resourceId] ?: run {
                        ArrayList<PictureTextExpressGW>().also { resultMap[resourceId] = it }
                    }).run {
                        add(gw)
                    }
                }
        }
        val resourceId = "10019"
        val resultList = resultMap[resourceId]
        // Only the list under "10019" counts for the report, including any ads the map held before
        // this callback; if that list is absent or empty, the load is reported with code "-1".
        if (!resultList.isNullOrEmpty()) {
            val type: Int = AdManager.getAdTypeForUnit(resourceId, false)
            val totalNum = resultList.size
            AdReporter.report(
                resourceId,
                type,
                1,
                reportKey,
                "0",
                null,
                totalNum,
                elapsedTime,
                "2",
                requestId!!
            )
            Logger2.d("ADManager_TAG", "getPicTextAdData onAdLoaded return = adType: 4, size: $totalNum")
        } else {
            AdReporter.report("10019", 4, 1, reportKey, "-1","null merge result", null, elapsedTime, "2")
        }

        continuation.resume(resultMap)
    }

    override fun onFailed(code: String?, msg: String?) {
        Logger2.d("GAME_GROWTH_MANAGER_TAG", "obtainFlowAds onFailed -> $code, msg -> $msg")
        val elapsedTime = System.currentTimeMillis() - startTime
        // A missing code is reported as "-1".
        val failCode = code ?: "-1"
        AdReporter.report("10019", 4, 1, reportKey, failCode, msg, null, elapsedTime, "2")
        continuation.resume(resultMap)
    }
}
