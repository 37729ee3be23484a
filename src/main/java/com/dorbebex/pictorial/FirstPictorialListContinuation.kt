package com.dorbebex.pictorial

import android.database.Cursor
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ActivityLauncher2
import unnamed.CoroutineContextHolder

/**
 * Collects the flow built from scope and turns each result into a cursor for the first pictorial.
 */
suspend fun FirstPictorialListContinuation(scope: CoroutineContextHolder, collector: FlowCollector<Cursor>) {
    ActivityLauncher2.asFlow(scope).collect(FirstPictorialCursorConsumer(collector))
}
