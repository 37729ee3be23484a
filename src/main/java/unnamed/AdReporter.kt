/*
 * Flattens each call's values into one string map for a named event: ad and game objects are
 * spread into fixed keys, other values keep their argument position, and a time stamp is added
 * last. Every public function only picks the event name and the order of values, then hands them
 * to send, which logs the report, keeps it in the capped recent queue and passes it to each sink.
 */
package unnamed

import android.util.Log
import com.dorbebex.pictorial.entities.GameInfoVo
import com.hihonor.adsdk.base.api.BaseAd

/**
 * The app's ad event reports: each report names its event (show, click, unlock request and
 * result, dialog, floating window, download ...) and the ad it is about; the ad's id, request id,
 * slot and type go with the values the caller gives. Reports go to the log and to [sinks].
 */
object AdReporter {
    /** A report as sent: the event and its values. */
    data class Report(val event: String, val params: Map<String, String>)

    /** Receivers of every report (the analytics of the app add themselves here). */
    @JvmField
    val sinks: MutableList<(Report) -> Unit> = mutableListOf()

    /** The last reports sent, newest last. */
    @JvmField
    val recent: ArrayDeque<Report> = ArrayDeque()

    /**
     * Fills the map in argument order, so a later value overwrites a key that an earlier one set:
     * with an ad and then a game, app_pkg is the game's package.
     */
    @JvmStatic
    fun send(event: String, values: Array<out Any?>): Report {
        val params = LinkedHashMap<String, String>()
        /**
         * Counts every value, null and objects included, so plain values keep their slot: for
         * values (1, ad, "13") the map holds v0=1, the ad's keys and v2=13, never v1.
         */
        var index = 0
        for (value in values) {
            if (value is BaseAd) {
                value.adId?.let { params["ad_id"] = it }
                value.requestId?.let { params["ad_request_id"] = it }
                value.adUnitId?.let { params["ad_slot_id"] = it }
                params["ad_promotion_type"] = value.promotionPurpose.toString()
                value.appPackage?.let { params["app_pkg"] = it }
            } else if (value is GameInfoVo) {
                value.gamePackageName?.let { params["app_pkg"] = it }
                value.impId?.let { params["imp_id"] = it }
            } else if (value != null) {
                params["v$index"] = value.toString()
            }
            index++
        }
        params["event_stamp"] = System.currentTimeMillis().toString()
        val report = Report(event, params)
        Log.i("AdReporter", "$event $params")
        recent.addLast(report)
        /**
         * Keeps at most 50 reports; the 51st drops the oldest.
         */
        while (recent.size > 50) recent.removeFirst()
        /**
         * Walks a copy, so a sink that adds or removes sinks while it runs does not disturb this
         * round; the change counts from the next report.
         */
        sinks.toList().forEach { it(report) }
        return report
    }

    /**
     * Each passes its vararg array as is, so its values' keys are v plus their place among the
     * arguments.
     */
    @JvmStatic fun report(vararg values: Any?) { send("report", values) }
    @JvmStatic fun reportAction(vararg values: Any?) { send("action", values) }
    @JvmStatic fun reportAdClick(vararg values: Any?) { send("ad_click", values) }
    @JvmStatic fun reportAdShow(vararg values: Any?) { send("ad_show", values) }
    @JvmStatic fun reportDialogClick(vararg values: Any?) { send("dialog_click", values) }
    @JvmStatic fun reportDialogShow(vararg values: Any?) { send("dialog_show", values) }
    @JvmStatic fun reportDismissResult(vararg values: Any?) { send("dismiss_result", values) }
    @JvmStatic fun reportDownloadClick(vararg values: Any?) { send("download_click", values) }
    @JvmStatic fun reportError(vararg values: Any?) { send("error", values) }
    @JvmStatic fun reportEvent(vararg values: Any?) { send("event", values) }
    @JvmStatic fun reportFailure(vararg values: Any?) { send("failure", values) }
    @JvmStatic fun reportFloatWindow(vararg values: Any?) { send("float_window", values) }
    @JvmStatic fun reportKeyguardRequest(vararg values: Any?) { send("keyguard_request", values) }
    @JvmStatic fun reportKeyguardUnlockRequest(vararg values: Any?) { send("keyguard_unlock_request", values) }
    @JvmStatic fun reportOpenLater(vararg values: Any?) { send("open_later", values) }
    @JvmStatic fun reportShowFail(vararg values: Any?) { send("show_fail", values) }
    @JvmStatic fun reportUnlockResult(vararg values: Any?) { send("unlock_result", values) }
    @JvmStatic fun reportUserAction(vararg values: Any?) { send("user_action", values) }

    @JvmStatic
    fun reportUnlockRequest(bizType: Any?, advertisement: Any?, clickSource: String?) {
        send("unlock_request", arrayOf(bizType, advertisement, clickSource))
    }

    /**
     * The defaults let Java callers leave out the trailing values; each left-out value is null and
     * adds no key, but the values after it still keep their own positions.
     */
    @JvmStatic
    @JvmOverloads
    fun reportClick(
        adType: Any?,
        ad: Any?,
        clickOrigin: Any?,
        param: Any? = null,
        viewType: Any? = null,
        abTestMap: Any? = null,
    ) {
        send("click", arrayOf(adType, ad, clickOrigin, param, viewType, abTestMap))
    }

    @JvmStatic
    @JvmOverloads
    fun reportDownload(
        downloadType: Any?,
        extraAdInfo: Any?,
        actionElementId: String?,
        adStatusCode: Any? = null,
        policyId: Any? = null,
        stateCode: Any? = null,
        params: Any? = null,
        LogDirPair: Any? = null,
    ) {
        send("download", arrayOf(downloadType, extraAdInfo, actionElementId, adStatusCode, policyId, stateCode, params, LogDirPair))
    }

    /**
     * adId here is a plain value reported as v0, apart from the ad_id key that the ad in third
     * place adds.
     */
    @JvmStatic
    @JvmOverloads
    fun reportAdState(
        adId: Any?,
        adType: Any?,
        ad: Any?,
        state: Any?,
        resourceId: Any?,
        requestId: Any? = null,
        extraInfo: Any? = null,
    ) {
        send("ad_state", arrayOf(adId, adType, ad, state, resourceId, requestId, extraInfo))
    }
}
