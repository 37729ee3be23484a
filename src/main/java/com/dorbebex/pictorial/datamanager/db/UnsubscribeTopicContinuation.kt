/*
 * Requests one topic from the repository, passing a callback wrapper that holds the topic id and
 * the caller's Boolean callback.
 */
package com.dorbebex.pictorial.datamanager.db

import kotlinx.coroutines.CoroutineScope
import unnamed.Callback2

/**
 * 取消订阅特定的话题
 */
class UnsubscribeTopicContinuation(
    private val topicId: Int,
    private val callback: Callback2<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PictorialTopicManager.mRepository.requestTopicLoad(topicId, UnsubscribeResultCallback(topicId, callback))
    }
}
