/*
 * Holds process-wide topic state in one singleton: an enable flag derived from settings and device
 * mode, the user's subscribed topic ids, maps of recycled issue versions and seen new-issue dates,
 * and a loaded flag that readers can wait on. Many public entry points first call requireEnabled
 * to resync topicJob with the cached flag, then return early when disabled. Heavier work is handed
 * to coroutine blocks launched on the object's scope, mostly on the IO dispatcher. init must run
 * first, because enable starts false and gated methods do nothing until init or the minors
 * observer has evaluated isEnabled. The remaining methods build and parse TOPIC group-id strings
 * and assemble analytics parameter maps.
 */
package com.dorbebex.pictorial.datamanager.db

import kotlinx.coroutines.yield

import android.annotation.SuppressLint
import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.datamanager.network.depository.TopicRepositoryGetLockscreenTopicOnSlidePit1Closure
import com.dorbebex.pictorial.datamanager.network.depository.TopicRepositoryRemoveLockscreenTopicOnSlidePit1Closure
import com.dorbebex.pictorial.datamanager.network.entities.RecycledTopicIssue
import com.dorbebex.pictorial.entities.PictorialGroupTag
import com.dorbebex.pictorial.entities.TopicInfoVo
import com.dorbebex.pictorial.network.logic.model.TopicDto
import com.dorbebex.pictorial.network.logic.model.TopicIssueDto
import com.dorbebex.pictorial.repository.OperationRepository
import java.lang.reflect.Type
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.internal.toImmutableList
import unnamed.Analytics
import unnamed.Callback2
import unnamed.DeviceTypeUtil
import unnamed.LogUtil
import unnamed.PictorialGroupData
import unnamed.PictorialSettings
import androidx.annotation.Keep
import unnamed.SessionInfo
import unnamed.SlideDirection
import unnamed.TopicRepository

@Keep
object PictorialTopicManager {
    const val TAG = "PictorialTopicManager"

    /**
     * Cached result of isEnabled; it starts false, so gated methods refuse work until init or the
     * minors observer refreshes it.
     */
    private var enable: Boolean = false
    /**
     * Code that ties its work to this job is stopped when requireEnabled sees the manager
     * disabled, and gets a new active job the next time it sees it enabled.
     */
    internal var topicJob: Job = Job()

    /**
     * Kept as a field so one listener instance is handed out; on every event it recomputes enable
     * and ignores the event payload, so a minors-mode toggle takes effect at the next gated call.
     */
    @field:Keep
    private val minorsChangeObserver: DeviceTypeUtil.SubscribeListener =
        DeviceTypeUtil.SubscribeListener { _ -> enable = isEnabled() }

    fun getMinorsChangeObserver(): DeviceTypeUtil.SubscribeListener {
        return minorsChangeObserver
    }

    /**
     * All four conditions must hold: pictorial enabled in settings, supported, not minors mode and
     * not restricted; any single false disables the manager.
     */
    private fun isEnabled(): Boolean {
        return PictorialSettings.isPictorialEnabled() && !DeviceTypeUtil.isMinorsMode()
                && PictorialSettings.isSupported()
                && !DeviceTypeUtil.isRestricted()
    }

    /**
     * Syncs topicJob with the cached flag without re-reading settings: when enabled, a cancelled
     * or completed job is replaced so later work can attach to it; otherwise the current job is
     * cancelled. Callers still have to check enable themselves afterwards.
     */
    private fun requireEnabled() {
        if (enable) {
            LogUtil.debug(TAG, "topicManager is enabled")
            if (!topicJob.isActive) {
                topicJob = Job()
            }
        } else {
            LogUtil.info(TAG, "topicManager is disabled")
            topicJob.cancel()
        }
    }

