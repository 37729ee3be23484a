/*
 * Coroutine body that passes the given topics to the repository's bright-topic append from the
 * slide, and logs any failure instead of rethrowing it.
 */
package com.dorbebex.pictorial.datamanager.db

import com.dorbebex.pictorial.network.logic.model.TopicDto
import kotlinx.coroutines.CoroutineScope
import unnamed.LogHelper

internal class AppendBrightTopicsCoroutine(
    private val topics: List<TopicDto>) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Every Throwable from the append is logged under the PictorialTopicManager tag, so
        // nothing propagates to the launching scope.
        try {
            PictorialTopicManager.mRepository.appendBrightTopicsFromSlide(topics)
        } catch (error: Throwable) {
            LogHelper.logError(error, StringBuilder("failed to append topics from slide, error: "), "PictorialTopicManager")
        }
    }
}
