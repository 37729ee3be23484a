/*
 * Logs each deleteDataInfo result and then passes it unchanged to the wrapped collector.
 */
package com.dorbebex.pictorial

import kotlinx.coroutines.flow.FlowCollector
import unnamed.DebugLogger

internal class DeleteDataInfoCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // The log entry is written before the emit, unlike the collect collectors.
        DebugLogger.logWithValue("deleteDataInfo result: ", "PictorialManager", value)
        collector.emit(value)
    }
}
