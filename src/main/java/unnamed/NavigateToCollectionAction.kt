/*
 * Starts the collection screen at most once per reset of the activity's loading flag, clearing
 * pending handler work first.
 */
package unnamed

import android.content.Intent
import com.dorbebex.pictorial.main.ui.activity.CollectionActivity

class NavigateToCollectionAction(
    private val activity: CollectionActivity,
    private val intent: Intent,
    private val bundle: android.os.Bundle?,
) : () -> Unit {
    override fun invoke() {
        if (activity.loadingFlag.compareAndSet(false, true)) {
            // Removes every pending callback and message on that handler, including the delayed
            // fallback.
            activity.mainHandler.removeCallbacksAndMessages(null)
            ActivityLauncher2.startActivity(activity, intent, bundle)
        }
    }
}
