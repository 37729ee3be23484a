package unnamed

import android.view.View
import com.dorbebex.pictorial.settings.ui.UserAgreementActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Long presses are swallowed on the bundled agreement page shown during setup. */
class WebLongClickListener(private val activity: UserAgreementActivity) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean = activity.isFromReferrerApp || activity.isFromSystemManager
}

/** Shows the agreement page after four seconds at the latest, loaded or not, unless the error stub is up. */
class WebLoadTask(private val activity: UserAgreementActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(4000L)
        if (!activity.suppressReveal) {
            activity.webView?.visibility = View.VISIBLE
        }
        activity.timestamp = System.currentTimeMillis()
    }
}
