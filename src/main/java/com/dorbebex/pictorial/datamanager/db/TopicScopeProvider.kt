/*
 * Builds a new CoroutineScope on each call from Dispatchers.Default, the manager's topicJob and a
 * CoroutineName of PictorialTopicManager.
 */
package com.dorbebex.pictorial.datamanager.db

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal object TopicScopeProvider : () -> CoroutineScope {
    override fun invoke(): CoroutineScope {
        return CoroutineScope(
            Dispatchers.Default + PictorialTopicManager.topicJob + CoroutineName("PictorialTopicManager"))
    }
}
