/*
 * Schedules and runs the silent-update timer. Under one mutex, `executeAndRefresh` does the work
 * in order: it cancels the pending alarm and job, runs the stored undone executions that are due,
 * builds new executions from the cached preload config, the system params and the first-slide ad
 * state, and persists the result. It then arms an AlarmManager alarm and a JobScheduler job at a
 * random moment inside the earliest next segment. Minors-mode changes and first-slide ad or config
 * changes all reach `executeAndRefresh`, each with its own `RefreshSource`. Between runs, state
 * lives in `SilentUpdateRepository` prefs (ad probing distance, last seen ad expiry, expected
 * window) and in `TimerRepository` storage.
 */
package com.dorbebex.pictorial.function.silentupdate.domain

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PersistableBundle
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.configuration.SystemParamsV2Manager
import com.dorbebex.pictorial.datamanager.network.entities.FirstSwipeAdSlotInfo
import com.dorbebex.pictorial.function.silentupdate.data.entity.PreloadConfig
import com.dorbebex.pictorial.function.silentupdate.data.entity.TimerExecution
import com.dorbebex.pictorial.function.silentupdate.data.repository.TimerRepository
import com.dorbebex.pictorial.function.silentupdate.domain.service.TimerJobService
import com.dorbebex.pictorial.function.silentupdate.domain.service.TimerService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.AppContextHolder
import unnamed.DAY_START_OFFSET_TIME_UTC
import unnamed.FULL_DAY_PERIOD
import unnamed.FirstAdResult
import unnamed.FirstSlideScreenAdManager
import androidx.annotation.Keep
import unnamed.LockscreenResult
import unnamed.LogUtils
import unnamed.OperationResult
import com.dorbebex.pictorial.function.silentupdate.domain.PreloadConfigFetcher
import unnamed.SegmentPeriod
import unnamed.ExecutionId
import unnamed.PictorialSettings
import unnamed.StatisticsReporter
import unnamed.SilentUpdateRepository
import unnamed.SlideResult
import unnamed.TopicResult
import unnamed.DeviceTypeUtil
import unnamed.isNextDay
import unnamed.parsePeriod
import unnamed.range
import java.time.Duration
import java.time.Instant
import java.time.OffsetTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import kotlin.random.Random

/**
 * Process-wide singleton. Its `init` block runs on first access, so touching any member registers
 * the first-slide ad observer.
 */
@Keep
object TimerPolicyManager {
    private const val TAG = "TimerPolicyManager"

    /**
     * The alarm is created in `setNextAlarmJob` and cancelled in `cancelPendingTimerExecutions`
     * with this request code and the same `TimerService` intent, so both address the same
     * PendingIntent.
     */
    private const val TIMER_REQUEST_CODE = 10001

    private const val SILENT_UPDATE_JOB_ID = 256

    /**
     * Scheduling a job with an ID that is already pending replaces that job, so at most one timer
     * job exists under this ID.
     */
    private const val TIMER_JOB_ID = 512

    /**
     * Shared scope on the Default dispatcher. It runs the minors-change refresh, the execution
     * coroutine and the startup ad load.
     */
    internal val coroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * Serializes `executeAndRefresh`, so cancel, execute, store and schedule from different
     * triggers never interleave. Kotlin's Mutex is not reentrant: code inside the lock must not
     * call `executeAndRefresh` again, or it would suspend forever.
     */
    private val executing = Mutex()

    /**
     * Refreshes the timer executions whenever the minors mode changes.
     */
    @Keep
    private val minorsChangeObserver: DeviceTypeUtil.SubscribeListener = DeviceTypeUtil.SubscribeListener { minors ->
        LogUtils.info(TAG, "on minors changed: $minors")
        // The listener itself cannot suspend, so the refresh is launched. It then waits on the
        // mutex behind any refresh already running.
        coroutineScope.launch {
            executeAndRefresh(RefreshSource.MINOR_CHANGE)
        }
    }

    init {
        // The first slide's ad expiry and slot changes refresh the timer.
        FirstSlideScreenAdManager.timerPolicyManager = FirstSlideAdObserver
    }

