/*
 * Wraps a downstream Boolean collector for collect results. Each value is forwarded first, then
 * logged. A true value calls every registered observer's onCollected with the pictorial's id and
 * true.
 */
package com.dorbebex.pictorial

import com.dorbebex.pictorial.datamanager.db.entities.PictorialStateInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import unnamed.PictorialStateObservers
import unnamed.Logger2

internal class CollectCollector(
    private val collector: FlowCollector<Boolean>,
    private val pictorialInfo: PictorialStateInfo
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        collector.emit(value)
        // The id is read from pictorialInfo again on every emit, not kept once at construction.
        val pictorialId = pictorialInfo.id
        Logger2.d("PictorialManager", "collect return $value, $pictorialId")
        // A false result stops after the log line, so observers are called only after a collect
        // that succeeded.
        if (value.not()) return
        // Listeners are notified on the main thread
        withContext(Dispatchers.Main) {
            PictorialStateObservers.observers.forEach {
                it.onCollected(pictorialId, true)
            }
        }
    }
}
