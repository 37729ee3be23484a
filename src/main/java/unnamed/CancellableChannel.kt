/*
 * Acts as a coroutine that is also a channel. Element operations (iteration, c, d, e) are
 * delegated to the held a. Every cancel path builds or converts a cancellation exception and ends
 * in cancelInternal, which stops both a and this coroutine.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

open class cf<E>(
        context: CoroutineContext,
        @JvmField val a: dc
) : Y<Unit>(context, true, true), af<E> {

    override fun cancel() {
        cancelInternal(UI(cancellationExceptionMessage(), null, this))
    }

    override fun cancel(cause: Throwable?): Boolean {
        cancelInternal(UI(cancellationExceptionMessage(), null, this))
        return true
    }

    override fun cancel(cause: CancellationException?) {
        if (isCancelled) return // do not create CE
        cancelInternal(cause ?: UI(cancellationExceptionMessage(), null, this))
    }

    /**
     * First converts the cause to a CancellationException, then cancels a with that same
     * exception, and only then cancels this coroutine.
     */
    override fun cancelInternal(cause: Throwable) {
        val exception = cause.toCancellationException()
        a.cancel(exception)
        cancelCoroutine(exception)
    }

    override fun e(continuation: mi): Any? = dc.A(a, continuation)

    override fun iterator(): wf<E> = a.a()

    override fun c(): Any? {
        return a.c()
    }

    override fun d(continuation: Continuation<*>, element: Any?): Any? {
        return a.d(continuation, element)
    }
}
