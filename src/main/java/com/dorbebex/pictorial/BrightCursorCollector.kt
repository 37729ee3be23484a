/*
 * Stores every cursor the flow emits into the shared holder, overwriting earlier ones so only the
 * last emission remains.
 */
package com.dorbebex.pictorial

import android.database.Cursor
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class BrightCursorCollector(
    private val cursorHolder: Ref.ObjectRef<Cursor?>,
) : FlowCollector<Cursor?> {
    override suspend fun emit(value: Cursor?) {
        cursorHolder.element = value
    }
}
