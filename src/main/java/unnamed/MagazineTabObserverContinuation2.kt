/*
 * Restarts collection of the load-more flag flow each time the fragment's lifecycle reaches
 * CREATED and cancels it when the lifecycle drops below that. It returns once the lifecycle is
 * destroyed.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

// source file: MagazineTabFragment.kt
// class: MagazineTabFragment
internal class MagazineTabObserverContinuation2(
    private val fragment: MagazineTabFragment,
    private val flow: Flow<Int>,
    private val fragmentRef: MagazineTabFragment,
) {
    suspend fun invokeSuspend() {
        fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
            LoadMoreFlagInnerContinuation(flow, fragmentRef).invokeSuspend()
        }
    }
}
