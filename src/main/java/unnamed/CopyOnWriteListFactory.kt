/*
 * Holds a factory that returns a new, empty CopyOnWriteArrayList on each call.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

private val CopyOnWriteListFactory: () -> List<kotlin.Any> = ::CopyOnWriteArrayList