    /**
     * Outcome of one batch run: the executions coming back from the run, the min and max time
     * cost, and one result per content category. Each category result may be null.
     */
    class TimerTaskExecutionsResult(
        val minTimeCost: Long?,
        val maxTimeCost: Long?,
        val executions: ArrayList<TimerExecution>,
        val resultSlide: SlideResult?,
        val resultLockscreen: LockscreenResult?,
        val resultOperation: OperationResult?,
        val resultFirstAd: FirstAdResult?,
        val resultTopic: TopicResult?,
    ) {
        val successCount = 0
        val failedCount = 0

        /**
         * Equality covers every constructor property. The two counters are not compared.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is TimerTaskExecutionsResult) {
                return false
            }
            return minTimeCost == other.minTimeCost &&
                    maxTimeCost == other.maxTimeCost &&
                    executions == other.executions &&
                    resultSlide == other.resultSlide &&
                    resultLockscreen == other.resultLockscreen &&
                    resultOperation == other.resultOperation &&
                    resultFirstAd == other.resultFirstAd &&
                    resultTopic == other.resultTopic
        }

        /**
         * Uses the usual 31-multiplier chain. Each category result contributes the hash of its
         * `code`, and a null field contributes 0.
         */
        override fun hashCode(): Int {
            var result = Integer.hashCode(failedCount)
            result = result * 31 + Integer.hashCode(successCount)
            result = result * 31 + (minTimeCost?.hashCode() ?: 0)
            result = result * 31 + (maxTimeCost?.hashCode() ?: 0)
            result = result * 31 + executions.hashCode()
            result = result * 31 + (resultSlide?.let { Integer.hashCode(it.code) } ?: 0)
            result = result * 31 + (resultLockscreen?.let { Integer.hashCode(it.code) } ?: 0)
            result = result * 31 + (resultOperation?.let { Integer.hashCode(it.code) } ?: 0)
            result = result * 31 + (resultFirstAd?.let { Integer.hashCode(it.code) } ?: 0)
            return result * 31 + (resultTopic?.let { Integer.hashCode(it.code) } ?: 0)
        }

        override fun toString(): String = "TimerTaskExecutionsResult(failedCount=$failedCount, successCount=$successCount, minTimeCost=$minTimeCost, maxTimeCost=$maxTimeCost, executions=$executions, resultSlide=$resultSlide, resultLockscreen=$resultLockscreen, resultOperation=$resultOperation, resultFirstAd=$resultFirstAd, resultTopic=$resultTopic)"
    }

    /**
     * Runs the queued executions as one batch and returns what the batch hands back. Order is kept
     * and repeats are dropped by the LinkedHashSet. An empty input still goes through the batch
     * but is never reported.
     */
    private suspend fun execute(executions: Set<TimerExecution>, from: RefreshSource): Set<TimerExecution> {
        val futureList = LinkedHashSet<TimerExecution>()
        // Captured before the run, so the report carries the moment the batch started.
        val startBW = System.currentTimeMillis()
        val action = executeTimerExecutions(executions.toList())
        LogUtils.info(TAG, "execute result sum: ${action.executions.size}, fail: ${action.failedCount}, maxTimeCost: ${action.maxTimeCost}")

        // Only executions triggered by the alarm or the job are reported
        if (executions.isNotEmpty() && listOf(RefreshSource.ALARM, RefreshSource.JOB).contains(from)) {
            // Source code in the report: "2" for the alarm, "1" for the job. Each category is
            // passed as its result code, or null when that category produced no result.
            StatisticsReporter.reportUpdateJobStart(
                AppContextHolder.context,
                false,
                if (from == RefreshSource.ALARM) "2" else "1",
                startBW,
                action.resultSlide?.code,
                action.resultLockscreen?.code,
                action.resultOperation?.code,
                action.resultFirstAd?.code,
                action.resultTopic?.code,
            )
        }

        futureList.addAll(action.executions)
        return futureList
    }

    /**
     * The work is started with `async` in the object's own scope, not the caller's. It is
     * therefore not a child of the caller: cancelling the caller ends the `await` but not the work
     * itself.
     */
    private suspend fun executeTimerExecutions(
        timerExecutions: List<TimerExecution>
    ): TimerTaskExecutionsResult =
        coroutineScope.async(block = ExecuteTimerExecutionsCoroutine(timerExecutions)).await()

