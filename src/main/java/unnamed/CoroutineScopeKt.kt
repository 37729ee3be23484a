package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/** kotlinx-coroutines' CoroutineScope(context) factory under the name its callers use. */
object CoroutineScopeKt {
    @JvmStatic
    fun CoroutineScope(context: CoroutineContext): CoroutineScope = kotlinx.coroutines.CoroutineScope(context)
}
