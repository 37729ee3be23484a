/*
 * A factory whose result is always EmptyCoroutineContext, typed only as Any.
 */
package com.dorbebex.pictorial.repository

import kotlin.coroutines.EmptyCoroutineContext

object DefaultGameCacheFactory: () -> Any {
    override fun invoke(): Any {
        return EmptyCoroutineContext
    }
}
