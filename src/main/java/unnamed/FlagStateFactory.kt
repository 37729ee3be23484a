/*
 * Each call yields an independent AtomicBoolean initialised to false.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

internal val FlagStateFactory: () -> AtomicBoolean = { AtomicBoolean(false) }