    /**
     * Builds every execution for the next cycle. It adds two `ExecutionId(4)` entries from the
     * silent-update time param. It adds two `ExecutionId(5)` entries outside minors mode. It adds
     * one entry per content type in each content period. When at least one ad period was
     * collected, it adds a single `ExecutionId(1)` entry for the next ad segment. Each entry is a
     * concrete [start, end] timestamp pair that `range` derives from a period string, a window
     * length and the current time.
     */
    private fun generateTimerExecutions(preloadConfigs: List<PreloadConfig>, currentTs: Long): List<TimerExecution> {
        LogUtils.info(TAG, "generateTimerTasks config size: ${preloadConfigs.size}, currentTs: $currentTs")

        val newTimerExecutions = ArrayList<TimerExecution>()
        val periods = ArrayList<Pair<OffsetTime, OffsetTime>>()

        // The cast throws ClassCastException if the param value is not a String.
        val da = SystemParamsV2Manager.silentUpdateTimeV2.value as String
        maxOf(
            SilentUpdateRepository.instance.prefs.getLong("", 0L),
            SilentUpdateRepository.instance.prefs.getLong("", 0L)
        )
        // `timerContentMinWindow` is in seconds and is turned into milliseconds here, e.g. 600
        // becomes 600_000.
        val range = range(SystemParamsManager.getInstance().timerContentMinWindow * 1000L, currentTs, da)
        // The same period with its start and end swapped
        val daIpm = da.split(*charArrayOf()).reversed().joinToString("/")
        val rangeIpm = range(SystemParamsManager.getInstance().timerContentMinWindow * 1000L, currentTs, daIpm)
        // Both the period and its swapped counterpart are kept, so two executions share
        // `ExecutionId(4)`.
        newTimerExecutions += TimerExecution(range.first, range.second, ExecutionId(4))
        newTimerExecutions += TimerExecution(rangeIpm.first, rangeIpm.second, ExecutionId(4))

        // In minors mode this `ExecutionId(5)` pair is not produced at all.
        if (!DeviceTypeUtil.isMinorsMode()) {
            SilentUpdateRepository.instance.prefs.getLong("", 0L)
            SystemParamsManager.getInstance().timerThrottlingWindow
            val rangeC = range(SystemParamsManager.getInstance().timerContentMinWindow * 1000L, currentTs, da)
            val dcIpm = da.split(*charArrayOf()).reversed().joinToString("/")
            val rangeCIpm = range(SystemParamsManager.getInstance().timerContentMinWindow * 1000L, currentTs, dcIpm)
            newTimerExecutions += TimerExecution(rangeC.first, rangeC.second, ExecutionId(5))
            newTimerExecutions += TimerExecution(rangeCIpm.first, rangeCIpm.second, ExecutionId(5))
        }
        // Config type 0 is the ad config and type 1 is content. Any other type adds nothing.
        for (config in preloadConfigs) {
            when (config.type) {
                // AD
                0 -> {
                    if (DeviceTypeUtil.isMinorsMode()) {
                        LogUtils.info(TAG, "No need to setup ad timer for minor. ")
                    } else {
                        // A period is collected only when ad data exists and the slot is
                        // effective. The `continue` then skips the log below. Every other path,
                        // including no ad data, falls through to that log.
                        if (FirstSlideScreenAdManager.hasAdData()) {
                            val slotInfo: FirstSwipeAdSlotInfo? = FirstSlideScreenAdManager.getFirstSwipeAdSlotInfo()
                            when {
                                slotInfo == null -> {
                                    LogUtils.info(
                                        "FirstSlideScreenAdController",
                                        "enableDisplayFirstSlideScreenAdSync, slotInfo is null or invalid"
                                    )
                                }
                                slotInfo.isEffective() -> {
                                    val adConfig = config.config.adConfig
                                    if (adConfig != null) {
                                        // If `parsePeriod` yields null, the config contributes
                                        // nothing and no message is logged.
                                        parsePeriod(adConfig.preloadPeriod)?.let { periods.add(it) }
                                    }
                                    continue
                                }
                                else -> {
                                    LogUtils.info(
                                        "FirstSlideScreenAdController",
                                        "enableDisplayFirstSlideScreenAdSync time is not effective"
                                    )
                                }
                            }
                        }
                        LogUtils.info(TAG, "No need to setup ad timer for this device. ")
                    }
                }
                // CONTENT
                1 -> {
                    val loadAllow = PictorialSettings.isPictorialSwitchOn()
                    val contentConfig = config.config.contentConfig
                    // Content executions need both the user's pictorial switch and a content
                    // config. Without either, the whole config is skipped.
                    if (contentConfig == null || !loadAllow) {
                        LogUtils.error(
                            TAG,
                            "type of preload config is CONTENT, but no content. user switch open? $loadAllow"
                        )
                        continue
                    }
                    // Produces one execution per (period config, content type) pair. For example,
                    // two periods each listing types 1 and 2 give four executions.
                    for (contentPeriodConfig in contentConfig.periodConfigs) {
                        for (contentType in contentPeriodConfig.contents) {
                            val preloadPeriod = contentPeriodConfig.preloadPeriod
                            val windowMillis = SystemParamsManager.getInstance().timerContentMinWindow * 1000L
                            if (contentType == 1) {
                                SilentUpdateRepository.instance.prefs.getLong("lastTimerOperation", 0L)
                                SystemParamsManager.getInstance().timerThrottlingWindow
                            } else if (contentType == 2) {
                                SilentUpdateRepository.instance.prefs.getLong("lastTimerInterest", 0L)
                                SystemParamsManager.getInstance().timerThrottlingWindow
                            }
                            val contentRange = range(windowMillis, currentTs, preloadPeriod)
                            // Content type 1 (operation) maps to category 3, 2 (algo) to category 2
                            val dataType = when (contentType) {
                                1 -> 3
                                2 -> 2
                                else -> {
                                    LogUtils.warn(TAG, "content type: $contentType is not operation or algo")
                                    // An unknown type still yields an execution, with
                                    // `ExecutionId(0)`.
                                    0
                                }
                            }
                            val newTimerExecution = TimerExecution(contentRange.first, contentRange.second, ExecutionId(dataType))
                            // In minors mode, operation content (type 1) is left out. Algo and
                            // unknown types are still added.
                            if (!DeviceTypeUtil.isMinorsMode() || contentType != 1) {
                                newTimerExecutions += newTimerExecution
                            }
                        }
                    }
                }
                else -> { }
            }
        }
        // The ad segment is computed only when at least one effective ad period was collected
        // above.
        if (periods.isNotEmpty()) {
            // 上一次Ad过期时间
            val latestAdExpirationTs = FirstSlideScreenAdManager.getLatestAdExpireTime()
            val systemParams = SystemParamsManager.getInstance()
            systemParams.ensureLoaded()
            // `timer_ad_segment_ahead` is read in seconds from the params cache. It falls back to
            // 7200 when the entry is missing or not an integer. For example, "3600" gives a shift
            // of 3_600_000 ms.
            val segmentAheadValue = systemParams.cache?.get("timer_ad_segment_ahead")
            var segmentAheadSeconds = 7200
            if (segmentAheadValue != null) {
                try {
                    val parsed = segmentAheadValue.toInt()
                    LogUtils.debug("SystemParamsManager", "return local upload num value : $parsed")
                    segmentAheadSeconds = parsed
                } catch (e: NumberFormatException) {
                    LogUtils.error("SystemParamsManager", "format local upload num exception, return default value : 7200")
                }
            } else {
                LogUtils.debug("SystemParamsManager", "return local cache upload num value : 7200")
            }
            val millisAheadSegment = segmentAheadSeconds * 1000L
            // Lead time before a target instant (ad expiry or probe time). Seconds are converted
            // to milliseconds.
            val millisAheadPoint = SystemParamsManager.getInstance().timerAdPointAhead * 1000L
            val latestProbingMillis = SilentUpdateRepository.instance.prefs.getLong("lastAdProbingMillis", 0L)
            // The probing distance doubles (capped at two days) while the same expired ad is seen again
            val millisProbing = if (latestAdExpirationTs <= currentTs &&
                latestAdExpirationTs == SilentUpdateRepository.instance.prefs.getLong("lastAdExpiredTs", 0L)
            ) {
                (2 * latestProbingMillis).coerceAtMost(Duration.ofDays(2).toMillis())
            } else {
                millisAheadPoint
            }
            // Both values are stored so the next call can tell whether it is seeing the same
            // expired ad again.
            SilentUpdateRepository.instance.prefs.edit().putLong("lastAdProbingMillis", millisProbing).apply()
            SilentUpdateRepository.instance.prefs.edit().putLong("lastAdExpiredTs", latestAdExpirationTs).apply()
            LogUtils.info(TAG, "Params for Ad's TimerExecution: {latestAdExpirationTs: $latestAdExpirationTs, millisAheadSegment: $millisAheadSegment, millisAheadPoint: $millisAheadPoint, millisProbing: $millisProbing}")
            // Without ad data there is no quota. Otherwise the ad load blocks this thread, while
            // the mutex is still held, until its result decides the quota.
            val quota = if (!FirstSlideScreenAdManager.hasAdData()) {
                false
            } else {
                runBlocking { FirstSlideScreenAdManager.loadAdData(0) }
            }
            // Default time zone, used for the next-day test on the fallback candidates.
            val offset = TimeZone.getDefault()

            // Move each period's start ahead by millisAheadSegment, but not before the start of its day
            val periodAheadSegment = periods.map { period ->
                val dayStart = OffsetTime.of(0, 0, 0, 0, period.first.offset)
                // The shift stops at midnight in the period's own offset. With a two-hour shift, a
                // period starting at 01:00 starts at 00:00 (only 3_600_000 ms after midnight),
                // while one starting at 09:00 starts at 07:00.
                if (Duration.between(dayStart, period.first).toMillis() < millisAheadSegment) {
                    Pair(dayStart, period.second)
                } else {
                    Pair(period.first.minus(Duration.ofMillis(millisAheadSegment)), period.second)
                }
            }.map { range ->
                range.first.format(DateTimeFormatter.ofPattern("")) + "/" +
                        range.second.format(DateTimeFormatter.ofPattern(""))
            }
            val utcPeriods = ArrayList<SegmentPeriod>()
            for (period in periodAheadSegment) {
                // Periods that do not parse back are dropped.
                val parsed = parsePeriod(period)
                if (parsed != null) {
                    // Moving to UTC puts periods with different offsets on one axis. A local
                    // period can then wrap past UTC midnight: 06:00+08:00 becomes 22:00Z.
                    val start = parsed.first.withOffsetSameInstant(ZoneOffset.UTC)
                    val end = parsed.second.withOffsetSameInstant(ZoneOffset.UTC)
                    utcPeriods.add(SegmentPeriod(false, start, end))
                }
            }

            // Merge the overlapping periods; a merge covering the whole day yields the full-day period
            val mergedPeriods = ArrayList<SegmentPeriod>()
            // `segmentPeriods` aliases `mergedPeriods` unless the whole day gets covered, in which
            // case it is replaced by the full-day list.
            var segmentPeriods: List<SegmentPeriod> = mergedPeriods
            // The labelled `run` lets `return@merge` leave only the merge step once the full day
            // is detected.
            if (utcPeriods.isNotEmpty()) run merge@{
                val splitPeriods = ArrayList<SegmentPeriod>()
                for (period in utcPeriods) {
                    // A period whose UTC start is after its end crosses
                    // `DAY_START_OFFSET_TIME_UTC` and is split there. For example, 22:00Z–02:00Z
                    // becomes 22:00–day start and day start–02:00.
                    if (period.start.isAfter(period.end)) {
                        val dayStart = DAY_START_OFFSET_TIME_UTC
                        splitPeriods.add(SegmentPeriod(false, period.start, dayStart))
                        splitPeriods.add(SegmentPeriod(false, dayStart, period.end))
                    } else {
                        splitPeriods.add(period)
                    }
                }
                val sorted = splitPeriods.sortedWith(compareBy({ it.start }, { it.end }))
                // Safe because `utcPeriods` is not empty, and splitting never shrinks the list.
                var current = sorted[0]
                for (period in sorted.drop(1)) {
                    val dayStart = DAY_START_OFFSET_TIME_UTC
                    // A piece starting at the day start simply becomes `current`. A `current` that
                    // ends at the day start but does not start there is kept, and the pieces
                    // sorted after it are passed over.
                    if (period.start != dayStart) {
                        if (current.end == dayStart) {
                            if (current.start != dayStart) {
                                continue
                            }
                            mergedPeriods.add(current)
                        } else {
                            // Overlapping or touching pieces merge. The later end wins, unless it
                            // lies inside `current`. A piece ending at the day start always
                            // extends the merge to the day start.
                            if (!period.start.isAfter(current.end)) {
                                val mergedStart = current.start
                                val mergedEnd = if (!period.end.isAfter(current.end) && period.end != dayStart) {
                                    current.end
                                } else {
                                    period.end
                                }
                                val merged = SegmentPeriod(false, mergedStart, mergedEnd)
                                // A merged start equal to its end means the union wrapped onto
                                // itself, so the whole day is covered.
                                if (mergedStart == mergedEnd) {
                                    segmentPeriods = listOf(FULL_DAY_PERIOD)
                                    return@merge
                                }
                                current = merged
                                continue
                            }
                            // A gap between the pieces closes `current` and emits it.
                            mergedPeriods.add(current)
                        }
                    }
                    current = period
                }
                mergedPeriods.add(current)
                // A first period starting at the day start and a last one ending there are joined
                // into one wrapping period. For example, [00:00–02:00, 10:00–12:00, 22:00–day
                // start] becomes [10:00–12:00, 22:00–02:00]. `segmentPeriods.last()` here reads
                // `mergedPeriods` through the alias.
                if (mergedPeriods.size >= 2) {
                    val dayStart = DAY_START_OFFSET_TIME_UTC
                    if (mergedPeriods[0].start.isEqual(dayStart) && segmentPeriods.last().end.isEqual(dayStart)) {
                        val lastIndex = mergedPeriods.size - 1
                        val lastStart = segmentPeriods.last().start
                        val firstEnd = mergedPeriods[0].end
                        mergedPeriods[lastIndex] = SegmentPeriod(false, lastStart, firstEnd)
                        mergedPeriods.removeAt(0)
                    }
                }
            }
            // True only when a single period carrying the full-day flag remains.
            val fullDay = segmentPeriods.size == 1 && segmentPeriods[0].fullDay

            val nextSegment: Pair<Long, Long> = run segment@{
                // Expired ad: the candidate target is the probe instant, now plus `millisProbing`,
                // compared by UTC time of day against the merged periods.
                if (latestAdExpirationTs <= currentTs) {
                    val probingTs = millisProbing + currentTs
                    val probingOffsetTime = Instant.ofEpochMilli(probingTs).atOffset(ZoneOffset.UTC).toOffsetTime()
                    val validWithinPeriods = segmentPeriods.any { period ->
                        period.fullDay || run {
                            val time = probingOffsetTime.withOffsetSameInstant(ZoneOffset.UTC)
                            val start = period.start.withOffsetSameInstant(ZoneOffset.UTC)
                            val end = period.end.withOffsetSameInstant(ZoneOffset.UTC)
                            // A normal period matches strictly inside its bounds. A wrapping one
                            // matches outside its gap, ends included. For 22:00–02:00, 01:00
                            // matches and 12:00 does not.
                            if (start.isBefore(end)) {
                                time.isAfter(start) && time.isBefore(end)
                            } else {
                                !(time.isAfter(end) && time.isBefore(start))
                            }
                        }
                    }
                    if (fullDay || validWithinPeriods) {
                        LogUtils.debug("TimerUtil", "Ad expired. Next segment will be based on probing. Quota: $quota.")
                        // The window ends at the probe instant and starts `millisAheadPoint`
                        // earlier. It is used only with quota left or when the probe falls on the
                        // next day. Otherwise the fallback below applies.
                        if (quota || isNextDay(probingTs, currentTs, TimeZone.getDefault())) {
                            return@segment Pair(probingTs - millisAheadPoint, probingTs)
                        }
                    }
                } else {
                    // Ad still valid: the first period containing the expiry time of day (or a
                    // full-day period) decides. If neither quota nor the next-day condition holds,
                    // `break` leads to the fallback.
                    val expireOffsetTime = Instant.ofEpochMilli(latestAdExpirationTs).atOffset(ZoneOffset.UTC).toOffsetTime()
                    for (period in segmentPeriods) {
                        if (!period.fullDay) {
                            val time = expireOffsetTime.withOffsetSameInstant(ZoneOffset.UTC)
                            val start = period.start.withOffsetSameInstant(ZoneOffset.UTC)
                            val end = period.end.withOffsetSameInstant(ZoneOffset.UTC)
                            val inside = if (start.isBefore(end)) {
                                time.isAfter(start) && time.isBefore(end)
                            } else {
                                !(time.isAfter(end) && time.isBefore(start))
                            }
                            if (!inside) {
                                continue
                            }
                        }
                        LogUtils.debug("TimerUtil", "Ad still available. Next segment will be based on expiration. Quota: $quota. ")
                        if (quota || isNextDay(latestAdExpirationTs, currentTs, TimeZone.getDefault())) {
                            return@segment Pair(latestAdExpirationTs - millisAheadPoint, latestAdExpirationTs)
                        }
                        break
                    }
                }
                // Fall back to the segments lying millisAheadSegment ahead of each period's start
                val aheadSegments = periods.map { period ->
                    period.first.minus(Duration.ofMillis(millisAheadSegment)).format(DateTimeFormatter.ofPattern("")) +
                            "/" + period.first.format(DateTimeFormatter.ofPattern(""))
                }
                val candidates = aheadSegments.map { range(millisAheadSegment, currentTs, it) }
                // The elvis branch applies only when there are no candidates at all.
                val earliest = candidates.minByOrNull { it.first }
                    ?: return@segment Pair(Long.MAX_VALUE, Long.MAX_VALUE)
                LogUtils.debug("TimerUtil", "Next first Ad segment will be based on 'ahead of segment'. ")
                if (quota) {
                    LogUtils.debug("TimerUtil", "Quota remaining. ")
                    earliest
                } else {
                    LogUtils.debug("TimerUtil", "Quota not remaining. ")
                    // Without quota, the earliest candidate whose end is on the next day is
                    // preferred. Otherwise the earliest candidate moves one day later: (1000,
                    // 2000) becomes (86_401_000, 86_402_000).
                    val potentialNextDay = candidates.sortedBy { it.first }.filter {
                        isNextDay(it.second, currentTs, offset)
                    }
                    if (potentialNextDay.isNotEmpty()) {
                        LogUtils.debug("TimerUtil", "potentialNextDay is not empty. ")
                        potentialNextDay.minBy { it.first }
                    } else {
                        LogUtils.debug("TimerUtil", "potentialResult doesn't contain next day. ")
                        val oneDay = Duration.ofDays(1).toMillis()
                        Pair(earliest.first + oneDay, earliest.second + oneDay)
                    }
                }
            }
            val nextSegmentStart = nextSegment.first
            val nextSegmentEnd = nextSegment.second
            // Added even when it is the (Long.MAX_VALUE, Long.MAX_VALUE) pair.
            newTimerExecutions += TimerExecution(nextSegmentStart, nextSegmentEnd, ExecutionId(1))
        }
        return newTimerExecutions
    }

