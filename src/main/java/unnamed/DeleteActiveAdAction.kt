/*
 * Suspending action that ignores its scope and calls FirstSlideScreenAdManager.patchAdData with 1.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal class DeleteActiveAdAction : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FirstSlideScreenAdManager.patchAdData(1)
    }
}
