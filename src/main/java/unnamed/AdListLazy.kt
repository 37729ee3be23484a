/*
 * Creates a new, empty CopyOnWriteArrayList on each invocation, so callers never share one.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

internal object AdListLazy : Function0<CopyOnWriteArrayList<Any?>> {
    override fun invoke(): CopyOnWriteArrayList<Any?> {
        return CopyOnWriteArrayList<Any?>();
    }
}
