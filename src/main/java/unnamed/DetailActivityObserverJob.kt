/*
 * Coroutine body that runs DetailVisibilityJob only while the activity is at least STARTED.
 * repeatOnLifecycle cancels the collection on stop, restarts it on the next start and suspends
 * until destruction.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class DetailActivityObserverJob(
    val hostActivity: PictorialDetailActivity, val flowHolder: StateFlow<Boolean?>,
    val activityRef: PictorialDetailActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        this.hostActivity.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            DetailVisibilityJob(flowHolder, activityRef)
        )
    }
}
