/*
 * Reports user feedback on pictorial groups and images to the server, either one request per event
 * or in batches, and keeps posts that failed so they can be retried. The suspend postFeedback is
 * the hub. It first flushes batchUploadBucket when enough events have queued or the interval has
 * passed. It then parks high-frequency events in the bucket, or sends a single request and hands
 * the result to a collector; batch and retry sends come back into it with isRetry set. Work runs
 * on one shared IO scope, and the bucket snapshot is taken under a mutex. Until init(true) sets
 * enableFeedback, most entry points return early or only log. The object also tracks subscribed
 * channels, broadcasts them in-process, and loads pictorials for new subscriptions while storing
 * the returned cursor.
 */
package com.dorbebex.pictorial.util

import unnamed.LogUtils2

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.datamanager.db.JsonFileStorage
import com.dorbebex.pictorial.datamanager.network.entities.FeedbackPostReq
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.network.logic.model.ApiResult
import com.dorbebex.pictorial.network.logic.model.CommonResponse
import com.dorbebex.pictorial.network.logic.model.UninterestedContentData
import java.util.NoSuchElementException
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import unnamed.BatchSetPicUninterestedContinuation
import unnamed.CacheRegistry
import unnamed.ChannelInfoManager
import unnamed.ContextUtil
import unnamed.ErrorLogger
import androidx.annotation.Keep
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.PictorialServiceV2Depository
import unnamed.UninterestedFlowContinuation

/**
 * One shared instance holds the flags, bucket, timer job and storages, so every caller works on
 * the same state.
 */
@Keep
object FeedbackManager {

    const val TAG = "FeedbackManager"

    /**
     * 1:不喜欢
     */
    const val NO_INTERESTED = 1

    /**
     * 2:保存到相册
     */
    const val SAVE_TO_ALBUM = 2

    /**
     * 3:匹配壁纸
     */
    const val FAVOR_COLLECT = 3

    /**
     * 4:息屏页
     */
    const val AS_LOCKSCREEN = 4

    /**
     * 5:查看组详情
     */
    const val CHECK_DETAILS = 5

    /**
     * 6:在组内点击图片
     */
    const val CLICK_IN_FLOW = 6

    /**
     * 7:组内浏览超过3s
     */
    const val OVER_3SECONDS = 7

    /**
     * 撤销取消匹配、不喜欢
     */
    const val UNDO_COLLECTS = 8

    /**
     * 首次进入壁纸切换场景
     */
    const val FIRST_SWP_ADV = 9

    /**
     * 屏蔽主题
     */
    const val TOPIC_DISLIKE = 10

    //是否开启feedback上报功能
    var enableFeedback = false
    //全部失败的retry次数
    var failRetryCount = 0
    //3s点踩，单个点踩标志
    @Volatile
    var notInterestedInCurrent = false
    //3s点踩job
    private var lastTimerJob: Job? = null
    /**
     * Held only while suspendToListSafely copies batchUploadBucket; kotlinx Mutex is not
     * reentrant, so code already holding it must not call that method.
     */
    internal val mutex = Mutex()
    /**
     * Built once when the object initialises, so the server-tunable batch number and interval are
     * read then and not re-read. It must stay declared above batchUploadBucket, whose capacity is
     * computed from it during the same initialisation.
     */
    internal val retryPolicy: RetryStrategy = RetryStrategy()
    /**
     * Fallback page size for updatePictorialsOnSubscribe when no positive initSize is given and
     * the server maximum is not positive.
     */
    private const val PICTORIAL_FETCH_SIZE = 7
    /**
     * Used by RetryStrategy when the batch size setting is missing or not a number.
     */
    private const val DEFAULT_BATCH_UPLOAD_NUM = 10
    private const val MAX_SEMAPHORE = 3
    private const val UPLOAD_DELAY_SEC = 30
    private const val COUNT_DOWN_TIME_LENGTH = 3000L
    private const val COUNT_DOWN_INTERVAL = 300L
    private const val SP_LAST_BATCH_UPLOAD_TIME_STAMP = "last_batch_upload_time_stamp"

    /**
     * Queue of feedback events that failed to post and wait for a retry.
     */
    internal val feedbackFailQueue: LinkedBlockingQueue<FeedbackFailCache> by lazy(FeedbackQueueFactory)

