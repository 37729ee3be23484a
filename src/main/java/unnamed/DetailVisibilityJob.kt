/*
 * Collects the Boolean state flow into a VisibilityObserver for the activity. A StateFlow never
 * completes, so this runs until it is cancelled.
 */
package unnamed

import com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class DetailVisibilityJob(
    val flow: StateFlow<Boolean?>, val activity: PictorialDetailActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        this.flow.collect(VisibilityObserver(this.activity))
    }
}
