/*
 * Holds a second factory that returns a new, empty CopyOnWriteArrayList on each call.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

private val CopyOnWriteListFactoryAlt: () -> List<kotlin.Any> = ::CopyOnWriteArrayList