    /**
     * Job the retry posts run under, recreated once it is no longer active.
     */
    internal var retryPostingJob: Job = SupervisorJob()
    /**
     * A coroutine context rather than a bare Job: the IO dispatcher plus a SupervisorJob, so one
     * failing child cancels neither its siblings nor the scope.
     */
    internal val jsonStorageJob by lazy { Dispatchers.IO + SupervisorJob() }
    /**
     * Passing jsonStorageJob again to a launch on this scope gives the same dispatcher and parent.
     */
    internal val feedbackPostScope by lazy { CoroutineScope(jsonStorageJob) }
    var currentGroupId = ""

    private const val FEEDBACK_FAIL_RETRY_FILE_NAME = "feedback_fail_retry.json"

    @SuppressLint("StaticFieldLeak")
    internal val failJsonFileStorage = JsonFileStorage(FEEDBACK_FAIL_RETRY_FILE_NAME, true)

    private const val FEEDBACK_BATCH_UPLOAD_FILE_NAME = "feedback_batch_upload.json"

    @SuppressLint("StaticFieldLeak")
    internal val batchJsonFileStorage = JsonFileStorage(FEEDBACK_BATCH_UPLOAD_FILE_NAME, true)

    /**
     * At most three concurrent permits, none acquired initially.
     */
    val semaphore = Semaphore(MAX_SEMAPHORE, 0)

    /**
     * feedback upload bucket
     */
    val batchUploadBucket = ArrayBlockingQueue<FeedbackPostReq>((retryPolicy.batchUploadNum * 1.5).toInt())

    /**
     * Loaded lazily from preferences, persisted on every assignment.
     */
    @Volatile
    internal var lastBatchUploadTime: Long = -1L
        get() {
            // -1 means not loaded yet. On the first read the value comes from preferences, with
            // the current time as default. With nothing stored, the interval is therefore measured
            // from that first read, and the default is not written back.
            if (field == -1L) {
                field = CacheRegistry.getInstance("pictorial_res_manager").preferences.getLong(
                    SP_LAST_BATCH_UPLOAD_TIME_STAMP,
                    System.currentTimeMillis()
                )
            }
            return field
        }
        set(value) {
            // Every assignment is written through to preferences, so the batch interval carries
            // over a process restart.
            field = value
            CacheRegistry.getInstance("pictorial_res_manager")
                .putLong(SP_LAST_BATCH_UPLOAD_TIME_STAMP, field)
        }

    /**
     * the subscribed channel id list.
     */
    private val mSubscribedChannelList: ArrayList<String> by lazy { arrayListOf() }

    const val ACTION_ON_NEW_CHANNELS_SUBSCRIBED = "action_on_new_channels_subscribed"

    /**
     * broadcast sub channels extra flag.
     */
    const val EXTRA_SUBSCRIBED_CHANNELS = "extra_subscribed_channels"

    /**
     * Only logs; any of the three values may be null.
     */
    val onFeedbackUploadFailed: (String?, String?, String?) -> Unit = { imageId, groupId, eventType ->
        LogUtil.e(TAG, "feedback upload failed, imageId: $imageId, groupId: $groupId, eventType: $eventType")
    }

    /**
     * set default enableFeedback true
     */
    fun init(enabled: Boolean = true) {
        // The flag is assigned before anything else, so init(false) also switches off an earlier
        // enable.
        enableFeedback = enabled
        if (enabled) {
            // Runs FeedbackManagerInitClosure on IO in the shared scope; init returns without
            // waiting for it.
            feedbackPostScope.launch(Dispatchers.IO, block = FeedbackManagerInitClosure())
            LogHelper.appendAndLog(
                StringBuilder("feedback upload batch interval: ").append(retryPolicy.batchUploadInterval)
                    .append(", num: "),
                retryPolicy.batchUploadNum,
                TAG
            )
        } else {
            LogUtil.d(TAG, "failed to init, feedback disabled")
        }
    }