    /**
     * Created on first use; it gets its own job, independent of topicJob, so cancelling topicJob
     * does not stop blocks launched here.
     */
    private val coroutineScope: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO) }
    internal val mRepository: TopicRepository by lazy { TopicRepository.getInstance() }

    /**
     * Read once and cached for the process; when true, getTopicSlideOnPit1 returns an empty list
     * whatever the repositories hold.
     */
    private val mSystemUiSupportGroup: Boolean by lazy { PictorialSettings.isSystemUiSupportGroup() }

    /**
     * Changed in place by updateUserSubscription; listeners receive this same mutable list, not a
     * copy, so a later update changes what they hold.
     */
    internal var userSubscription: MutableList<Int> = mutableListOf()
    /**
     * Non-null only between register and unregister calls; notifyTopicIssueRecycle uses it only as
     * a presence check.
     */
    private var mOnTopicIssueRecycledListener: OnTopicIssueRecycledListener? = null

    interface OnTopicIssueRecycledListener
    interface OnUserSubscriptionChangeListener {
        fun onSubscriptionChanged(list: List<Int>)
    }

    /**
     * Keyed by a caller-chosen string; registering again under an existing key is ignored by
     * putIfAbsent rather than replacing the first listener.
     */
    private val userSubscriptionChangeListeners:
            MutableMap<String, OnUserSubscriptionChangeListener> = mutableMapOf()

    fun registerOnUserSubscriptionChangeListener(
        key: String,
        onUserSubscriptionChangeListener: OnUserSubscriptionChangeListener
    ) {
        userSubscriptionChangeListeners.putIfAbsent(key, onUserSubscriptionChangeListener)
    }

    fun unregisterOnUserSubscriptionChangeListener(key: String) {
        userSubscriptionChangeListeners.remove(key)
    }

    /**
     * Synchronized so clearing, refilling and notifying happen as one step against the other
     * synchronized members of this object. A null list counts as empty, so null clears every
     * subscription and listeners then receive an empty list.
     */
    @Synchronized
    internal fun updateUserSubscription(topicIds: List<Int>?) {
        LogUtil.info(TAG, "updateUserSubscription new topic id list size: ${topicIds?.size ?: 0}")
        userSubscription.clear()
        userSubscription.addAll(topicIds ?: emptyList())
        // Listeners are called on the caller's thread while the object's lock is still held.
        userSubscriptionChangeListeners.forEach {
            it.value.onSubscriptionChanged(userSubscription)
        }
    }

    /**
     * Maps topic issue id to its last applied recycled version; isTopicIssueRecycled and
     * removeRecycledTopicIssues treat every version up to and including it as recycled.
     */
    internal val recycledTopicIssues = HashMap<Int, Int>()
    /**
     * Maps issue id to the issue date recorded the first time checkIsTopicNewIssue saw that issue.
     */
    internal val newTopicIssues = HashMap<Int, String>()

    /**
     * Set true here when preload finds the manager disabled; waitUntilLoaded and
     * getTopicVoByGroupId check it before reading topic data.
     */
    internal val mDataLoaded = AtomicBoolean(false)

    /**
     * Upper bound in milliseconds on how long waitUntilLoaded polls before giving up.
     */
    private const val MAX_DELAY_TIME_OUT = 2000L

    /**
     * Wait until [PictorialTopicManager] preload complete
     */
    internal suspend fun waitUntilLoaded() {
        // Times out rather than failing: starting at t=0, a check at t=2001 ms returns even though
        // mDataLoaded is still false, so callers cannot assume data is loaded afterwards.
        val beginTime: Long = System.currentTimeMillis()
        while (!mDataLoaded.get()) {
            if (System.currentTimeMillis() - beginTime > MAX_DELAY_TIME_OUT) {
                return
            }
            // yield lets other coroutines on the same dispatcher run between checks; the loop
            // re-checks without any delay.
            yield()
        }
    }

    fun init() {
        // enable must be computed before preload, since preload and requireEnabled read only the
        // cached flag.
        enable = isEnabled()
        preload()
    }

    private fun preload() {
        requireEnabled()
        // When disabled, marks data as loaded so waiters return at once instead of running until
        // the timeout.
        if (!enable) {
            LogUtil.info(TAG, "PictorialTopicManager is disabled")
            mDataLoaded.set(true)
            return
        }
        coroutineScope.launch(block = StartPreloadCoroutine())
    }

    /**
     * Called only after checkIsTopicNewIssue records a first-seen issue; the block runs
     * asynchronously on the IO scope.
     */
    private fun updateNewTopicIssues() {
        coroutineScope.launch(block = UpdateNewTopicIssuesCoroutine())
    }

    internal fun updateRecycledTopicIssues() {
        coroutineScope.launch(block = UpdateRecycledTopicIssuesCoroutine())
    }

    fun reportArticleCollectionClick(
        sourcePageId: String?,
        currentPageId: String?,
        indexOfArticles: Int?,
        vo: PictorialGroupData,
        fromTopic: Int?,
        fromIssue: Int?,
        fromTopicSubscribed: Boolean
    ) {
        // linkedMapOf keeps the keys in insertion order. Nullable ids are stringified, so a null
        // sourcePageId is sent as the text "null" rather than left out.
        val params: MutableMap<String, String> = linkedMapOf()
        params["index"] = indexOfArticles.toString()
        params["sp_id"] = sourcePageId.toString()
        params["tp_id"] = currentPageId.toString()
        params["res_id"] = vo.id
        params["res_title"] = vo.title
        params["res_type"] = "1"
        params["position"] = "collectionArticle"
        params["report_event_type"] = "2"
        params["event_stamp"] = "${System.currentTimeMillis()}"
        // algoId and algoTraceId take the item's author icon and author fields; each null field
        // here becomes an empty string.
        params["algoId"] = vo.authorIcon ?: ""
        params["algoTraceId"] = vo.author ?: ""
        params["media_id"] = vo.media ?: ""
        params["supplier"] = vo.channelName ?: ""
        params["channel_id"] = vo.channelId ?: ""
        params["sub_channel_id"] = vo.subChannel ?: ""
        params["session_id"] = SessionInfo.sessionId ?: ""
        params["source"] = vo.viewType.toString()
        params["pictorial_source"] = vo.viewType.toString()
        // topic_id and issue_id appear only when given, while topic_subscribed is always sent.
        if (null != fromTopic) {
            params["topic_id"] = fromTopic.toString()
        }
        if (null != fromIssue) {
            params["issue_id"] = fromIssue.toString()
        }
        params["topic_subscribed"] = fromTopicSubscribed.toString()
        Analytics.getInstance().reportEvent("883902010002", params)
    }

    fun reportAccessTopicHistory(
        sourcePageId: String?,
        currentPageId: String?,
        topicId: Int?,
        issueId: Int?,
        subscribed: Boolean
    ) {
        // Unlike the click reports, each nullable id here is left out when null instead of being
        // sent as "null".
        val params: MutableMap<String, String> = mutableMapOf()
        params["event_stamp"] = "${System.currentTimeMillis()}"

        if (sourcePageId != null) {
            params["sp_id"] = sourcePageId.toString()
        }
        if (currentPageId != null) {
            params["tp_id"] = currentPageId
        }
        if (topicId != null) {
            params["topic_id"] = topicId.toString()
        }
        if (issueId != null) {
            params["issue_id"] = issueId.toString()
        }
        params["topic_subscribed"] = subscribed.toString()

        Analytics.getInstance().reportEvent("883902010090", params)
    }

    /**
     * Empty input only logs; a non-empty list is logged item by item and passed to an asynchronous
     * block, so the caller returns before that block runs.
     */
    fun appendTopicsFromSlide(topics: List<TopicDto>) {
        requireEnabled()
        if (!enable) {
            return
        }
        if (topics.isNotEmpty()) {
            LogUtil.info(TAG, "appendTopicsFromSlide topics size: ${topics.size}")
            topics.forEach {
                LogUtil.info(TAG, "append slide topic: id: ${it.id}, index: ${it.index}")
            }
            coroutineScope.launch(block = AppendTopicsCoroutine(topics))
        } else {
            LogUtil.info(TAG, "appendTopicsFromSlide topics empty")
        }
    }

    /**
     * Merges reported recycle entries into recycledTopicIssues under the object's lock. An entry
     * is applied when its id is new or its version differs from the stored one: with stored {7:
     * 3}, input (7, 3) changes nothing while (7, 2) overwrites it to 2. Entries with a null id or
     * version are logged and skipped. The listener path runs only on change, but the follow-up
     * block is launched on every call that passes the enable check.
     */
    @Synchronized
    fun recycleTopicIssues(list: List<RecycledTopicIssue>) {
        requireEnabled()
        if (!enable) {
            return
        }
        var recycleStateUpdate = false
        list.forEach {
            if (it.topicIssueId != null && it.topicIssueVersion != null) {
                if (!recycledTopicIssues.containsKey(it.topicIssueId)
                    || recycledTopicIssues[it.topicIssueId] != it.topicIssueVersion
                ) {
                    recycledTopicIssues[it.topicIssueId!!] = it.topicIssueVersion!!
                    recycleStateUpdate = true
                }
            } else {
                LogUtil.error(TAG, "invalid recycle topic issue: $it")
            }
        }
        LogUtil.info(TAG, "topic issue recycle status changed: $recycleStateUpdate")
        if (recycleStateUpdate) notifyTopicIssueRecycle()
        coroutineScope.launch(block = RecycleTopicIssuesCoroutine())
    }

    /**
     * 校验主题是否已经被回收
     */
    fun isTopicIssueRecycled(topicIssue: Int, version: Int) =
        recycledTopicIssues.containsKey(topicIssue) &&
                recycledTopicIssues[topicIssue] != null &&
                recycledTopicIssues[topicIssue]!! >= version


    /**
     * Returns a copy of the topic without issues whose version is at or below their recycled
     * version: with {5: 2}, issue 5 at version 2 is dropped and at version 3 is kept. The receiver
     * is left unchanged, and the lock keeps recycleTopicIssues from changing the map mid-scan. Any
     * exception is logged at debug level and the copy made so far is returned, which may still
     * hold every issue.
     */
    @Synchronized
    fun TopicDto.removeRecycledTopicIssues(): TopicDto {
        var _topicDto = copy()
        try {
            val removeList = ArrayList<TopicIssueDto>()
            _topicDto.issues.forEach {
                if (recycledTopicIssues.keys.contains(it.id) && recycledTopicIssues[it.id] != null && it.version <= recycledTopicIssues[it.id]!!) {
                    removeList.add(it)
                }
            }
            if (removeList.isEmpty()) {
                LogUtil.info(TAG, "recycled topic issue empty")
            } else {
                LogUtil.info(TAG, "recycled topic issue size: ${removeList.size}")
                val mutIssues = _topicDto.issues.toMutableList()
                // The filter is called as a predicate for each issue; issues it matches are
                // dropped from the mutable copy, which is then frozen into a new topic copy.
                val filter = TopicIssueContainsFilter(removeList)
                mutIssues.removeIf { filter(it) }

                _topicDto = _topicDto.copy(
                    issues = mutIssues.toImmutableList()
                )
            }
        } catch (e: Exception) {
            LogUtil.debug(TAG, "unable to recycle issues, error: ${e.message}")
        }
        return _topicDto
    }

    /**
     * Same gating and logging as appendTopicsFromSlide, but the list goes to a separate
     * asynchronous block for bright topics.
     */
    fun appendBrightTopicsFromSlide(brightTopics: List<TopicDto>) {
        requireEnabled()
        if (!enable) {
            return
        }
        if (brightTopics.isNotEmpty()) {
            LogUtil.info(TAG, "appendBrightTopicsFromSlide brightTopics size: ${brightTopics.size}")
            brightTopics.forEach {
                LogUtil.info(TAG, "append slide topic: id: ${it.id}, index: ${it.index}")
            }
            coroutineScope.launch(block = AppendBrightTopicsCoroutine(brightTopics))
        } else {
            LogUtil.info(TAG, "appendBrightTopicsFromSlide brightTopics empty")
        }
    }


    /**
     * Returns false when disabled or when the stored date equals issueDate, and true otherwise.
     * Only a first sighting stores the date and schedules updateNewTopicIssues; a changed date for
     * a known issue returns true without storing it. First call (9, "a") stores and returns true,
     * a repeat of (9, "a") returns false, and (9, "b") returns true.
     */
    fun checkIsTopicNewIssue(issueId: Int, issueDate: String): Boolean {
        if (!enable) {
            return false
        }
        LogUtil.info(TAG, "issueId: $issueId, issueDate: $issueDate")
        if (newTopicIssues.containsKey(issueId)) {
            val current = newTopicIssues[issueId]
            LogUtil.info(TAG, "current: $current")
            if (newTopicIssues[issueId] == issueDate) {
                return false
            }
        } else {
            newTopicIssues[issueId] = issueDate
            updateNewTopicIssues()
        }
        return true
    }

    /**
     * This layout is what divideGroupId parses back: topic 12 and issue 34 give TOPIC_12_34.
     */
    fun combineGroupId(topicId: Int, issueId: Int): String = "TOPIC_${topicId}_$issueId"

    /**
     * The versioned form, e.g. TOPIC_12_34_5, is what extractTopicIssueVersion reads;
     * divideGroupId also accepts it and ignores the version part.
     */
    fun combineGroupId(topicId: Int, issueId: Int, versionId: Int): String =
        ("TOPIC_$topicId" + "_$issueId" + "_$versionId")

    /**
     * Detail and poster ids use a hyphenated prefix, so divideGroupId returns null for them
     * because they do not start with TOPIC_.
     */
    fun combineDetailImageId(topicId: Int, issueId: Int): String =
        "TOPIC-DETAIL_${topicId}_$issueId"

    fun combinePosterImageId(topicId: Int, issueId: Int): String =
        "TOPIC-POSTER_${topicId}_$issueId"

    /**
     * Splits a group id of the form "TOPIC_<topicId>_<issueId>" into topic id and issue id.
     */
    fun divideGroupId(topicGroupId: String): Pair<Int, Int>? {
        // Only the first two segments after the prefix are used, so TOPIC_12_34_5 yields (12, 34).
        // A non-numeric segment throws inside runCatching, which logs an error and returns null; a
        // missing prefix or fewer than two segments returns null without logging.
        val result = runCatching {
            if (topicGroupId.startsWith("TOPIC_") && topicGroupId.contains("_")) {
                val list = topicGroupId.removePrefix("TOPIC_").split("_")
                if (list.size >= 2) {
                    Pair(list[0].toInt(), list[1].toInt())
                } else {
                    null
                }
            } else {
                null
            }
        }
        if (result.exceptionOrNull() != null) {
            LogUtil.error(TAG, "unable to split groupId into topic id and topic issue id")
        }
        return result.getOrNull()
    }

    /**
     * Returns null when disabled, when the id lacks the TOPIC prefix or does not parse, or when
     * the repository has no topic with the parsed topic id. The issue id is parsed but not used
     * for the lookup, and the returned value carries all of the topic's issues. If loading has not
     * finished, the calling thread blocks in runBlocking until the wait block returns.
     */
    fun getTopicVoByGroupId(groupId: String, isLockscreen: Boolean = false): TopicInfoVo? {
        if (!enable) {
            LogUtil.info(TAG, "getTopicVoByGroupId topicManager is disabled")
            return null
        }
        if (!groupId.startsWith("TOPIC")) {
            return null
        }
        if (!mDataLoaded.get()) {
            LogUtil.warn(TAG, "Wait until data loaded. ")
            runBlocking(block = WaitUntilLoadedCoroutine())
        }
        return divideGroupId(groupId)?.let {
            val topic = mRepository.findTopicById(it.first)
            if (topic != null) {
                TopicInfoVo(
                    topic.name,
                    topic.description,
                    topic.subscriptionText,
                    isLockscreen,
                    topic.issues,
                    topic.templateConfig
                )
            } else {
                null
            }
        }
    }

    fun reportTopicPictorialExpose(
        sourcePageId: String?,
        index: Int,
        reportEventType: String,
        currentTs: Long,
        duration: Long?,
        endType: String?,
        slideDirection: SlideDirection?,
        isShowed: Boolean,
        showCount: Int,
        vo: PictorialGroupData,
        lastVo: PictorialGroupData?
    ) {
        // duration and hidden_type are added only for report type "3"; a null duration or endType
        // is then sent as the text "null", as are a null slideDirection or sourcePageId.
        val params: MutableMap<String, String> = mutableMapOf()
        params["ui_state"] = "0"
        params["index"] = index.toString()
        params["res_type"] = "1"
        params["report_event_type"] = reportEventType
        params["image_order_num"] = "0"
        params["image_num"] = "0"
        params["slide_direction"] = slideDirection.toString()
        params["sp_id"] = sourcePageId.toString()
        params["tp_id"] = "116"
        params["is_showed"] = (if (isShowed) 1 else 0).toString()
        params["showed_count"] = showCount.toString()
        if (null != lastVo) {
            params["s_res_id"] = lastVo.id
        }
        params["event_stamp"] = currentTs.toString()
        if (reportEventType == "3") {
            params["duration"] = duration.toString()
            params["hidden_type"] = endType.toString()
        }
        params["res_id"] = vo.id
        params["res_title"] = vo.title
        params["algoId"] = vo.authorIcon ?: ""
        params["algoTraceId"] = vo.author ?: ""
        params["media_id"] = vo.media ?: ""
        params["supplier"] = vo.channelName ?: ""
        params["channel_id"] = vo.channelId ?: ""
        params["sub_channel_id"] = vo.subChannel ?: ""
        params["session_id"] = SessionInfo.sessionId ?: ""
        params["source"] = vo.viewType.toString()
        params["pictorial_source"] = vo.viewType.toString()
        params["is_screen_lock_picture"] = "0"
        // Topic and issue ids come from parsing vo.id, not from topicInfo; topicInfo only gates
        // this step, and an id that does not parse adds no topic fields.
        if (vo.topicInfo != null) {
            divideGroupId(vo.id)?.let {
                params["topic_id"] = it.first.toString()
                params["issue_id"] = it.second.toString()
                params["topic_subscribed"] = isTopicSubscribed(it.first).toString()
            }
        }
        params["database_addition_time"] = vo.timestamp?.toString() ?: ""
        params["view_style"] = "1"
        val tag: PictorialGroupTag? = vo.groupTag
        if (tag != null) {
            val type: Type = PictorialTopicManagerReportTopicPictorialExposeMapClosure1x3x1().type
            params["tag_info"] = GsonUtil.toJson(tag, type)
        }
        Analytics.getInstance().reportEvent("883902010001", params)
    }

    /**
     * position maps article indexes 0, 1 and 2 to topicArticle1, topicArticle2 and topicArticle3;
     * any other index, null included, is sent as the text "null" because the when result is
     * stringified.
     */
    fun reportTopicSlideClick(
        sourcePageId: String?,
        currentPageId: String?,
        indexOfArticles: Int?,
        indexOfSequence: Int,
        isGuided: Boolean,
        vo: PictorialGroupData
    ) {
        val params: MutableMap<String, String> = linkedMapOf()
        params["index"] = indexOfSequence.toString()
        params["sp_id"] = sourcePageId.toString()
        params["tp_id"] = currentPageId.toString()
        params["res_id"] = vo.id
        params["res_title"] = vo.title
        params["res_type"] = "1"
        params["position"] = when (indexOfArticles) {
            0 -> "topicArticle1"
            1 -> "topicArticle2"
            2 -> "topicArticle3"
            else -> null
        }.toString()
        params["report_event_type"] = "2"
        params["event_stamp"] = "${System.currentTimeMillis()}"
        params["algoId"] = vo.authorIcon ?: ""
        params["algoTraceId"] = vo.author ?: ""
        params["media_id"] = vo.media ?: ""
        params["supplier"] = vo.channelName ?: ""
        params["channel_id"] = vo.channelId ?: ""
        params["sub_channel_id"] = vo.subChannel ?: ""
        params["is_guided"] = if (isGuided) "1" else "0"
        params["session_id"] = SessionInfo.sessionId ?: ""
        params["source"] = vo.viewType.toString()
        params["pictorial_source"] = vo.viewType.toString()
        if (vo.topicInfo != null) {
            divideGroupId(vo.id)?.let {
                params["topic_id"] = it.first.toString()
                params["issue_id"] = it.second.toString()
                params["topic_subscribed"] = isTopicSubscribed(it.first).toString()
            }
        }
        Analytics.getInstance().reportEvent("883902010002", params)
    }

    fun reportTopicSubscription(
        sourcePageId: String?,
        currentPageId: String?,
        reportEventType: String,
        topicId: Int?,
        issueId: Int?,
        position: String?,
        subscribed: Boolean,
        result: String
    ) {
        // Only event_stamp, topic_subscribed, report_event_type and result_subscribe are always
        // present; the other keys are added only when their argument is non-null.
        val params: MutableMap<String, String> = mutableMapOf()
        params["event_stamp"] = "${System.currentTimeMillis()}"
        if (sourcePageId != null) {
            params["sp_id"] = sourcePageId.toString()
        }
        if (currentPageId != null) {
            params["tp_id"] = currentPageId.toString()
        }
        if (topicId != null) {
            params["topic_id"] = topicId.toString()
        }
        if (issueId != null) {
            params["issue_id"] = issueId.toString()
        }
        params["topic_subscribed"] = subscribed.toString()
        params["report_event_type"] = reportEventType
        if (position != null) {
            params["position"] = position
        }
        params["result_subscribe"] = result
        Analytics.getInstance().reportEvent("883902010086", params)
    }

    class PictorialTopicException(msg: String) : RuntimeException(msg)

    /**
     * Does not check enable. It does nothing when vo.id does not parse as a topic group id;
     * otherwise it blocks the caller while the repository removal block runs, then reports the
     * whole picture list as consumed by lockscreen and the first picture, if any, as consumed by
     * slide with the arguments 0 and 1.
     */
    fun consumeLockscreenTopicOnSlidePit1(vo: PictorialGroupData) {
        LogUtil.info(TAG, "consumeLockscreenTopicOnSlidePit1: ${vo.id}")
        divideGroupId(vo.id)?.let {
            val topicRepository = TopicRepository.getInstance()
            val topicId = it.first
            val issueId = it.second
            LogUtil.info(
                "TopicRepository",
                "To save lockscreen topic on slide pit 1. topic: $topicId, issue: $issueId. "
            )
            runBlocking(block = TopicRepositoryRemoveLockscreenTopicOnSlidePit1Closure(topicRepository, topicId, issueId))
            val op = OperationRepository.getInstance()
            op.onPictorialConsumedByLockscreen(vo, vo.pictures.toList())
            vo.pictures.firstOrNull()?.let { OperationRepository.getInstance().onPictorialConsumedBySlide(vo, it, 0, 1) }
        }
    }

    /**
     * Returns the operation-supplied items first, then the items the repository block writes into
     * topicsRef. Both lists are copied, so the result does not follow later changes, and the
     * calling thread blocks in runBlocking while the repository block runs.
     */
    fun getTopicSlideOnPit1(): List<PictorialGroupData> {
        if (mSystemUiSupportGroup) {
            return emptyList()
        }
        val fromOperation: ArrayList<PictorialGroupData> = ArrayList(
            OperationRepository.getInstance().lockscreenTopicOnSlidePit1.value
        )
        val repository = mRepository
        // AtomicReference hands the block's result back across runBlocking; it starts as an empty
        // list, so the copy below still has a list to read if the block sets nothing.
        val topicsRef = AtomicReference<List<PictorialGroupData>?>(emptyList())
        LogUtil.info("TopicRepository", "getLockscreenTopicOnSlidePit1")
        runBlocking(block = TopicRepositoryGetLockscreenTopicOnSlidePit1Closure(repository, topicsRef))
        LogUtil.info("TopicRepository", "getLockscreenTopicOnSlidePit1 done")
        val fromLockscreenOnSlide: ArrayList<PictorialGroupData> = ArrayList(topicsRef.get())
        LogUtil.info(TAG, "fromOperation: ${fromOperation.map { it.id }}")
        LogUtil.info(TAG, "fromLockscreenOnSlide: ${fromLockscreenOnSlide.map { it.id }}")
        return fromOperation + fromLockscreenOnSlide
    }

    fun getTopicRecycleEvents(): SharedFlow<HashMap<Int, Int>> {
        return topicRecycleEvents
    }

    /**
     * replay = 1 gives a late collector the last emitted map; extraBufferCapacity lets up to 32
     * more emissions be buffered before an emit has to suspend.
     */
    internal val _topicRecycleEvents = MutableSharedFlow<HashMap<Int, Int>>(replay = 1, extraBufferCapacity = 32)
    private val topicRecycleEvents: SharedFlow<HashMap<Int, Int>> = _topicRecycleEvents.asSharedFlow()

    /**
     * The listener is used only as a flag; the actual work is a block launched on the main
     * dispatcher.
     */
    private fun notifyTopicIssueRecycle() {
        LogUtil.info(TAG, "notifyTopicIssueRecycle")
        if (mOnTopicIssueRecycledListener != null) {
            onTopicIssueRecycled(recycledTopicIssues)
        }
    }

    private fun onTopicIssueRecycled(issues: HashMap<Int, Int>) {
        coroutineScope.launch(Dispatchers.Main, block = RegisterRecycleListenerCoroutine())
    }

    /**
     * Joins the year and the date with a dot and turns slashes into dots, so year 2 and "3/4" give
     * "2.3.4"; a null year puts the text "null" at the front.
     */
    fun combineIssueDate(issueYear: Int?, issueDate: String): String {
        val result = "${issueYear}" + "." + issueDate.replace('/', '.')
        LogUtil.info(TAG, "combineIssueDate result: $result")
        return result
    }

    /**
     * File names for the two JSON stores declared below.
     */
    private const val JSON_TOPIC_NEW_STATE = "topic_new_state.json"
    private const val JSON_TOPIC_ISSUE_RECYCLE = "topic_issue_recycle.json"


    /**
     * The suppression silences the lint warning about keeping these objects in a static singleton
     * field.
     */
    @SuppressLint("StaticFieldLeak")
    internal val topicNewState = JsonFileStorage(JSON_TOPIC_NEW_STATE, true)

    @SuppressLint("StaticFieldLeak")
    internal val topicRecycledTopicIssue = JsonFileStorage(JSON_TOPIC_ISSUE_RECYCLE, true)

    /**
     * Draws length bytes from the strong SecureRandom instance and encodes them as URL-safe Base64
     * without padding; the suffix argument and an underscore are placed in front. With the
     * defaults, 8 bytes encode to 11 characters, so the result is an underscore followed by 11
     * characters.
     */
    fun generateRandomId(suffix: String = "", length: Int = 8): String {
        val bytes = ByteArray(length).also {
            SecureRandom.getInstanceStrong().nextBytes(it)
        }
        return "${suffix}_${
            Base64.getUrlEncoder().withoutPadding()
                .encodeToString(bytes)
        }"
    }

    /**
     * Installs an empty marker listener once, and repeated calls only log. Its presence is what
     * lets a changed recycle state in recycleTopicIssues launch the main-dispatcher block.
     */
    fun registerTopicIssueRecycledListener() {
        requireEnabled()
        if (!enable) {
            return
        }
        LogUtil.info(TAG, "registerTopicIssueRecycledListener")
        if (mOnTopicIssueRecycledListener == null) {
            mOnTopicIssueRecycledListener = object : OnTopicIssueRecycledListener {

            }
        } else {
            LogUtil.info(TAG, "topicRecycleListener already exist")
        }
    }

    /**
     * Checks only the cached flag and skips requireEnabled, so while the manager is disabled the
     * listener stays set.
     */
    fun unregisterTopicIssueRecycledListener() {
        if (!enable) {
            return
        }
        LogUtil.info(TAG, "unregisterTopicIssueRecycledListener")
        mOnTopicIssueRecycledListener = null
    }

    /**
     * When disabled, it returns without invoking the callback, so callers then get no result;
     * otherwise the request runs asynchronously on the IO scope, as does unsubscribeTopic below.
     */
    fun subscribeTopic(topicId: Int, callback: Callback2<Boolean>) {
        requireEnabled()
        if (!enable) {
            return
        }
        LogUtil.info(TAG, "subscribeTopic: topicId: $topicId")
        coroutineScope.launch(block = SubscribeTopicLauncher(topicId, callback))
    }

    fun unsubscribeTopic(topicId: Int, callback: Callback2<Boolean>) {
        requireEnabled()
        if (!enable) {
            return
        }
        LogUtil.info(TAG, "unsubscribeTopic: topicId: $topicId")
        coroutineScope.launch(block = UnsubscribeTopicContinuation(topicId, callback))
    }


    /**
     * A null id never counts as subscribed; the check is a linear scan of the subscription list.
     */
    fun isTopicSubscribed(topicId: Int?): Boolean {
        return topicId != null && userSubscription.contains(topicId)
    }

    /**
     * Returns the cached flag only and does not re-evaluate settings.
     */
    fun needTopic(): Boolean = enable

    /**
     * Expects TOPIC_<topic>_<issue>_<version>, the layout built by the three-argument
     * combineGroupId, so TOPIC_12_34_5 gives (12, 34, 5). Fewer than four underscore segments
     * returns null without logging, a non-numeric segment logs a warning and returns null, and
     * segments past the fourth are ignored. TOPIC-DETAIL_1_2 passes the prefix check but splits
     * into three segments and is rejected.
     */
    fun extractTopicIssueVersion(topicIssueVersionId: String?): Triple<Int, Int, Int>? {
        if (topicIssueVersionId.isNullOrBlank()) {
            LogUtil.debug(TAG, "topicIssueVersionId.isNullOrBlank: $topicIssueVersionId")
            return null
        }
        if (!topicIssueVersionId.startsWith("TOPIC")) {
            LogUtil.info(TAG, "topicIssueVersionId not starts with TOPIC: $topicIssueVersionId")
            return null
        }
        val split = topicIssueVersionId.split("_")
        return if (split.size < 4) {
            null
        } else {
            try {
                Triple(
                    split[1].toInt(),
                    split[2].toInt(),
                    split[3].toInt()
                )
            } catch (e: Exception) {
                LogUtil.warn(TAG, "Unable to parse int: $topicIssueVersionId")
                null
            }
        }
    }

}
