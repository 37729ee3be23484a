package com.dorbebex.pictorial

import android.database.Cursor
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ActivityLauncher2
import unnamed.CoroutineContextHolder

/**
 * Collects the flow built from scope and hands each emitted group list to BrightListConsumer,
 * which turns it into a Cursor.
 */
suspend fun BrightPictorialListContinuation(scope: CoroutineContextHolder, collector: FlowCollector<Cursor>) {
    ActivityLauncher2.asFlow(scope).collect(BrightListConsumer(collector))
}