    /**
     * notify new channels been subscribed.
     */
    fun notifyNewChannelsSubscribed(
        addChannels: Set<String>, delChannels: Set<String>
    ) {
        // Only logs: unlike postTimerFeedback, this method carries on and still broadcasts when
        // feedback is disabled.
        if (!enableFeedback) {
            LogUtil.d(TAG, "failed to notifyNewChannelsSubscribed, feedback disabled")
        }
        // Removal runs before adding, so a channel in both sets ends up present. Example: list [a,
        // b], delChannels {b}, addChannels {b, c} gives [a, c] after removal and [a, c, b] after
        // adding.
        mSubscribedChannelList.removeIf(ContainsInSetPredicate(delChannels))
        // Adds only channels not already in the list, so repeated notifications do not duplicate
        // entries.
        mSubscribedChannelList.addAll(ArrayList<String>().apply {
            addChannels.forEach { addChannel ->
                if (!mSubscribedChannelList.contains(addChannel)) {
                    add(addChannel)
                }
            }
        })

        val channelIntent = Intent(
            ACTION_ON_NEW_CHANNELS_SUBSCRIBED
        ).apply {
            putStringArrayListExtra(
                EXTRA_SUBSCRIBED_CHANNELS,
                mSubscribedChannelList
            )
        }
        LogUtil.d(
            TAG,
            "notifyNewChannelsSubscribed, new subscribed channels size : " +
                    "${mSubscribedChannelList.size}"
        )
        // Receivers registered with LocalBroadcastManager for ACTION_ON_NEW_CHANNELS_SUBSCRIBED in
        // this process get the whole current list, not just the change.
        LocalBroadcastManager.getInstance(ContextUtil.getAppContext()).sendBroadcast(channelIntent)
    }

    /**
     * save subscribed channels.
     */
    fun saveSubscribeChannels(channels: List<String>) {
        // Only logs; the list is still replaced while feedback is disabled.
        if (!enableFeedback) {
            LogUtil.d(TAG, "failed to saveSubscribeChannels, feedback disabled")
        }
        // Replaces the list wholesale and sends no broadcast, unlike notifyNewChannelsSubscribed.
        mSubscribedChannelList.clear()
        mSubscribedChannelList.addAll(channels)
    }

    /**
     * 组内浏览超过指定时间点踩（不喜欢）
     * @param timerJob 检查超时点踩的job，新的job会取消上一个
     * @param countDown feedback后台计时器时长
     * @param interval feedback后台计时器轮询间隔
     * @param condition feedback条件检测段
     * @param imageId String
     * @param groupId String
     * @param eventType Int
     */
    fun CoroutineScope.postTimerFeedback(
        timerJob: Job,
        countDown: Long = COUNT_DOWN_TIME_LENGTH,
        interval: Long = COUNT_DOWN_INTERVAL,
        condition: () -> Boolean,
        imageId: String? = null,
        groupId: String,
        eventType: Int = OVER_3SECONDS
    ) {
        // Returns here, so a disabled manager starts no timer and leaves lastTimerJob and
        // currentGroupId unchanged.
        if (!enableFeedback) {
            LogUtil.d(TAG, "failed to postTimerFeedback, feedback disabled")
            return
        }
        LogUtil.d(
            TAG,
            "postTimerFeedback start timer job, groupId: " +
                    "$groupId, imageId: $imageId"
        )
        // Only logs; the timer is still restarted for the same group.
        if (currentGroupId == groupId) {
            LogUtil.d(
                TAG,
                "postTimerFeedback current viewing group id the same"
            )
        }
        // The previous job is cancelled before the new one is stored, so at most one countdown
        // stays tracked.
        lastTimerJob?.run {
            cancel()
            LogUtil.i(TAG, "cancel last timer job")
        }
        lastTimerJob = timerJob
        currentGroupId = groupId
        // Cleared for each new timer, so a mark from the previous group does not carry over.
        notInterestedInCurrent = false
        // With timerJob in the context, it becomes this coroutine's parent instead of the receiver
        // scope's job. When the next call cancels it, this countdown stops, and it runs on Default
        // rather than the caller's dispatcher.
        launch(
            timerJob + Dispatchers.Default,
            block = PostTimerFeedbackCoroutine(countDown, condition, timerJob, interval, imageId, groupId, eventType)
        )
    }

    /**
     * Fast feedback retry queue push.
     * @param feedbackFailCacheList
     */
    internal fun enqueueFailFeedback(
        feedbackFailCacheList: List<FeedbackFailCache>?,
        isBatch: Boolean = false
    ) {
        // Returns at once; the work runs on IO under the shared scope's supervisor, so a failure
        // there does not cancel other feedback work.
        feedbackPostScope.launch(jsonStorageJob, block = EnqueueFailFeedbackJob(feedbackFailCacheList, isBatch))
    }

