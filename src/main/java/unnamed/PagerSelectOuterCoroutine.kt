/*
 * Shows the guide each time the showGuide flow emits true, for as long as the lifecycle owner is
 * at least STARTED. repeatOnLifecycle cancels the collection when the owner drops below STARTED
 * and starts a new collection when it returns. A StateFlow replays its current value to each new
 * collector, so the guide can be shown again on every restart while the value stays true.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.dorbebex.pictorial.main.ui.activity.PictorialActivity
import com.dorbebex.pictorial.main.ui.view.PictorialViewPagerHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class PagerSelectOuterCoroutine(
    private val lifecycleOwner: LifecycleOwner,
    private val showGuide: StateFlow<Boolean>,
    private val pictorialViewPagerHelper: PictorialViewPagerHelper,
    private val pictorialPageHolder: PictorialPageHolder?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            showGuide.collect { showGuide ->
                if (showGuide) {
                    // This cast requires the helper's activity to be a non-null PictorialActivity
                    // whenever a true value arrives.
                    val activity = pictorialViewPagerHelper.activity as PictorialActivity
                    pictorialViewPagerHelper.showGuide(activity)
                    // Runs after the guide is shown, and only when a page holder was supplied.
                    pictorialPageHolder?.adjustGuideHeight()
                }
            }
        }
    }
}
