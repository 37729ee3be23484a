/*
 * Coroutine body that collects the given flow into an AdConfigObserver for the helper until
 * cancelled.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ChildDetailAdCollectJob(
    val flow: Gj0<Pair<*, *>?>,
    val viewModel: PictorialDetailViewHelper
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        this.flow.collect(AdConfigObserver(this.viewModel))
    }
}
