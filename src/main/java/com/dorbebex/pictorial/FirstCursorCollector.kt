/*
 * Copies each emitted cursor into the shared holder, replacing the previous one, so only the
 * latest survives.
 */
package com.dorbebex.pictorial

import android.database.Cursor
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class FirstCursorCollector(
    private val cursorHolder: Ref.ObjectRef<Cursor?>,
) : FlowCollector<Cursor?> {
    override suspend fun emit(value: Cursor?) {
        cursorHolder.element = value
    }
}
