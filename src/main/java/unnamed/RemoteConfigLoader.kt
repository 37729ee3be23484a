package unnamed

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenResumed
import com.hihonor.hianalytics.process.HiAnalyticsInstance
import com.hihonor.hm.remoteconfig.RemoteConfigCallback
import com.hihonor.hm.remoteconfig.RemoteConfigManager
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.ConcurrentHashMap
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * A remote config setting: the value stored under the key in the "remote_config_settings"
 * preferences, else the app's string resource "remote_config_<key>", else "".
 */
fun readConfigValue(context: Context, key: String): String {
    context.getSharedPreferences("remote_config_settings", Context.MODE_PRIVATE).getString(key, null)?.let { return it }
    val id = context.resources.getIdentifier("remote_config_$key", "string", context.packageName)
    return if (id != 0) context.getString(id) else ""
}

/**
 * Once the process is resumed, posts the device's parameters to the manager's config url and hands
 * the answer to RemoteConfigCallback, which stores the items and passes them to the manager's
 * listeners. The cached config version is sent along, so an unchanged config is served from the
 * store.
 */
suspend fun Lifecycle.loadConfigsWhenResumed(manager: RemoteConfigManager) {
    whenResumed {
        val app = manager.application
        val prefs = app.getSharedPreferences("remote_config", Context.MODE_PRIVATE)
        val body = JSONObject()
            .put("aaid", prefs.getString("aaid", ""))
            .put("osVersion", manager.userAgent)
            .put("language", java.util.Locale.getDefault().language)
            .put("packageName", manager.packageName)
        val cacheVersion = prefs.getInt("cacheVersion", -1)
        if (cacheVersion > 0) {
            body.put("cacheVersion", cacheVersion)
        }
        val url = manager.path + manager.uatHost
        val callState = CallState()
        callState.paramMap["start_req_time"] = System.currentTimeMillis().toString()
        callState.paramMap["fetch_config_app_name"] = app.packageName
        callState.analytics.instance = HiAnalyticsInstance.Builder(app).create("remote_config")
        try {
            val request = Request.Builder().url(url)
                .post(body.toString().toRequestBody("application/json".toMediaType())).build()
            OkHttpClient().newCall(request).enqueue(RemoteConfigCallback(callState, manager))
        } catch (e: IllegalArgumentException) {
            RemoteConfigManager.logError("bad config url: $url")
        }
    }
}

/** What one config fetch reports: its parameters, status message and analytics instance. */
class CallState {
    @JvmField
    val paramMap = ConcurrentHashMap<String, Any>()

    @JvmField
    val analytics = Analytics()

    var statusMessage: String? = null

    class Analytics {
        @JvmField
        var instance: HiAnalyticsInstance? = null
    }
}

object EventParams {
    /** The parameters as analytics event values. */
    @JvmStatic
    fun toEventMap(params: Map<String, Any>): LinkedHashMap<String, String> {
        val map = LinkedHashMap<String, String>()
        for ((key, value) in params) {
            map[key] = value.toString()
        }
        return map
    }
}

object ExceptionText {
    @JvmStatic
    fun stackTraceOf(e: Throwable): String {
        val writer = StringWriter()
        e.printStackTrace(PrintWriter(writer))
        return writer.toString()
    }
}
