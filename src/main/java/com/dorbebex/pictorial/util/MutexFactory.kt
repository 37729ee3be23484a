/*
 * Each call builds a new CoroutineScope on Dispatchers.Default.
 */
package com.dorbebex.pictorial.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object MutexFactory : () -> CoroutineScope {
    override fun invoke() = CoroutineScope(Dispatchers.Default)
}
