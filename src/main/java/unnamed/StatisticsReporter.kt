/*
 * Builds analytics events for list loads, download results and background update jobs. Each event
 * is sent to Analytics.getInstance().onEvent under a fixed event id. Every report method fills a
 * LinkedHashMap, so keys keep their insertion order. The update reports also snapshot battery,
 * thermal, screen and network state at the moment of the call. Booleans appear as "1"/"0" through
 * toFlag for some keys and as "true"/"false" through toString for others.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.PowerManager
import com.dorbebex.pictorial.datamanager.network.entities.PictorialListRequestParams

object StatisticsReporter {

    /**
     * Gives "1" for true and "0" for false.
     */
    private fun Boolean.toFlag(): String = if (this) "1" else "0"

    /**
     * Sends the request's paging parameters and its outcome; http_response_code and list_size are
     * added only on success, and error_msg is added whenever a message is given, even on success.
     */
    @JvmStatic
    fun reportListLoad(
        context: Context, isBright: Boolean, isSilentUpdate: Boolean,
        startTimestamp: Long, endTimestamp: Long, callParams: PictorialListRequestParams,
        downloadSuccess: Boolean, httpResponseCode: Int?, listSize: String?,
        errorMessage: String?, traceId: String?
    ) {
        val args = LinkedHashMap<String, String?>()
        args["download_status"] = downloadSuccess.toFlag()
        args["start_stamp"] = startTimestamp.toString()
        args["end_stamp"] = endTimestamp.toString()

        args["cursor"] = callParams.cursor.toString()
        args["page_size"] = callParams.pageSize.toString()
        args["personal_recommend_flag"] = callParams.personalRecommendFlag.toString()
        args["consume_num"] = callParams.consumeNum.toString()

        args["is_bright"] = isBright.toString()
        args["is_silent_update"] = isSilentUpdate.toString()

        if (downloadSuccess) {
            // A null code becomes the string "null" through Kotlin's nullable toString, while a
            // null listSize becomes an empty string.
            args["http_response_code"] = httpResponseCode.toString()
            args["list_size"] = listSize ?: ""
        }
        if (errorMessage != null) {
            args["error_msg"] = errorMessage
        }
        // Always present; a null traceId is sent as "null".
        args["trace_id"] = traceId.toString()

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, activeNetwork is null and getNetworkCapabilities returns null,
        // so the three network keys are left out.
        val capability = cm.getNetworkCapabilities(cm.activeNetwork)
        if (capability != null) {
            args["is_wifi"] = capability.hasTransport(NetworkCapabilities.TRANSPORT_WIFI).toFlag()
            args["is_cellular"] = capability.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR).toFlag()
            // Inverts NOT_METERED: an unmetered Wi-Fi link gives "0", and a metered cellular link
            // gives "1".
            args["is_metered"] = capability.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED).not().toFlag()
        }
        Analytics.getInstance().onEvent("883902010023", args)
    }

    /**
     * ids is sent as given, and ids_size comes from downloadCount rather than from counting ids;
     * event_stamp is the reporting time, not the caller's start or end.
     */
    @JvmStatic
    fun reportDownloadResult(
        ids: String, downloadCount: Int, listSize: Int?,
        startTimestamp: Long, endTimestamp: Long,
        downloadSuccess: Boolean, httpResponseCode: String?,
        errorMessage: String?, traceId: String?
    ) {
        val args = LinkedHashMap<String, String?>()
        args["event_stamp"] = System.currentTimeMillis().toString()
        args["ids"] = ids
        args["ids_size"] = downloadCount.toString()
        args["start_stamp"] = startTimestamp.toString()
        args["end_stamp"] = endTimestamp.toString()

        args["download_status"] = downloadSuccess.toFlag()
        if (downloadSuccess) {
            args["http_response_code"] = httpResponseCode.toString()
            // A null listSize gives "0" here, unlike the empty string in reportListLoad.
            args["list_size"] = listSize?.toString() ?: "0"
        }
        if (errorMessage != null) {
            args["error_msg"] = errorMessage
        }
        args["trace_id"] = traceId.toString()

        Analytics.getInstance().onEvent("883902010046", args)
    }

    /**
     * JvmOverloads lets Java callers drop the trailing defaulted arguments, but only from the end
     * of the list.
     */
    @JvmOverloads
    @JvmStatic
    fun reportUpdateJobStart(
        context: Context, access: Boolean, type: String, timestamp: Long,
        calledBySlide: Int? = null, calledByLockscreen: Int? = null,
        calledByOperation: Int? = null, calledByFirstAd: Int? = null,
        calledByTopic: Int? = null, abort: Int? = null
    ) {
        val args = LinkedHashMap<String, String?>()
        args["is_job_start"] = true.toFlag()
        args["update_type"] = type
        args["update_time"] = timestamp.toString()
        args["update_on_cellular"] = SilentUpdateRepository.instance
            .isUpdateOnCellular().toString()
        args["event_stamp"] = System.currentTimeMillis().toString()

        // Uses toString, so this key is "true"/"false", while is_job_start is "1".
        args["is_actively_called"] = access.toString()

        val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        // The remaining battery charge as a percentage.
        args["battery_level"] = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY).toString()

        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        args["thermal_level"] = pm.currentThermalStatus.toString()
        // "true" when the device is not interactive.
        args["is_screen_off"] = pm.isInteractive.not().toString()

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capability = cm.getNetworkCapabilities(cm.activeNetwork)
        if (capability != null) {
            args["is_wifi"] = capability.hasTransport(NetworkCapabilities.TRANSPORT_WIFI).toFlag()
            args["is_cellular"] = capability.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR).toFlag()
            args["is_metered"] = capability.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED).not().toFlag()
        }

        args["consume_num"] = PictorialConsumedStats.getTodayConsumedCount().toString()
        // Sends canSilentUpdate's result for "PIC" unchanged, and the next key does the same for
        // "BRIGHT_PIC".
        args["is_pictorials_updated_today"] = SilentUpdateRepository.instance
            .canSilentUpdate("PIC").toFlag()
        args["is_brights_updated_today"] = SilentUpdateRepository.instance
            .canSilentUpdate("BRIGHT_PIC").toFlag()
        args["is_pictorials_switch_open"] =
            PictorialSettings.isSlideSwitchOn().toFlag()
        args["is_brights_switch_open"] =
            PictorialSettings.isCarouselSwitchOn().toFlag()

        // Each result key and abort is added only when its argument is non-null, so the shortest
        // overload sends none of them.
        if (calledBySlide != null) args["result_slide"] = calledBySlide.toString()
        if (calledByLockscreen != null) args["result_lockscreen"] = calledByLockscreen.toString()
        if (calledByOperation != null) args["result_operation"] = calledByOperation.toString()
        if (calledByFirstAd != null) args["result_first_ad"] = calledByFirstAd.toString()
        if (calledByTopic != null) args["result_topic"] = calledByTopic.toString()
        if (abort != null) args["abort"] = abort.toString()

        Analytics.getInstance().onEvent("883902010022", args)
    }

    /**
     * Takes the same device snapshot as reportUpdateJobStart, but sends no update_time,
     * consume_num, switch states or result keys; the given window goes out as expected_start and
     * expected_end.
     */
    @JvmStatic
    fun reportUpdateSchedule(
        context: Context, access: Boolean, type: String,
        startTimestamp: Long, endTimestamp: Long
    ) {
        val args = LinkedHashMap<String, String?>()
        args["is_job_start"] = true.toFlag()
        args["update_type"] = type
        args["update_on_cellular"] = SilentUpdateRepository.instance
            .isUpdateOnCellular().toString()
        args["event_stamp"] = System.currentTimeMillis().toString()

        args["is_actively_called"] = access.toString()

        val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        args["battery_level"] = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY).toString()

        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        args["thermal_level"] = pm.currentThermalStatus.toString()
        args["is_screen_off"] = pm.isInteractive.not().toString()

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capability = cm.getNetworkCapabilities(cm.activeNetwork)
        if (capability != null) {
            args["is_wifi"] = capability.hasTransport(NetworkCapabilities.TRANSPORT_WIFI).toFlag()
            args["is_cellular"] = capability.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR).toFlag()
            args["is_metered"] = capability.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED).not().toFlag()
        }

        args["expected_start"] = startTimestamp.toString()
        args["expected_end"] = endTimestamp.toString()

        Analytics.getInstance().onEvent("883902010021", args)
    }

}