    internal fun enqueueFailFeedback(
        imageId: String? = null,
        groupId: String?,
        eventType: Int?,
        uninterestedContent: UninterestedContentData? = null
    ) {
        // Wraps one event with the current time as its failure timestamp and isBatch left false.
        enqueueFailFeedback(
            listOf(
                FeedbackFailCache(imageId, groupId, eventType, uninterestedContent, System.currentTimeMillis())
            )
        )
    }

    /**
     * 通用入口
     * @param imageId String
     * @param groupId String
     * @param eventType Int
     */
    fun CoroutineScope.postFeedback(
        imageId: String? = null,
        groupId: String?,
        eventType: Int = NO_INTERESTED,
        feedbackCallback: FeedbackCallback<String>? = null,
        uninterestedContent: UninterestedContentData? = null
    ) {
        // Fire-and-forget wrapper: the suspend overload runs on Default in the receiver scope, and
        // any callback is invoked later from there.
        launch(
            Dispatchers.Default,
            block = PostFeedbackCoroutine(imageId, groupId, eventType, uninterestedContent, feedbackCallback)
        )
    }

    /**
     * post feedback.
     *
     * @param imageId String
     * @param groupId String
     * @param eventType Int
     * @param eventList List<FeedbackPostReq>
     * @param isRetry Boolean
     * @param feedbackCallback FeedbackCallback<String>?
     */
    suspend fun postFeedback(
        imageId: String? = null,
        groupId: String? = null,
        eventType: Int? = NO_INTERESTED,
        eventList: List<FeedbackPostReq>? = null,
        isRetry: Boolean = false,
        uninterestedContent: UninterestedContentData? = null,
        feedbackCallback: FeedbackCallback<String>? = null
    ) {
        // The gate lets NO_INTERESTED through even when disabled. Retries and batch uploads call
        // with the default eventType NO_INTERESTED, so they pass too. Example: disabled with
        // eventType 7 returns here; disabled with eventType 1 proceeds.
        if (!enableFeedback && eventType != NO_INTERESTED) {
            LogUtil.d(TAG, "failed to postFeedback, feedback disabled")
            return
        }
        ErrorLogger.appendAndLog(
            StringBuilder("postFeedback start groupId:").append(groupId).append(", eventType:")
                .append(eventType).append(", isRetry:"),
            isRetry,
            TAG
        )
        // Retry branch: the whole list goes out in one request. A null eventList sends nothing and
        // never calls the callback.
        if (isRetry) {
            LogUtils2.appendAndLog(StringBuilder("batch post feedback size: "), eventList?.size, TAG)
            eventList?.let {
                val result = PictorialServiceV2Depository(
                    BatchSetPicUninterestedContinuation(it)
                )
                // Failure goes to onFailure with its error, EmptySuccess to onSuccess(null), and
                // DataSuccess to onSuccess with the response data as a String. Any other result is
                // ignored.
                when (result) {
                    is ApiResult.Failure<*> -> {
                        feedbackCallback?.onFailure(result.error)
                    }
                    is ApiResult.EmptySuccess<*> -> {
                        feedbackCallback?.onSuccess(null)
                    }
                    is ApiResult.DataSuccess<*> -> {
                        feedbackCallback?.onSuccess(result.commonResponse.data as String?)
                    }
                    else -> Unit
                }
            }
        } else {
            // The flush check runs before the current event is handled, so a high-frequency event
            // queued below waits for a later postFeedback call or trigger.
            batchUploadFeedbacks()
            // With the default policy, events 7, 5 and 6 are queued and no request or callback
            // follows. Example: CHECK_DETAILS (5) goes to the bucket, while NO_INTERESTED (1) is
            // requested right away.
            if (retryPolicy.highFrequencyEvents.contains(eventType)) {
                updateBatchUploadQueue(imageId, groupId, eventType)
                return
            }
            // Single-event request as a flow; each emitted result is handled by the collector,
            // which receives the event's identifiers and the callback.
            PictorialServiceV2Depository.requestFlow(
                UninterestedFlowContinuation(groupId, uninterestedContent, eventType, imageId)
            ).collect(HttpResultCollector(uninterestedContent, feedbackCallback, eventType, groupId, imageId))
        }
    }

