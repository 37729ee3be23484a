/*
 * Schedules a one-shot RTC_WAKEUP alarm that starts SilentUpdateService at a random moment inside
 * a daily time window read from system parameters. register checks the settings, then works out a
 * trigger time from the window, the last update time and any pending alarm, and passes it to
 * setAlarm. registerNextDayAlarm re-arms exactly one day later when now is inside the window, and
 * otherwise falls back to register. All paths share one PendingIntent identity (request code plus
 * service intent) and the "pendingUpdatedTimestamp" preference, which setAlarm writes and
 * unregister resets to 0.
 */
package com.dorbebex.pictorial.function.silentupdate.domain

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import com.dorbebex.pictorial.configuration.SystemParamsV2Manager
import java.time.Duration
import java.time.Instant
import java.time.OffsetDateTime
import java.time.OffsetTime
import java.time.ZoneOffset
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.random.Random
import unnamed.PictorialSettings
import unnamed.LogUtil
import unnamed.SilentUpdateRepository
import unnamed.SilentUpdateService
import unnamed.SegmentPeriod
import unnamed.contains
import unnamed.isTimeAInTimeBUtc
import unnamed.millisecondsBetween
import unnamed.toTimeRange

/**
 * Alarm 定时管理静默更新服务 SilentUpdateService
 */
@Keep
class SilentUpdater {

