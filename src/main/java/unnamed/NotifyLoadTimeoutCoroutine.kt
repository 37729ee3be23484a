package unnamed

import com.hihonor.magazine.R
import kotlin.jvm.internal.Ref.IntRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Waits 5 seconds, then reports failure; only codes 0 and -2 also show a weak-network toast and
 * send an analytics event.
 */
internal suspend fun BasePictorialActivity.notifyLoadTimeoutCoroutine(code: IntRef) {
    delay(5000L)
    Analog.d("notifyLoadPictorialsFromServer Timeout, Code: ${code.element}", "BasePictorialActivity_TAG")
    if (code.element == 0 || code.element == -2) {
        // Toasts must be shown on the main thread.
        withContext(Dispatchers.Main) {
            ToastUtil.createToast(getString(R.string.hn_pictorial_weak_network), null).show()
        }
        val map = LinkedHashMap<String, String>()
        map["sp_id"] = spId
        ReportUtil.putStampAndReason(map, "event_stamp", "reason_code", "2")
        Analytics.on(Analytics.tracker(), "883902010068", map)
    }
    // Runs whatever the code value is.
    onLoadFailed()
}
