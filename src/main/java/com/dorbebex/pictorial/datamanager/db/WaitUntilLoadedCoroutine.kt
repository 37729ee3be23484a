/*
 * Coroutine body that only suspends until PictorialTopicManager.waitUntilLoaded returns, and does
 * nothing else.
 */
package com.dorbebex.pictorial.datamanager.db

import kotlinx.coroutines.CoroutineScope

internal class WaitUntilLoadedCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PictorialTopicManager.waitUntilLoaded()
    }
}
