/*
 * Suspending action that runs GetRecycledPictorialCoroutine for queryTime and emits its result
 * into a new ApiResultCollector built on the given preferences. The scope is not used.
 */
package unnamed

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope

class RecycledPictorialAction(
    private val queryTime: Long,
    private val preferences: SharedPreferences
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ApiResultCollector<List<String>>(preferences).emit(GetRecycledPictorialCoroutine(queryTime)())
    }
}