    private fun updateBatchUploadQueue(imageId: String?, groupId: String?, eventType: Int?) {
        // The offer runs asynchronously on IO, so the event may not be in the bucket yet when
        // postFeedback returns.
        feedbackPostScope.launch(jsonStorageJob, block = OfferBatchUploadCoroutine(imageId, groupId, eventType))
    }

    /**
     * The empty check keeps a due interval from sending a request with no events.
     */
    private suspend fun batchUploadFeedbacks() {
        // batch upload on trigger
        if (getShouldBatchUpload()) {
            // Protect: empty upload
            if (batchUploadBucket.isEmpty()) {
                LogUtil.d(TAG, "feedback nothing to batch upload.")
                return
            }
            // Takes a snapshot copy; this method removes nothing from the bucket itself.
            val uploadList = batchUploadBucket.suspendToListSafely(mutex)
            // isRetry true sends this call down the retry branch, so it never reaches another
            // flush.
            postFeedback(
                isRetry = true,
                eventList = uploadList,
                feedbackCallback = BatchUploadCallback()
            )
        }
    }

    private fun getShouldBatchUpload(): Boolean {
        // Either trigger is enough. Example with 10 and 600000 ms: 10 queued events trigger at
        // once, and 4 queued events trigger after 11 minutes since the last upload.
        return batchUploadBucket.size >= retryPolicy.batchUploadNum
                || System.currentTimeMillis() - lastBatchUploadTime >= retryPolicy.batchUploadInterval
    }

    /**
     * Polls up to [num] elements from the head of the queue; null when [num] is not positive.
     */
    private fun <E> LinkedBlockingQueue<E>.pollFirst(
        num: Int
    ): MutableList<E>? {
        return when {
            num <= 0 -> {
                null
            }
            else -> {
                val failPostList = arrayListOf<E>()
                // The size is read once. If another consumer polls meanwhile, poll returns null
                // and continue skips it, so the list can be shorter. Example: num 5 with 3 queued
                // polls at most 3.
                val size = Math.min(num, this.size)
                for (i in 0 until size) {
                    failPostList.add(poll() ?: continue)
                }
                LogUtil.i(TAG, "list size: ${failPostList.size}")
                failPostList
            }
        }
    }

    internal fun postFeedbackRetry() {
        if (feedbackFailQueue.isEmpty()) {
            LogUtil.d(TAG, "postFeedbackRetry fail queue empty")
            return
        }

        // A SupervisorJob turns inactive only after cancel or completion. A fresh one lets new
        // retries run, while children of the old job stay cancelled.
        if (!retryPostingJob.isActive) {
            LogUtil.d(TAG, "postFeedbackRetry, retry job is down, reboot it")
            retryPostingJob = SupervisorJob()
        }

        // retryPostingJob in the context becomes the parent in place of the scope's job, so
        // cancelling it stops retries without touching other work in feedbackPostScope.
        feedbackPostScope.launch(Dispatchers.Default + retryPostingJob, block = PostFeedbackRetryCoroutine())
    }

    internal suspend fun innerPostFeedbackRetry(batch: FeedbackFailRetryBatch) {
        // The default eventType NO_INTERESTED lets this pass the enable gate even when feedback is
        // disabled; the callback receives the batch it reports on.
        postFeedback(
            eventList = batch.eventList, isRetry = true,
            feedbackCallback = RetryPostCallback(batch)
        )
    }

    /**
     * onSuccess may receive null, namely for an empty success.
     */
    interface FeedbackCallback<T> {
        fun onSuccess(response: T?)
        fun onFailure(error: Exception)
    }

    /**
     * Non-suspending and takes no lock. Any RuntimeException yields an empty list, so callers
     * cannot tell an empty queue from a failed copy.
     */
    fun <E> ArrayBlockingQueue<E>.toListSafely(): List<E> {
        return try {
            toList()
        } catch (exception: RuntimeException) {
            val error =
                "unable to convert ArrayBlockingQueue to list, return empty list, original size: ${size}, e: ${exception.message}"
            when (exception) {
                is NoSuchElementException -> {
                    LogUtil.e(
                        TAG,
                        "NoSuchElementException caused by invoking iterator.next(), $error"
                    )
                }
                else -> {
                    LogUtil.e(
                        TAG,
                        error
                    )
                }
            }
            emptyList()
        }
    }

