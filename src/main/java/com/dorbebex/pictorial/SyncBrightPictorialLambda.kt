/*
 * Collects the flow to completion, keeps the last cursor it emitted, logs every row's fields and
 * returns that cursor without closing it.
 */
package com.dorbebex.pictorial

import android.database.Cursor
import android.util.Log
import kotlinx.coroutines.flow.Flow
import kotlin.jvm.internal.Ref
import unnamed.Logger
import unnamed.LogUtils

internal suspend fun syncBrightPictorialLambda(cursor: Flow<Cursor?>): Cursor? {
    val cursorHolder = Ref.ObjectRef<Cursor?>()
    cursor.collect(BrightCursorCollector(cursorHolder))
    val showCursor = cursorHolder.element
    // An empty or null cursor skips the loop and is returned unchanged.
    if (showCursor?.moveToFirst() == true) {
        Logger.d("OS-Pictorial", "${showCursor?.count} showCursor")
        while (!showCursor!!.isAfterLast) {
            // A missing column gives index -1, so that field is logged as null instead of being
            // read.
            var index = showCursor!!.getColumnIndex("title")
            val title = if (index >= 0) showCursor!!.getString(index) else null
            index = showCursor!!.getColumnIndex("path")
            val path = if (index >= 0) showCursor!!.getString(index) else null
            index = showCursor!!.getColumnIndex("imageID")
            val imageID = if (index >= 0) showCursor!!.getString(index) else null
            index = showCursor!!.getColumnIndex("_id")
            val id = if (index >= 0) showCursor!!.getString(index) else null
            index = showCursor!!.getColumnIndex("locked")
            val locked = if (index >= 0) showCursor!!.getString(index) else null
            Log.i(
                "OS-Pictorial",
                "title -> ${title?.let { LogUtils.anonymize(it) }}," +
                        "\n path -> $path，" +
                        "\n imageID -> $imageID," +
                        "\n id -> $id, locked -> $locked"
            )
            showCursor!!.moveToNext()
        }
    }
    // After rows are logged the cursor sits past the last row, so callers must move it before
    // reading.
    return showCursor
}
