/*
 * Converts cached failed-feedback entries into a FeedbackFailRetryBatch of FeedbackPostReq objects
 * and passes it to FeedbackManager.innerPostFeedbackRetry.
 */
package com.dorbebex.pictorial.util

import com.dorbebex.pictorial.datamanager.network.entities.FeedbackPostReq
import kotlinx.coroutines.CoroutineScope

internal class FeedbackRetryCoroutine(
    private val cacheList: List<FeedbackManager.FeedbackFailCache>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each cache entry maps to one request, in list order, with imageId, groupId,
        // uninterestedContent and eventType in that argument order. An empty cacheList gives an
        // empty batch.
        FeedbackManager.innerPostFeedbackRetry(
            FeedbackManager.FeedbackFailRetryBatch(
                eventList = ArrayList(cacheList.map<FeedbackManager.FeedbackFailCache, FeedbackPostReq> { cache: FeedbackManager.FeedbackFailCache ->
                    FeedbackPostReq(
                        cache.imageId,
                        cache.groupId,
                        cache.uninterestedContent,
                        cache.eventType
                    )
                })
            )
        )
    }
}
