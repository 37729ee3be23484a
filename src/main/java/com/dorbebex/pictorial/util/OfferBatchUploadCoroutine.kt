/*
 * Adds one feedback request, built from the image, group and event ids, to the shared batch upload
 * queue, then writes a snapshot of the whole queue to JSON file storage. Both the offer and the
 * snapshot take FeedbackManager.mutex, so the stored list is never taken in the middle of another
 * offer made under that mutex. The snapshot and write run on the IO dispatcher, and a failed offer
 * is only logged.
 */
package com.dorbebex.pictorial.util

import com.dorbebex.pictorial.datamanager.network.entities.FeedbackPostReq
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.LogUtil

private const val TAG = "FeedbackManager"

/**
 * Coroutine that offers a feedback request into the batch upload queue and persists the queue
 */
class OfferBatchUploadCoroutine(
    private val imageId: String?,
    private val groupId: String?,
    private val eventId: Int?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any exception from the offer is caught here; a false return from offer after the timeout
        // still counts as success, so the queue is persisted either way.
        val result = runCatching {
            // Offer under the mutex, waiting at most the offer timeout for free space
            FeedbackManager.mutex.withLock {
                FeedbackManager.batchUploadBucket.offer(
                    FeedbackPostReq(imageId, groupId, null, eventId),
                    FeedbackManager.retryPolicy.queueOfferTimeMills,
                    TimeUnit.MILLISECONDS
                )
            }
        }
        if (result.isSuccess) {
            withContext(Dispatchers.IO) {
                val storage = FeedbackManager.batchJsonFileStorage
                val bucket = FeedbackManager.batchUploadBucket
                val list = try {
                    FeedbackManager.mutex.withLock {
                        // toList() iterates the queue and may throw NoSuchElementException from iterator.next()
                        try {
                            bucket.toList()
                        } catch (e: RuntimeException) {
                            val message = "unable to convert ArrayBlockingQueue to list, return empty list, " +
                                    "original size: ${bucket.size}, e: ${e.message}"
                            if (e is NoSuchElementException) {
                                LogUtil.error(
                                    TAG,
                                    "NoSuchElementException caused by invoking iterator.next(), $message"
                                )
                            } else {
                                LogUtil.error(TAG, message)
                            }
                            // On any runtime failure this empty list is returned, so
                            // storage.putObj then writes an empty list.
                            emptyList()
                        }
                    }
                } catch (e: CancellationException) {
                    LogUtil.error(TAG, "Conversion cancelled by coroutine, e: ${e.message}")
                    // Rethrown so the coroutine still ends as cancelled; putObj is skipped.
                    throw e
                }
                storage.putObj(list)
            }
            LogUtil.info(TAG, "batch upload queue size: ${FeedbackManager.batchUploadBucket.size}")
        }
        // Only non-null when the offer step threw, in which case the persist step above was
        // skipped.
        if (result.exceptionOrNull() != null) {
            LogUtil.error(TAG, "unable to offer feedback req into queue, groupId:$groupId, eventType:$eventId")
        }
    }
}
