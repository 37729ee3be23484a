/*
 * Adds each finished image pair from the flow to the lock screen carousel while the activity is at
 * least CREATED; run suspends until the activity is destroyed, so callers must launch it in its
 * own coroutine.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity
import kotlinx.coroutines.flow.Flow

class PictorialDetailImageObserver(
    private val hostActivity: PictorialDetailActivity,
    private val flow: Flow<Pair<String?, String?>>,
    private val activity: PictorialDetailActivity
) {
    suspend fun run() {
        hostActivity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            flow.collect {
                LogUtil.debug(TAG, "detail: image download finish")
                // Pair order is swapped here: second is passed before first, and nulls become
                // empty strings.
                activity.addToLockScreenCarousel(
                    activity.lifecycleScope, activity, it.second ?: "", it.first ?: "", visible = true
                )
            }
        }
    }

    private companion object {
        const val TAG = "PictorialDetailActivity_TAG"
    }
}
