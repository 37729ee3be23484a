/*
 * Creates a new AtomicBoolean starting at false on every invocation.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

internal object AdLoadingLazy : Function0<AtomicBoolean> {
    override fun invoke(): AtomicBoolean {
        return AtomicBoolean(false);
    }
}
