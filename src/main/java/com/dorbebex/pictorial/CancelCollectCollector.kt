/*
 * Wraps a downstream Boolean collector for cancel-collect results. Each value is forwarded first,
 * then logged with the pictorial id. A true value also calls every registered observer's
 * onCollected with collected set to false.
 */
package com.dorbebex.pictorial

import unnamed.ErrorLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import unnamed.PictorialStateObservers
import unnamed.LogUtils2

internal class CancelCollectCollector(
    private val collector: FlowCollector<Boolean>,
    private val pictorialId: String
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // Downstream gets the value before the logging and observer calls, so it sees false
        // results too.
        collector.emit(value)
        LogUtils2.appendAndLog(ErrorLogger.startLog(value, "cancelCollect return ", ", "), pictorialId, "PictorialManager")
        // A false result ends here after logging, so observers hear only about cancels that
        // succeeded.
        if (value.not()) return
        // Listeners are notified on the main thread
        withContext(Dispatchers.Main) {
            PictorialStateObservers.observers.forEach {
                it.onCollected(pictorialId, false)
            }
        }
    }
}
