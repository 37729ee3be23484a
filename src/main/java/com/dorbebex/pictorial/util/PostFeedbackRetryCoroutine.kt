/*
 * Drains the shared feedback fail queue in batches, resending each batch under a time limit until
 * the queue is empty or the scope stops being active. A semaphore permit and FeedbackManager.mutex
 * are held for the whole batch, including the initial delay and the resend.
 */
package com.dorbebex.pictorial.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.LogUtil

private const val TAG = "FeedbackManager"

/**
 * Coroutine of retrying post feedback request
 */
class PostFeedbackRetryCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (FeedbackManager.feedbackFailQueue.isNotEmpty() && scope.isActive) {
            // A run that finds no free permit gives up at once instead of waiting.
            if (!FeedbackManager.semaphore.tryAcquire()) {
                LogUtil.error(TAG, "postFeedbackRetry tryAcquire failed")
                return
            }
            try {
                FeedbackManager.mutex.withLock {
                    val feedbackFailQueue = FeedbackManager.feedbackFailQueue
                    val maxRetrySize = FeedbackManager.retryPolicy.batchUploadNum
                    // Take at most maxRetrySize requests out of the fail queue
                    val retryList = if (maxRetrySize <= 0) {
                        return
                    } else {
                        ArrayList<FeedbackManager.FeedbackFailCache>().apply {
                            // With batchUploadNum 5 and 12 queued requests, 5 are polled and 7
                            // remain for the next loop turn; a null from poll is skipped if the
                            // queue shrank meanwhile.
                            repeat(minOf(maxRetrySize, feedbackFailQueue.size)) {
                                feedbackFailQueue.poll()?.let { add(it) }
                            }
                            LogUtil.debug(TAG, "list size: $size")
                        }
                    }
                    retryList?.run {
                        with(FeedbackManager) { trimDuplicateToSingle() }
                    }?.let {
                        LogUtil.info(TAG, "postFeedbackRetry req size: ${it.size}")
                        delay(FeedbackManager.retryPolicy.initialDelay)
                        withTimeoutOrNull(
                            FeedbackManager.retryPolicy.maxDelay,
                            FeedbackRetryCoroutine(it)
                        ) ?: run {
                            LogUtil.info(TAG, "postFeedbackRetry postFeedback invoke timeout, req size: ${it.size}")
                        }
                    }
                }
            } finally {
                FeedbackManager.semaphore.release()
            }
        }
    }
}
