/*
 * Creates a new, unlocked coroutine Mutex each time it is invoked.
 */
package com.dorbebex.pictorial.function.silentupdate.data.repository

import kotlinx.coroutines.sync.Mutex

object MutexProvider : () -> Mutex {
    override fun invoke(): Mutex = Mutex()
}
