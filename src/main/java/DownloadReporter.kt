/*
 * Builds a download metrics map for a URL and passes it to listener, using the start time and byte
 * counts that DownloadRegistry holds under the decoded URL, then drops that registry entry. With
 * both a record and a listener the map carries measured speed and timing. Without them, only
 * status 1 produces a zero-filled map, and any other status reports nothing.
 */
import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.net.URLDecoder

object DownloadReporter {

    @Suppress("TooGenericExceptionCaught")
    @SuppressLint("MissingPermission")
    fun reportDownload(url: String, status: Int, errorMsg: String, context: Context) {
        // Lookup and removal use the URL-decoded form; if decoding throws, the raw url is used
        // instead.
        val decoded = try {
            String(url.toByteArray(Charsets.UTF_8))
                .let { URLDecoder.decode(it, "UTF-8") }
        } catch (e: Exception) {
            url
        } ?: url
        val urlIgnoreCase = decoded
        val record = if (urlIgnoreCase.isNotEmpty()) DownloadRegistry.records[urlIgnoreCase] else null
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = cm.getNetworkCapabilities(cm.activeNetwork)
        val networkMap = mutableMapOf<String, String>()
        if (caps != null) {
            networkMap["is_wifi"] = if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) "1" else "0"
            networkMap["is_cellular"] = if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) "1" else "0"
            networkMap["is_metered"] = if (!caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)) "1" else "0"
        }
        if (record != null && listener != null && urlIgnoreCase.isNotEmpty()) {
            val endTime = System.currentTimeMillis()
            val totalDownloadTime = endTime - record.startTime
            // Zero elapsed time becomes 1 s to avoid dividing by zero; for example 2,048,000 bytes
            // in 2000 ms gives 2.0 s and 2048000 / 2.0 / 1024 = 1000 KB/s.
            val totalTimeSec = (totalDownloadTime.toDouble() / 1000).let { if (it == 0.0) 1.0 else it }
            // A totalBytes of -1 counts as 0 bytes, giving a speed of 0.
            val totalBytes = record.totalBytes.takeIf { it != -1L } ?: 0L
            val speedKBps = (totalBytes / totalTimeSec / 1024).toInt()
            val map = mutableMapOf<String, String>()
            map["download_status"] = status.toString()
            map["pic_download_speed"] = speedKBps.toString()
            map["content_length"] = record.contentLength.toString()
            map["url"] = urlIgnoreCase
            map["dl_total_time"] = totalDownloadTime.toString()
            map["error_msg"] = errorMsg
            map["start_stamp"] = record.startTime.toString()
            map["end_stamp"] = endTime.toString()
            listener?.invoke(map)
        } else if (status == 1 && urlIgnoreCase.isNotEmpty()) {
            val map = mutableMapOf<String, String>()
            map["download_status"] = "1"
            map["pic_download_speed"] = "0"
            map["content_length"] = "0"
            map["url"] = urlIgnoreCase
            map["dl_total_time"] = "0"
            map["error_msg"] = errorMsg
            listener?.invoke(map)
        }
        // Removed on every call with a non-empty URL, so a repeat report for the same URL finds no
        // record.
        if (urlIgnoreCase.isNotEmpty()) {
            DownloadRegistry.records.remove(urlIgnoreCase)
        }
    }

    /**
     * While null, no maps are delivered.
     */
    var listener: ((Map<String, String>) -> Unit)? = null
}