    /**
     * 设置下次定时任务
     * 首先schedule AlarmManager
     * 再schedule JobScheduler
     */
    private fun setNextAlarmJob(context: Context, currentTs: Long, nextSegment: Pair<Long, Long>) {
        // Rejects empty or reversed segments, which includes the (Long.MAX_VALUE, Long.MAX_VALUE)
        // pair from `nextSegment`.
        if (nextSegment.first >= nextSegment.second) {
            LogUtils.info(TAG, "Invalid timestamp: (${nextSegment.first}, ${nextSegment.second}). ")
            return
        }
        val segmentStartLocal = Instant.ofEpochMilli(nextSegment.first).atZone(ZoneId.systemDefault()).toLocalDateTime()
        val segmentEndLocal = Instant.ofEpochMilli(nextSegment.second).atZone(ZoneId.systemDefault()).toLocalDateTime()
        LogUtils.info(TAG, "Next Alarm / Job will be invoked to satisfy segment [$segmentStartLocal (${nextSegment.first}), $segmentEndLocal (${nextSegment.second})]. ")
        // A segment that ended at or before now cannot be served, so nothing is scheduled.
        if (nextSegment.second <= currentTs) {
            LogUtils.error(TAG, "nextSegment is totally ahead of current timestamp. This is an invalid nextSegment. ")
            return
        }
        // The random spread param is in minutes. The cast throws if the value is not a Number.
        val randomMillis = (SystemParamsV2Manager.silentUpdateRandomMinutes.value as Number).toInt() * 60 * 1000L
        // A segment that already began is clipped to now.
        val startTs = if (nextSegment.first < currentTs) currentTs else nextSegment.first
        // The random window is at least randomMillis long
        val endTs = if (nextSegment.second < randomMillis + startTs) randomMillis + startTs else nextSegment.second
        // Upper bound is exclusive. With now = 1_000_000, segment (900_000, 1_200_000) and ten
        // random minutes, the pick falls in [1_000_000, 1_600_000).
        val nextTimerTimestamp = Random.nextLong(startTs, endTs)
        val startLocal = Instant.ofEpochMilli(startTs).atZone(ZoneId.systemDefault()).toLocalDateTime()
        val endLocal = Instant.ofEpochMilli(endTs).atZone(ZoneId.systemDefault()).toLocalDateTime()
        LogUtils.info(TAG, "Next Alarm / Job will be invoked during $startLocal ($startTs) and $endLocal ($endTs). ")
        LogUtils.debug(TAG, "calc next random ts: start: $startTs, end: $endTs")

        if (nextTimerTimestamp < currentTs) {
            LogUtils.error(TAG, "About to set a past timestamp $nextTimerTimestamp (local). Abort. ")
            return
        }

        // The zone round trip keeps the same instant, so the epoch value equals
        // `nextTimerTimestamp`. The local form only feeds the final log.
        val nextTimerTimestampUtc = Instant.ofEpochMilli(nextTimerTimestamp).atZone(ZoneId.systemDefault())
            .withZoneSameInstant(ZoneOffset.UTC).toInstant().toEpochMilli()
        val nextTimerTimestampUtcLocal = Instant.ofEpochMilli(nextTimerTimestamp).atZone(ZoneId.systemDefault())
            .toLocalDateTime()
        val alm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // RTC_WAKEUP with `setAndAllowWhileIdle` targets wall-clock time and may fire in idle
        // mode. FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for this request code and
        // intent.
        alm.setAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            nextTimerTimestampUtc,
            PendingIntent.getService(
                context,
                TIMER_REQUEST_CODE,
                Intent(context, TimerService::class.java),
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        )

        val jobService = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        val batteryThreshold = (SystemParamsV2Manager.silentUpdateBatteryLimit.value as Number).toInt()
        val needCharging = SystemParamsV2Manager.silentUpdateRequiresCharging.value as Boolean
        // Extras passed to the job with the battery threshold from params. The keys are kept
        // exactly as written.
        val extrasLocal = PersistableBundle().apply {
            putInt("hn_above_battery_level", batteryThreshold)
            putInt("hn_below_thermal_level", 3)
            putBoolean("hn_only_screen_off_run", true)
            putBoolean("hn_business", true)
        }
        val builder = JobInfo.Builder(
            TIMER_JOB_ID,
            ComponentName(context, TimerJobService::class.java)
        ).apply {
            setRequiresCharging(needCharging)
            setExtras(extrasLocal)
            // The job's delay points at the same moment as the alarm, so either path can start the
            // run.
            setMinimumLatency(nextTimerTimestamp - currentTs)
        }
        jobService.schedule(builder.build())
        // The whole segment, not the random pick, is saved as the expected window for later runs.
        SilentUpdateRepository.instance.prefs
            .edit()
            .putLong("expectedStartTimestamp", nextSegment.first)
            .putLong("expectedEndTimestamp", nextSegment.second)
            .apply()
        LogUtils.info(TAG, "Next Alarm / Job will be invoked at $nextTimerTimestampUtcLocal ($nextTimerTimestamp). ")
    }