    private suspend fun <E> ArrayBlockingQueue<E>.suspendToListSafely(
        lock: Mutex
    ): List<E> {
        return try {
            val result: List<E>
            // The lock is taken outside the inner try, so the finally unlocks only a mutex that
            // was actually acquired.
            lock.lock()
            result = try {
                toList()
            } catch (exception: RuntimeException) {
                val error =
                    "unable to convert ArrayBlockingQueue to list, return empty list, original size: ${size}, e: ${exception.message}"
                when (exception) {
                    is NoSuchElementException -> {
                        LogUtil.e(
                            TAG, "NoSuchElementException caused by invoking iterator.next(), $error"
                        )
                    }
                    else -> {
                        LogUtil.e(TAG, error)
                    }
                }
                emptyList()
            } finally {
                // Unlocking in finally keeps a failed copy from leaving the mutex held and
                // blocking later snapshots.
                lock.unlock()
            }
            result
        } catch (exception: CancellationException) {
            // On the JVM, coroutine cancellation is this java.util.concurrent type. Being
            // cancelled while waiting for the lock therefore returns an empty list here instead of
            // propagating.
            LogUtil.e(TAG, "Conversion cancelled by coroutine, e: ${exception.message}")
            emptyList()
        }
    }

    /**
     * Keeps the first of each run of consecutive entries sharing group id and event type.
     */
    internal fun List<FeedbackFailCache>.trimDuplicateToSingle(): List<FeedbackFailCache> {
        // An empty input returns a new empty list.
        if (isEmpty()) {
            return emptyList()
        }
        val trimmedList = ArrayList<FeedbackFailCache>()
        var previous: FeedbackFailCache? = null
        for (cache in this) {
            // Compares only with the immediately previous entry; imageId, content and timestamp
            // are ignored. Example: (g1,7),(g1,7),(g2,7),(g1,7) becomes (g1,7),(g2,7),(g1,7).
            if (previous == null || cache.groupId != previous.groupId || cache.eventType != previous.eventType) {
                trimmedList.add(cache)
            }
            previous = cache
        }
        return trimmedList
    }

    /**
     * Loads pictorials of the given channels and stores the new cursor.
     */
    suspend fun updatePictorialsOnSubscribe(
        initSize: Int? = null,
        channelIds: List<String>
    ): CommonResponse<List<PictorialGroupDto>>? {
        if (!enableFeedback) {
            LogUtil.d(TAG, "failed to updatePictorialsOnSubscribe, feedback disabled")
            return null
        }
        // An empty channel list falls back to the default channels, so the request always names
        // some channels.
        val ids = channelIds.ifEmpty {
            ChannelInfoManager.getDefaultChannels().apply {
                LogUtil.d(
                    TAG, "updatePictorialsOnSubscribe, channelIds is empty, use default " +
                            "channels: $this"
                )
            }
        }
        var maxSize: Int = SystemParamsManager.getInstance().getPreloadPictorialMaxNumber()
        // A positive initSize wins; otherwise a non-positive server maximum falls back to 7.
        // Example: initSize 5 gives 5; initSize null with maximum 0 gives 7; initSize null with
        // maximum 12 gives 12.
        when {
            initSize != null && initSize > 0 -> maxSize = initSize
            maxSize <= 0 -> maxSize = PICTORIAL_FETCH_SIZE
        }
        LogUtil.d(TAG, "updatePictorialsOnSubscribe, initSize = $maxSize")
        LogUtil.d(TAG, "loadNewPictorialsFromServer start request")
        val response = PictorialServiceV2Depository.getPictorialListV2(0, maxSize, ids, true)
        //update cursor
        val cursor = response?.cursor ?: 0
        // The cursor is stored even when the request returned nothing, so a null response or
        // cursor resets it to 0.
        CacheRegistry.getInstance(
            "pictorial_res_manager"
        ).putInt(
            "pictorial_cursor_key",
            cursor,
            false
        )
        LogUtils2.appendAndLog(
            StringBuilder("updatePictorialsOnSubscribe,new cursor: ").append(cursor).
            append(", new dataSize: "), response?.data?.size, TAG
        )
        // The response is returned unchanged, and it may be null.
        return response
    }

