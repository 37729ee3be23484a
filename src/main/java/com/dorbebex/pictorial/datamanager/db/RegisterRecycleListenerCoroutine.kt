/*
 * Coroutine body that emits PictorialTopicManager's current recycled topic issues to its
 * _topicRecycleEvents.
 */
package com.dorbebex.pictorial.datamanager.db

import kotlinx.coroutines.CoroutineScope

internal class RegisterRecycleListenerCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PictorialTopicManager._topicRecycleEvents.emit(PictorialTopicManager.recycledTopicIssues)
    }
}
