/*
 * Collects the flow to completion and returns the last cursor it emitted, or null when it emitted
 * none.
 */
package com.dorbebex.pictorial

import android.database.Cursor
import kotlinx.coroutines.flow.Flow
import kotlin.jvm.internal.Ref

internal suspend fun syncFirstPictorialLambda(cursor: Flow<Cursor?>): Cursor? {
    val cursorHolder = Ref.ObjectRef<Cursor?>()
    cursor.collect(FirstCursorCollector(cursorHolder))
    return cursorHolder.element
}
