/*
 * Passes every delete result to the wrapped collector unchanged, with no logging or side effects.
 */
package com.dorbebex.pictorial

import kotlinx.coroutines.flow.FlowCollector

internal class DeletePictorialInfoCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        collector.emit(value)
    }
}
