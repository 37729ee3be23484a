/*
 * Saves the in-memory map of recycled topic issues to its store on the IO dispatcher.
 */
package com.dorbebex.pictorial.datamanager.db

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 *批量回收话题期数。保存至缓存文件
 */
class UpdateRecycledTopicIssuesCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            // StartPreloadCoroutine reads this stored map back into recycledTopicIssues.
            PictorialTopicManager.topicRecycledTopicIssue.putObj(PictorialTopicManager.recycledTopicIssues)
        }
    }
}
