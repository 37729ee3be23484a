/*
 * Coroutine body that adds failed feedback entries to FeedbackManager's fail queue and then writes
 * that queue to storage. Entries are offered while FeedbackManager.mutex is held. Persistence runs
 * afterwards on the IO dispatcher, outside the lock. When isBatch is set, persisting also empties
 * batchUploadBucket and stores it empty.
 */
package com.dorbebex.pictorial.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.LogUtil
import java.util.concurrent.TimeUnit

private const val TAG = "FeedbackManager"

class EnqueueFailFeedbackJob(
    private val feedbackFailQueueList: List<FeedbackManager.FeedbackFailCache>?,
    private val isBatch: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null or empty list becomes null, so nothing is offered, but the queues are still
        // persisted.
        val localFeedbackFailQueueList = if (feedbackFailQueueList.isNullOrEmpty()) null else feedbackFailQueueList
        try {
            FeedbackManager.mutex.withLock {
                localFeedbackFailQueueList?.let {
                    for (postReq in localFeedbackFailQueueList) {
                        // The offer waits at most queueOfferTimeMills milliseconds and its result is
                        // ignored, so items that do not fit in a full queue are dropped.
                        FeedbackManager.feedbackFailQueue.offer(
                            postReq,
                            FeedbackManager.retryPolicy.queueOfferTimeMills,
                            TimeUnit.MILLISECONDS
                        )
                    }
                }
            }
        } catch (e: Throwable) {
            // Any error while offering skips persistence entirely, so storage stays as it was.
            LogUtil.error(TAG, "postFeedback fail, unable to update & storage fail queue, error: $e")
            return
        }

        // store feedbackFailQueue and batchUploadBucket
        withContext(Dispatchers.IO) {
            persistQueues(isBatch)
        }
        LogUtil.debug(TAG, "fail queue size: ${FeedbackManager.feedbackFailQueue.size}, isBatch: $isBatch")
    }

    private suspend fun persistQueues(isBatch: Boolean) {
        // The whole current fail queue is written as a list snapshot, not just the entries added
        // by this job.
        FeedbackManager.failJsonFileStorage.putObj(FeedbackManager.feedbackFailQueue.toList())
        if (isBatch) {
            FeedbackManager.batchUploadBucket.clear()
            FeedbackManager.batchJsonFileStorage.putObj(FeedbackManager.batchUploadBucket)
        }
    }
}
