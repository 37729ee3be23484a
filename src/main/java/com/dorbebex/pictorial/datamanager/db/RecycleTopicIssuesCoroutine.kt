/*
 * Coroutine body that waits for PictorialTopicManager to finish loading and then sends its
 * recycled topic issues to the repository in three passes: regular issues, bright issues, then the
 * lock-screen slide. It does nothing when the list is empty, and it logs any failure instead of
 * throwing it.
 */
package com.dorbebex.pictorial.datamanager.db

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import unnamed.LogHelper
import unnamed.LogUtil

internal class RecycleTopicIssuesCoroutine : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        PictorialTopicManager.waitUntilLoaded()
        LogUtil.d("PictorialTopicManager", "after data loaded")
        if (PictorialTopicManager.recycledTopicIssues.isEmpty()) {
            LogUtil.d("PictorialTopicManager", "recycleTopicIssues nothing to recycle")
            return
        }
        // runCatching also catches the CancellationException raised by ensureActive, so a
        // cancelled scope ends in the onFailure log rather than propagating.
        runCatching {
            // stop before touching the repository if the scope was cancelled meanwhile
            scope.coroutineContext.ensureActive()
            // updateRecycledTopicIssues runs before the three repository calls, so each of them
            // reads the list in its updated state.
            PictorialTopicManager.updateRecycledTopicIssues()
            PictorialTopicManager.mRepository.recycleTopicIssues(PictorialTopicManager.recycledTopicIssues)
            PictorialTopicManager.mRepository.recycleBrightTopicIssues(PictorialTopicManager.recycledTopicIssues)
            PictorialTopicManager.mRepository.recycleLockscreenOnSlide(PictorialTopicManager.recycledTopicIssues)
        }.onSuccess {
            LogUtil.d("PictorialTopicManager", "success recycled topic issues")
        }.onFailure { error ->
            LogHelper.logError(error, StringBuilder("failed to recycled topic issues, error: "), "PictorialTopicManager")
        }
    }
}
