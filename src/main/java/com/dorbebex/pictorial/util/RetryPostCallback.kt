/*
 * Handles the result of one retry attempt for a FeedbackFailRetryBatch. Success resets the shared
 * failRetryCount and calls enqueueFailFeedback with no entries. Failure either relaunches the
 * retry under retryPostingJob or, once the batch's own retry limit is passed, passes its events to
 * enqueueFailFeedback as fresh fail-cache entries and counts one global failure. Enough global
 * failures cancel retryPostingJob.
 */
package com.dorbebex.pictorial.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.LogUtil

private const val TAG = "FeedbackManager"

class RetryPostCallback(private val retryBatch: FeedbackManager.FeedbackFailRetryBatch) : FeedbackManager.FeedbackCallback<String> {
    override fun onSuccess(result: String?) {
        FeedbackManager.failRetryCount = 0
        LogUtil.debug(TAG, "postFeedbackRetry retry success, queue size: ${FeedbackManager.feedbackFailQueue.size}")
        FeedbackManager.enqueueFailFeedback(null)
    }

    override fun onFailure(exception: Exception) {
        retryBatch.retries++
        val unq = retryBatch.eventList
        LogUtil.debug(TAG, "retry post feedback failed, size: ${unq.size}, retries:${retryBatch.retries}, failRetryCount: ${FeedbackManager.failRetryCount}")
        // The limit is exceeded only after maxRetries + 1 failures. With maxRetries 3, the fourth
        // failure gives up on the batch.
        if (retryBatch.retries > FeedbackManager.retryPolicy.maxRetries) {
            FeedbackManager.failRetryCount += 1
            LogUtil.warn(TAG, "postFeedbackRetry size: ${unq.size}, retry reach limit: ${FeedbackManager.retryPolicy.maxRetries}")
            val unq2 = mutableListOf<FeedbackManager.FeedbackFailCache>()
            for (batch in unq) {
                val failCache = FeedbackManager.FeedbackFailCache(
                    imageId = batch.imageId,
                    groupId = batch.groupId,
                    eventType = batch.eventType,
                    uninterestedContent = batch.uninterestedContent,
                    failPostingTimeMills = System.currentTimeMillis(),
                )
                unq2.add(failCache)
            }
            FeedbackManager.enqueueFailFeedback(unq2)
        } else {
            FeedbackManager.feedbackPostScope.launch(Dispatchers.Default + FeedbackManager.retryPostingJob) {
                FeedbackManager.innerPostFeedbackRetry(retryBatch)
            }
        }

        // With maxFailRetryCount 2, the second batch to exhaust its retries resets the count to 0
        // and cancels retryPostingJob, the job that retries are launched under.
        if (FeedbackManager.failRetryCount >= FeedbackManager.retryPolicy.maxFailRetryCount) {
            LogUtil.debug(TAG, "postFeedbackRetry max fail retry count reach limit: ${FeedbackManager.retryPolicy.maxFailRetryCount}, job canceled")
            FeedbackManager.failRetryCount = 0
            FeedbackManager.retryPostingJob.cancel()
        }
    }
}
