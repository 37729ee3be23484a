/*
 * A factory whose every call returns a new CoroutineScope on Dispatchers.Default, with its own
 * Job.
 */
package com.dorbebex.pictorial.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object GameRepositoryScopeFactory: () -> CoroutineScope {
    override fun invoke(): CoroutineScope {
        return CoroutineScope(Dispatchers.Default)
    }
}
