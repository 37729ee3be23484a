/*
 * Turns PictorialManager's shared bright groups into a MatrixCursor and emits it to this collector
 * exactly once.
 */
package com.dorbebex.pictorial

import android.database.MatrixCursor
import kotlinx.coroutines.flow.FlowCollector
import unnamed.brights2Cursor

internal suspend fun FlowCollector<MatrixCursor>.brightPictorialListCursor() {
    // The !! throws a NullPointerException if the groups are still null.
    val brightGroups = PictorialManager.brightGroups!!
    val cursor = brights2Cursor(brightGroups)
    emit(cursor)
}
