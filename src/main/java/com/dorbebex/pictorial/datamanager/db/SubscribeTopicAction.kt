/*
 * Coroutine body that asks the repository for topicId's issues and sends the reply through
 * SubscribeResultCallback, which reports the subscription state to callback.
 */
package com.dorbebex.pictorial.datamanager.db

import kotlinx.coroutines.CoroutineScope
import unnamed.Callback2 as Callback

internal class SubscribeTopicAction(
    private val topicId: Int,
    private val callback: Callback<Boolean>) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        PictorialTopicManager.mRepository.requestTopicIssues(
            topicId,
            SubscribeResultCallback(topicId, callback)
        )
    }
}
