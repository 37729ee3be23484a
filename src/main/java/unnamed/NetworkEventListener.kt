package unnamed

import okhttp3.Call
import okhttp3.EventListener
import java.io.IOException

/**
 * Follows each content server call: the power kit is asked for network time when the call starts,
 * and the call's address, result and duration are reported when it ends.
 */
class NetworkEventListener(
    private val reportAction: ((LinkedHashMap<*, *>) -> Unit)?,
    private val powerKitAction: (() -> Unit)?
) : EventListener() {
    private var startMs = 0L

    override fun callStart(call: Call) {
        startMs = System.currentTimeMillis()
        powerKitAction?.invoke()
    }

    override fun callEnd(call: Call) = report(call, "success")

    override fun callFailed(call: Call, ioe: IOException) = report(call, "failed: ${ioe.message}")

    private fun report(call: Call, result: String) {
        reportAction?.invoke(
            linkedMapOf(
                "url" to call.request().url.toString(),
                "result" to result,
                "duration" to (System.currentTimeMillis() - startMs).toString()
            )
        )
    }

    class Factory(
        private val reportAction: ((LinkedHashMap<*, *>) -> Unit)?,
        private val powerKitAction: (() -> Unit)?
    ) : EventListener.Factory {
        override fun create(call: Call): EventListener = NetworkEventListener(reportAction, powerKitAction)
    }
}