    /**
     * Collects the undone executions to run now: once the expected segment has passed, those overlapping it,
     * plus those whose range contains the current timestamp.
     */
    fun calcQueued(
        expectedSegment: Pair<Long, Long>,
        undoneList: List<TimerExecution>,
        currentTimestamp: Long
    ): Set<TimerExecution> {
        val queuedTimerExecutions = LinkedHashSet<TimerExecution>()
        // Only after the expected window has passed are missed executions caught up. An execution
        // is taken when it overlaps the window strictly: with window (100, 200), (150, 300) is
        // taken and (200, 300) is not.
        if (currentTimestamp > expectedSegment.second) {
            for (timeExecution in undoneList) {
                if (expectedSegment.second > timeExecution.startTimestamp &&
                    timeExecution.endTimestamp > expectedSegment.first
                ) {
                    queuedTimerExecutions.add(timeExecution)
                }
            }
        }
        // Bounds are inclusive here. Executions already added above are not added twice, since the
        // LinkedHashSet keeps the first entry.
        for (timeExecution in undoneList) {
            if (timeExecution.startTimestamp <= currentTimestamp && currentTimestamp <= timeExecution.endTimestamp) {
                queuedTimerExecutions.add(timeExecution)
            }
        }
        return queuedTimerExecutions
    }

