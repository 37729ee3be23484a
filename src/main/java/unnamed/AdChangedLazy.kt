/*
 * Creates a new AtomicBoolean starting at false on every invocation.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

internal object AdChangedLazy : Function0<AtomicBoolean> {
    override fun invoke(): AtomicBoolean {
        return AtomicBoolean(false);
    }
}
