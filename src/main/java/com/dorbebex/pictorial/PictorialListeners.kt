package com.dorbebex.pictorial

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The listeners that PictorialManager's collect and cancel-collect results are told to, on the
 * main thread, once the picture's collected state has changed.
 */
object PictorialListeners {
    val listeners = CopyOnWriteArrayList<CollectChangeListener>()
}

fun interface CollectChangeListener {
    fun onCollectChanged(pictorialId: String, collected: Boolean)
}
