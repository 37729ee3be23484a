/*
 * Saves the in-memory map of newly exposed topic issues to its store on the IO dispatcher.
 */
package com.dorbebex.pictorial.datamanager.db

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 更新新增话题期数状态。保存至缓存文件。
 */
class UpdateNewTopicIssuesCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            // The whole map is written, and StartPreloadCoroutine later reads it back into
            // newTopicIssues.
            PictorialTopicManager.topicNewState.putObj(PictorialTopicManager.newTopicIssues)
        }
    }
}
