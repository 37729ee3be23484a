/*
 * Each call returns a new, separate AtomicBoolean that starts false.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

internal val atomicFlagFactory: () -> AtomicBoolean = { AtomicBoolean(false) }
