package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/**
 * copy on write list, thread safe
 */
val copyOnWriteListProvider = { CopyOnWriteArrayList<Any>() }
