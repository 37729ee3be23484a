/*
 * Startup loader that refills FeedbackManager's fail queue and batch bucket from their JSON file
 * storages. Stored fail entries are parsed, filtered by age against retryPolicy.expiredTime and
 * capped before they replace the queue's contents. The stored batch then replaces the bucket. If
 * adding to the bucket throws, the batch entries are converted to fail-cache entries and added to
 * the fail queue under FeedbackManager.mutex instead.
 */
package com.dorbebex.pictorial.util

import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.datamanager.network.entities.FeedbackPostReq
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import unnamed.LogUtil

private const val TAG = "FeedbackManager"

class InitLoadCoroutine : suspend (CoroutineScope) -> Unit {
    // init: load from json file storage
    override suspend fun invoke(scope: CoroutineScope) {
        // local json fail -> feedbackFailQueue
        var feedbackFailList: List<FeedbackManager.FeedbackFailCache>? = null
        // When storage returns no bytes, the list stays null and the queue is left untouched.
        // Stored bytes are decoded as UTF-8 JSON.
        FeedbackManager.failJsonFileStorage.get()?.also { json ->
            feedbackFailList = GsonUtil.fromJson<List<FeedbackManager.FeedbackFailCache>>(String(json, Charsets.UTF_8))
        }

        feedbackFailList?.let {
            // The queue is cleared before the try, so an exception while filtering or adding can
            // leave it empty or only partly filled.
            FeedbackManager.feedbackFailQueue.clear()
            try {
                val filteredUnq = mutableListOf<FeedbackManager.FeedbackFailCache>()
                for (required in feedbackFailList!!) {
                    // An entry is kept only if it failed within the last expiredTime ms. With
                    // expiredTime 60000, an entry that failed 90000 ms ago is dropped.
                    if (required.failPostingTimeMills > System.currentTimeMillis() - FeedbackManager.retryPolicy.expiredTime) {
                        filteredUnq.add(required)
                    }
                }
                if (filteredUnq.size < FeedbackManager.retryPolicy.queueMaxCapacity) {
                    FeedbackManager.feedbackFailQueue.addAll(filteredUnq)
                } else {
                    LogUtil.error(TAG, "fail json cache size is over capacity, drop last, size: ${filteredUnq.size}")
                    // At or above capacity, only the first queueMaxCapacity - 1 entries are added.
                    // With capacity 100 and 150 fresh entries, 99 are kept.
                    FeedbackManager.feedbackFailQueue.addAll(filteredUnq.subList(0, FeedbackManager.retryPolicy.queueMaxCapacity - 1))
                }
                LogUtil.debug(TAG, "init feedbackFailQueue size: ${FeedbackManager.feedbackFailQueue.size}, before filtering: ${feedbackFailList?.size}")
            } catch (e: Throwable) {
                LogUtil.error(TAG, "init feedbackFailQueue failed: exception: $e")
            }
        }

        var newBatchList: List<FeedbackPostReq>? = null
        FeedbackManager.batchJsonFileStorage.get()?.also { json ->
            newBatchList = GsonUtil.fromJson<List<FeedbackPostReq>>(String(json, Charsets.UTF_8))
        }

        newBatchList?.let {
            FeedbackManager.batchUploadBucket.clear()
            try {
                // If this addAll throws, as an ArrayBlockingQueue does when it is full, the batch
                // is moved into the fail queue below.
                FeedbackManager.batchUploadBucket.addAll(newBatchList!!)
                LogUtil.debug(TAG, "init batchUploadBucket size: ${FeedbackManager.batchUploadBucket.size}")
            } catch (ise: Throwable) {
                LogUtil.error(TAG, "init batchUploadBucket exception: $ise")
                try {
                    FeedbackManager.mutex.withLock {
                        val failList = mutableListOf<FeedbackManager.FeedbackFailCache>()
                        for (require in newBatchList!!) {
                            // Unlike the batch-upload failure path, this path keeps
                            // uninterestedContent.
                            val failCache = FeedbackManager.FeedbackFailCache(
                                imageId = require.imageId,
                                groupId = require.groupId,
                                eventType = require.eventType,
                                uninterestedContent = require.uninterestedContent,
                                failPostingTimeMills = System.currentTimeMillis()
                            )
                            failList.add(failCache)
                        }
                        FeedbackManager.feedbackFailQueue.addAll(failList)
                    }
                } catch (e: Throwable) {
                    LogUtil.error(TAG, "unable to loot batch to fail, exception:$e")
                }
            }
        }
    }
}
