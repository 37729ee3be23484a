/*
 * Handles the result of a batch feedback upload through FeedbackManager's shared state. Both
 * outcomes record lastBatchUploadTime. Success empties batchUploadBucket. Failure turns a snapshot
 * of the bucket into timestamped fail-cache entries and passes them to enqueueFailFeedback with
 * the batch flag set.
 */
package com.dorbebex.pictorial.util

import com.dorbebex.pictorial.datamanager.network.entities.FeedbackPostReq
import unnamed.LogUtil
import java.util.NoSuchElementException
import java.util.concurrent.ArrayBlockingQueue

private const val TAG = "FeedbackManager"

class BatchUploadCallback : FeedbackManager.FeedbackCallback<String> {
    override fun onSuccess(result: String?) {
        val outcome = result
        LogUtil.info(TAG, "batch upload feedback success, message: $outcome")
        FeedbackManager.lastBatchUploadTime = System.currentTimeMillis()
        // success, clean batchList
        FeedbackManager.batchUploadBucket.clear()
    }

    override fun onFailure(exception: Exception) {
        LogUtil.error(TAG, "failed to batch upload feedback, error: $exception")
        // The time is recorded on failure as well, so lastBatchUploadTime marks the latest attempt
        // whatever its outcome.
        FeedbackManager.lastBatchUploadTime = System.currentTimeMillis()

        // move batch to fail queue
        var unq: Iterable<FeedbackPostReq>
        val batchUploadList: ArrayBlockingQueue<FeedbackPostReq> = FeedbackManager.batchUploadBucket
        try {
            // The shared queue is copied before it is iterated. If copying throws a
            // RuntimeException, the error is logged with the queue's size and the batch becomes an
            // empty list, so nothing from it is enqueued.
            unq = batchUploadList.toList()
        } catch (e: RuntimeException) {
            val out = "unable to convert ArrayBlockingQueue to list, return empty list, original size: ${batchUploadList.size}, e: ${e.message}"
            if (e is NoSuchElementException) {
                LogUtil.error(TAG, "NoSuchElementException caused by invoking iterator.next(), $out")
            } else {
                LogUtil.error(TAG, out)
            }
            unq = emptyList()
        }
        val unq2 =  mutableListOf<FeedbackManager.FeedbackFailCache>()
        for (newBatch in unq) {
            // uninterestedContent is not carried over here, and each entry gets the current time
            // as its fail time.
            val failCache = FeedbackManager.FeedbackFailCache(
                imageId = newBatch.imageId,
                groupId = newBatch.groupId,
                eventType = newBatch.eventType,
                uninterestedContent = null,
                failPostingTimeMills = System.currentTimeMillis()
            )
            unq2.add(failCache)
        }
        FeedbackManager.enqueueFailFeedback(unq2, true)
    }
}