    data class FeedbackFailCache(
        @Transient
        val imageId: String?,
        val groupId: String?,
        val eventType: Int?,
        val uninterestedContent: UninterestedContentData?,
        val failPostingTimeMills: Long
    ) : Parcelable {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(imageId)
            out.writeString(groupId)
            // Int cannot be null in a parcel, so a 1/0 presence flag comes first and the value is
            // written only when present.
            eventType?.let {
                out.writeInt(1)
                out.writeInt(it)
            } ?: out.writeInt(0)
            // The parcelable is read back with this class's class loader in createFromParcel.
            out.writeParcelable(uninterestedContent, flags)
            out.writeLong(failPostingTimeMills)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FeedbackFailCache> {
                override fun createFromParcel(parcel: Parcel): FeedbackFailCache {
                    // Reads must follow writeToParcel's order exactly: two strings, the flag and
                    // optional int, the parcelable, then the long.
                    return FeedbackFailCache(
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() != 0) {
                            parcel.readInt()
                        } else {
                            null
                        },
                        parcel.readParcelable(FeedbackFailCache::class.java.classLoader),
                        parcel.readLong()
                    )
                }

                override fun newArray(size: Int): Array<FeedbackFailCache?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * One group of events sent together on retry. retries starts at 0 and is mutable so the count
     * can change on the same instance.
     */
    data class FeedbackFailRetryBatch(
        val eventList: ArrayList<FeedbackPostReq>,
        var retries: Int = 0
    )

    /**
     * initialDelay is the pause before each retry batch, maxDelay the time a retry post may take,
     * both in milliseconds.
     */
    data class RetryStrategy(
        val maxRetries: Int = 2,
        val initialDelay: Long = 10 * 60,
        val maxDelay: Long = 5 * 60 * 1000,
        val maxFailRetryCount: Int = 3,
        val queueOfferTimeMills: Long = 400,
        val queueMaxCapacity: Int = 2048,
        val expiredTime: Long = 86400000,
        val batchUploadNum: Int = SystemParamsManager.getInstance().let {
            /**
             * Settings are loaded before the cache is read.
             */
            it.ensureLoaded()
            /**
             * A missing cache or key falls back to 10.
             */
            when (val value = it.cache?.get("feedback_batch_upload_num")) {
                null -> {
                    LogUtil.i("SystemParamsManager", "return local cache " +
                            "upload num value : $DEFAULT_BATCH_UPLOAD_NUM")
                    DEFAULT_BATCH_UPLOAD_NUM
                }
                else -> {
                    try {
                        // A non-numeric value throws NumberFormatException and falls back to 10.
                        // Example: "20" gives 20.
                        val feedbackBatchNum = value.toInt()
                        LogUtil.i("SystemParamsManager", "return local upload num value : "
                                + "$feedbackBatchNum")
                        feedbackBatchNum
                    } catch (e: NumberFormatException) {
                        LogUtil.e(
                            "SystemParamsManager", "format local upload num exception," +
                                    " return default value :" +
                                    " $DEFAULT_BATCH_UPLOAD_NUM"
                        )
                        DEFAULT_BATCH_UPLOAD_NUM
                    }
                }
            }
        },
        val batchUploadInterval: Long = SystemParamsManager.getInstance().let {
            it.ensureLoaded()
            when (val value = it.cache?.get("feedback_batch_upload_interval")) {
                null -> {
                    LogUtil.i("SystemParamsManager", "return local cache " +
                            "upload interval value : 600")
                    // The value is in seconds; the trailing let multiplies by 1000, so 600 becomes
                    // 600000 ms.
                    600
                }
                else -> {
                    try {
                        // A non-numeric value falls back to 600. Example: "300" gives 300000 ms
                        // after conversion.
                        val feedbackBatchInterval = value.toInt()
                        LogUtil.i("SystemParamsManager", "return local upload interval value : "
                                + "$feedbackBatchInterval")
                        feedbackBatchInterval
                    } catch (e: NumberFormatException) {
                        LogUtil.e(
                            "SystemParamsManager", "format local upload interval exception," +
                                    " return default value :" +
                                    " 600"
                        )
                        600
                    }
                }
            }
        }.let { (it * 1000).toLong() },
        val highFrequencyEvents: List<Int> = listOf(OVER_3SECONDS, CHECK_DETAILS, CLICK_IN_FLOW)
    )
}
