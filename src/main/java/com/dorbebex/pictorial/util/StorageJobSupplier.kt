package com.dorbebex.pictorial.util

import unnamed.Ai
import unnamed.w90

// Supplies the context that JSON storage work runs in
internal object StorageJobSupplier : () -> Ai {
    /**
     * Each call asks w90 for a context; nothing here caches it.
     */
    override fun invoke(): Ai = w90.a()
}
