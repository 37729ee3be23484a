/*
 * Coroutine body that, through repeatOnLifecycle, runs a ChildDetailAdCollectJob while the
 * lifecycle is at least CREATED, cancels it below that state and restarts it on return.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class ChildDetailAdObserverJob(
    val hostView: RN,
    val flowHolder: Gj0<Pair<*, *>?>,
    val viewModel: PictorialDetailViewHelper
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        this.hostView.repeatOnLifecycle(
            Lifecycle.State.CREATED,
            ChildDetailAdCollectJob(flowHolder, viewModel)
        )
    }
}
