/*
 * Coroutine body that switches to Dispatchers.Default, runs SubscribeTopicAction there and
 * suspends until it returns. withContext then resumes in the caller's original context.
 */
package com.dorbebex.pictorial.datamanager.db

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.Callback2 as Callback

internal class SubscribeTopicLauncher(
    private val topicId: Int,
    private val callback: Callback<Boolean>) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Default, SubscribeTopicAction(topicId, callback))
    }
}