    @Keep
    companion object {

        private const val TAG = "SilentUpdaterAlarm"
        /**
         * Together with the service intent, this code identifies the PendingIntent, so cancel in
         * unregister matches the one passed to set.
         */
        private const val SILENTUPDATE_REQUEST_CODE = 10001
        private const val MILLISECOND_IN_ONE_DAY = 24 * 60 * 60 * 1000
        private val MILLISECOND_IN_DAY: Int by lazy { MILLISECOND_IN_ONE_DAY }
        /**
         * Parsed once on first use and then cached for the process, whereas register re-reads the
         * parameter on every call; it is null when the string yields no range.
         */
        private val SILENTUPDATETIME: SegmentPeriod? by lazy {
            val silentUpdateTimeStr = SystemParamsV2Manager.silentUpdateTimeV2.value
            LogUtil.i(TAG, "silentUpdateTimeStr, $silentUpdateTimeStr")
            silentUpdateTimeStr.toTimeRange()
        }

        private fun buildPendingIntent(context: Context): PendingIntent {
            val intent: Intent = Intent(context, SilentUpdateService::class.java)
            // FLAG_CANCEL_CURRENT drops any existing PendingIntent with this request code and
            // intent before a new one is created.
            val pendingIntent = PendingIntent.getService(
                context,
                SILENTUPDATE_REQUEST_CODE,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
            )
            return pendingIntent
        }

        private fun setAlarm(context: Context, triggerAtMillis: Long){
            val pendingIntent = buildPendingIntent(context)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // set is inexact on API 19 and later, so the system may defer delivery; RTC_WAKEUP
            // uses wall-clock time and wakes the device.
            alarmManager.set(
                AlarmManager.RTC_WAKEUP,
                triggerAtMillis,
                pendingIntent
            )
            LogUtil.d(TAG, "Alarm set at: $triggerAtMillis. ")

            // Stored so that a later register call can tell that an alarm is already close and
            // skip re-arming.
            val prefs = SilentUpdateRepository.instance.prefs
            prefs.edit()
                .putLong("pendingUpdatedTimestamp", triggerAtMillis)
                .apply()
        }

        fun register(context: Context) {
            val isEnabled = PictorialSettings.isEnabled()
            if (!isEnabled){
                LogUtil.d(TAG, "Pictorial disabled. Unregister. ")
                unregister(context)
                return
            }

            val isLockScreenRecommend = PictorialSettings.lockScreenRecommend
            if(isLockScreenRecommend != true){
                LogUtil.d(TAG, "Pictorial lockScreenRecommend disabled. Unregister. ")
                unregister(context)
                return
            }

            val dayInRange: SegmentPeriod? = SystemParamsV2Manager.silentUpdateTimeV2.value.toTimeRange()
            val nextSilentUpdateTimestamp: Long
            val prefs = SilentUpdateRepository.instance.prefs
            // A value of 0 means no recorded update, which is treated as the epoch.
            val lastSilentUpdateTimestamp: Long = prefs.getLong("lastUpdatedTimestamp", 0)
            val nowMillis: Long = System.currentTimeMillis()
            if (dayInRange == null) {
                // 没有可用的更新时间范围, 不设置闹钟
                nextSilentUpdateTimestamp = -1
            } else {
                // 当前时间
                val currentDateTime: OffsetDateTime = Instant.ofEpochMilli(nowMillis)
                    .atOffset(dayInRange.end.offset)
                // Both instants use the window end's offset, so the durations and range checks
                // below compare like with like.
                val lastUpdatedTime = Instant.ofEpochMilli(lastSilentUpdateTimestamp)
                    .atOffset(dayInRange.end.offset)
                val currentTime: OffsetTime = currentDateTime.toOffsetTime()
                val diffBetweenNowAndLastUpdatedMillis = Duration.between(lastUpdatedTime, currentDateTime).toMillis()
                val inRage = dayInRange.contains(currentTime)
                // Outside the window, the delay is random between the gap to the window start and
                // the gap to its end. For example, with an 08:00–10:00 window, now 06:00 and
                // forward gaps, the delay falls between 2 h and 4 h.
                if (!inRage) {
                    // 如果当前时间不在范围内, 在距开始时间与距结束时间之间随机一个时长, 加上当前时间作为更新触发的时间戳
                    val diffBetweenWithRangeStart = millisecondsBetween(currentTime, dayInRange.start)
                    val diffBetweenWithRangeEnd = millisecondsBetween(currentTime, dayInRange.end)
                    val randomMillis = Random.nextLong(
                        diffBetweenWithRangeStart,
                        diffBetweenWithRangeEnd
                    )
                    nextSilentUpdateTimestamp = nowMillis + randomMillis
                } else {
                    // 如果当前时间在范围内
                    // 并且上次更新发生在开始时间之后, 那么则不需要更新
                    if (diffBetweenNowAndLastUpdatedMillis in 1L..millisecondsBetween(dayInRange.start,
                            currentTime
                        )
                    ) {
                        nextSilentUpdateTimestamp = -1
                    } else {
                        var isPendingOrHasUpdated = false
                        val pendingUpdatedTimestamp =
                            prefs.getLong("pendingUpdatedTimestamp", 0)
                        // A stored trigger within one hour either side of now counts as still
                        // pending; after unregister it is 0, so this check does not block.
                        if (abs(pendingUpdatedTimestamp - nowMillis) < TimeUnit.HOURS.toMillis(1)) {
                            // 已设置的 pending 时间戳与当前时间相差不足 1 小时, 则不需要更新
                            isPendingOrHasUpdated = true
                        }
                        if (isPendingOrHasUpdated) {
                            nextSilentUpdateTimestamp = -1
                            LogUtil.d("SilentUpdateUtil","is pending no need update")
                        } else {
                            // 取 0 到距结束时间之间的一个随机数 + now 作为下次更新触发的时间戳
                            val randomMillis =
                                Random.nextLong(0, millisecondsBetween(currentTime, dayInRange.end))
                            nextSilentUpdateTimestamp = nowMillis + randomMillis
                        }
                    }
                }
            }

            // -1 is the "no alarm" result; an alarm already set is left in place here.
            if (nextSilentUpdateTimestamp < 0) {
                LogUtil.d(TAG, "No need to set this alarm. ")
                return
            }

            setAlarm(context, nextSilentUpdateTimestamp)
        }

        fun registerNextDayAlarm(context: Context) {
            val isEnabled = PictorialSettings.isEnabled()
            if (!isEnabled){
                LogUtil.d(TAG, "Pictorial disabled. Unregister. ")
                unregister(context)
                return
            }

            val isLockScreenRecommend = PictorialSettings.lockScreenRecommend
            if(isLockScreenRecommend != true){
                LogUtil.d(TAG, "Pictorial lockScreenRecommend disabled. Unregister. ")
                unregister(context)
                return
            }

            val nowMillis: Long = System.currentTimeMillis()
            // 当前时间
            val currentTime: OffsetTime = Instant.ofEpochMilli(nowMillis)
                .atOffset(ZoneOffset.UTC)
                .toOffsetTime()
            // A null window gives null here, which the next line treats as out of range.
            val inRageInSameDay = SILENTUPDATETIME?.let { isTimeAInTimeBUtc(currentTime, it) }
            val firedInRangeInMonth = inRageInSameDay == true
            // Exactly 24 h ahead, so the next fire lands at the same UTC clock time, still inside
            // the window if the window is unchanged.
            val nextTriggerMillis = nowMillis + MILLISECOND_IN_DAY
            // 当前时间在更新时间范围内时, 设置一天后的闹钟; 否则重新计算
            if (firedInRangeInMonth) {
                setAlarm(context, nextTriggerMillis)
            } else {
                // Outside the window, register computes a fresh random time instead.
                register(context)
            }
        }

        fun unregister(context: Context) {
            val pendingIntent = buildPendingIntent(context)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(pendingIntent)

            val prefs = SilentUpdateRepository.instance.prefs
            prefs.edit()
                .putLong("pendingUpdatedTimestamp", 0)
                .apply()
            LogUtil.d(TAG, "Alarm unregistered. ")
        }
    }
}
