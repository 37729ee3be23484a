/*
 * Collects the load-more flag flow into a LoadMoreFlagCollector for the fragment until the flow
 * ends or is cancelled.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

// source file: MagazineTabFragment.kt
// class: MagazineTabFragment
internal class LoadMoreFlagInnerContinuation(
    private val flow: Flow<Int>,
    private val fragment: MagazineTabFragment,
) {
    suspend fun invokeSuspend() {
        flow.collect(LoadMoreFlagCollector(fragment))
    }
}
