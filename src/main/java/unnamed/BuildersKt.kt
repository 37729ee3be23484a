/*
 * Lets Java-style callers start a coroutine by passing every launch argument explicitly. Each of
 * the three entry points ends in the same scope.launch call and returns its Job, and a null
 * context or start falls back to launch's own default.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * kotlinx-coroutines' launch in the compiled form the callers use (scope, context, start, block,
 * defaults mask); a null context or start takes launch's default.
 */
object BuildersKt {
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: Function2<CoroutineScope, Continuation<Unit>, Any?>,
        mask: Int
    ): Job {
        // With EmptyCoroutineContext the coroutine runs in the scope's own context, and
        // CoroutineStart.DEFAULT schedules it at once.
        @Suppress("UNCHECKED_CAST")
        return scope.launch(
            context ?: EmptyCoroutineContext,
            start ?: CoroutineStart.DEFAULT,
            block as suspend CoroutineScope.() -> Unit
        )
    }

    @JvmStatic
    fun launchDefault(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: Function2<CoroutineScope, Continuation<Unit>, Any?>,
        mask: Int
    ): Job = launch(scope, context, start, block, mask)

    @JvmStatic
    fun E(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: Function2<CoroutineScope, Continuation<Unit>, Any?>,
        mask: Int
    ): Job = launch(scope, context, start, block, mask)
}
