/*
 * Returns a new CopyOnWriteArrayList per call; its iterators read a snapshot.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

internal val observerListFactory: () -> CopyOnWriteArrayList<Any> = { CopyOnWriteArrayList() }
