package com.dorbebex.pictorial

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Listeners of a picture's changed collected state; the collect and cancel-collect results are
 * told to [unnamed.PictorialStateObservers], the fuller name of the same registry.
 */
object PictorialListeners {
    val listeners = CopyOnWriteArrayList<CollectChangeListener>()
}

fun interface CollectChangeListener {
    fun onCollectChanged(pictorialId: String, collected: Boolean)
}
