/*
 * Runs FirstSlideScreenAdManager.patchAdData with null inside a coroutine and returns its result.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal object PreloadScope : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return FirstSlideScreenAdManager.patchAdData(null);
    }
}
