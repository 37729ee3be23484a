package com.dorbebex.pictorial.common.utils

import java.util.concurrent.CopyOnWriteArrayList
import unnamed.Logger

/**
 * Changes a shared list on a copy, then writes the copy back (clear and refill); a failure is
 * logged and leaves the list as it was.
 */
inline fun <T> CopyOnWriteArrayList<T>.withCopyOnWrite(block: CopyOnWriteArrayList<T>.() -> Unit) {
    runCatching {
        val copy = CopyOnWriteArrayList(this)
        copy.block()
        clear()
        addAll(copy)
    }.onFailure {
        Logger.e("OsUtil", "withCopyOnWrite error: ${it.message}")
    }
}

/** The JSON text read as T through GsonUtil (null when it does not parse). */
inline fun <reified T> String.fromJson(): T? = GsonUtil.fromJson<T>(this)