    fun cancelPendingTimerExecutions(context: Context) {
        LogUtils.info(TAG, "cancelPendingTimerExecutions")
        // Any exception from looking up services or cancelling is caught and only logged, so
        // callers always continue.
        runCatching {
            val alm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_CANCEL_CURRENT
            }
            // Built with the same request code and `TimerService` intent as in `setNextAlarmJob`,
            // so it addresses that alarm. The PendingIntent itself is then cancelled as well.
            val almIntent = PendingIntent.getService(
                context,
                TIMER_REQUEST_CODE,
                Intent(context, TimerService::class.java),
                flags
            )
            alm.cancel(almIntent)
            almIntent.cancel()
            val jobService = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            jobService.cancel(TIMER_JOB_ID)
        }.onFailure {
            LogUtils.warn(TAG, "Failed to cancel Alarm & Job. ")
        }.onSuccess {
            LogUtils.info(TAG, "Successfully canceled Alarm & Job.")
        }
    }

    /**
     * One full refresh cycle under the mutex. It stops the current timers, runs what is due,
     * derives the next executions, persists the kept set, then schedules the earliest next segment
     * or cancels everything.
     */
    suspend fun executeAndRefresh(from: RefreshSource) {
        executing.withLock {
            LogUtils.info(TAG, "from: ${from.value}")
            // 刷新定时器之前需要取消现有timer
            val jobService = AppContextHolder.context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            jobService.cancel(TIMER_JOB_ID)
            cancelPendingTimerExecutions(AppContextHolder.context)
            val lastTimerExpectedWindow = SilentUpdateRepository.instance.getExpectedWindow()
            val allExecutions = TimerRepository.getRunnableTimerExecution()
            // `succeeded` splits the stored executions. Only the undone ones are candidates to run
            // now.
            val (doneTimerExecution, undoneTimerExecution) = allExecutions.partition { it.succeeded }
            LogUtils.debug(TAG, "Done TimerExecution: ${doneTimerExecution.map { it.toString() }}")
            LogUtils.debug(TAG, "Undone TimerExecution: ${undoneTimerExecution.map { it.toString() }}")
            val currentTs = System.currentTimeMillis()
            // `currentTs` is read once and reused for queueing, generation, pruning and
            // scheduling.
            val queuedTimerExecutions = calcQueued(lastTimerExpectedWindow, undoneTimerExecution, currentTs)
            LogUtils.debug(TAG, "To execute TimerExecution: ${queuedTimerExecutions.map { it.toString() }}")
            // The done set is the executions that had already succeeded, plus whatever this batch
            // returned.
            val doneExecutions = doneTimerExecution + execute(queuedTimerExecutions, from)
            val preloadConfigs = TimerRepository.getLocalCachedTimerPolicy()
            val newTimerExecutions = generateTimerExecutions(preloadConfigs, currentTs).toMutableList()
            LogUtils.debug(TAG, "execute newTimerTasks size: ${newTimerExecutions.size}")
            // New executions matched by the predicate built from the done set are removed, so
            // finished work is not scheduled again.
            newTimerExecutions.removeIf(DuplicateExecutionPredicate(doneExecutions))
            LogUtils.debug(TAG, "execute newTimerTasks size after remove: ${newTimerExecutions.size}")
            LogUtils.info(TAG, "TimerExecution generated (succeeded excluded): ${newTimerExecutions.map { it.toString() }}")
            // Succeeded executions more than two days away from now are dropped
            val toPersistExecutions = (doneExecutions + newTimerExecutions).filter {
                // `&&` binds tighter than `||`. Undone executions are always kept, and succeeded
                // ones only if they overlap now ± 172_800_000 ms (two days).
                val keep = !it.succeeded ||
                        it.endTimestamp >= currentTs - 172800000L && it.startTimestamp <= 172800000L + currentTs
                if (!keep) {
                    LogUtils.debug(TAG, "Drop TimeExecution: $it")
                }
                keep
            }
            TimerRepository.storeTimerExecution(toPersistExecutions)
            LogUtils.debug(TAG, "To save TimerExecution: ${toPersistExecutions.map { it.toString() }}")
            // With nothing new to wait for, any remaining alarm and job are cancelled a second
            // time for safety.
            if (newTimerExecutions.isEmpty()) {
                LogUtils.info(TAG, "No more TimerExecution. Cancel the existing alarm if there is. ")
                cancelPendingTimerExecutions(AppContextHolder.context)
            } else {
                // Only the new executions decide the next wake-up segment.
                val nextSegment = nextSegment(newTimerExecutions.map { Pair(it.startTimestamp, it.endTimestamp) })
                setNextAlarmJob(AppContextHolder.context, currentTs, nextSegment)
            }
        }
    }

    /** The first slide's ads changed (expiry, quota or slot): the timer is worked out again. */
    suspend fun checkFirstSlideAd() = executeAndRefresh(RefreshSource.FIRST_AD_CHANGE)

    /** The first slide's ad config changed: the same. */
    suspend fun handleFirstSlideAdConfigChanged() = executeAndRefresh(RefreshSource.CONFIG_CHANGE)

    fun getMinorsChangeObserver(): DeviceTypeUtil.SubscribeListener {
        return minorsChangeObserver
    }

    fun loadPit1Ad() {
        // The flag is cast to Boolean and throws if it holds another type.
        if (TimerRepository.loadPit1AdOnStartup.value as Boolean) {
            LogUtils.info(TAG, "Try to load first slide ad on startup. ")
            // Runs on the shared scope without taking the refresh mutex.
            coroutineScope.launch(block = LoadPit1AdCoroutine())
        } else {
            LogUtils.info(TAG, "No need to load first slide ad on startup. ")
        }
    }

    /**
     * Returns the intersection of the earliest overlapping segments,
     * or (Long.MAX_VALUE, Long.MAX_VALUE) if there is none or a segment is invalid.
     */
    fun nextSegment(segments: List<Pair<Long, Long>>): Pair<Long, Long> {
        var result = Pair(Long.MAX_VALUE, Long.MAX_VALUE)
        for (segment in segments) {
            // Any reversed segment aborts the whole search. A segment whose start equals its end
            // is allowed.
            if (segment.first > segment.second) {
                return result
            }
        }
        for (segment in segments.sortedWith(ExecutionTimeComparator<Long>())) {
            // Once a segment starts at or after the current end, no later one can overlap, so the
            // search stops.
            if (segment.first >= result.second) {
                return result
            }
            // Each overlapping segment narrows the result to its start and the smaller end. In the
            // comparator's order, [(10,50), (20,40), (45,60)] gives (10,50), then (20,40), then
            // stops at 45.
            result = Pair(segment.first, segment.second.coerceAtMost(result.second))
        }
        return result
    }
}
