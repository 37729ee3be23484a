/*
 * Waits 500 ms, then makes the activity's web view visible unless the activity is finishing or
 * reports a load error; it never hides the view.
 */
package unnamed

import android.view.View
import com.dorbebex.pictorial.settings.ui.PrivacyStatementActivity
import kotlinx.coroutines.delay

class DelayWebViewVisibleCoroutine(
    private val activity: PrivacyStatementActivity
) {
    suspend fun invokeSuspend() {
        delay(500L)
        if (activity.isFinishing) {
            return
        }
        if (activity.loadError) {
            return
        }
        DebugLogger.log(StringBuilder("isLoadError :"), activity.loadError, "PrivacyStatementActivity")
        activity.webView?.visibility = View.VISIBLE
    }
}
