package unnamed

import java.time.Instant
import java.time.LocalDate
import java.time.OffsetTime
import java.time.ZoneOffset
import java.util.TimeZone

/**
 * A daily period of the timer's policies ("HH:mm:ss+hh:mm/HH:mm:ss+hh:mm"), start and end as
 * offset times; fullDay covers the whole day.
 */
data class SegmentPeriod(val fullDay: Boolean, val start: OffsetTime, val end: OffsetTime)

val DAY_START_OFFSET_TIME_UTC: OffsetTime = OffsetTime.of(0, 0, 0, 0, ZoneOffset.UTC)

val FULL_DAY_PERIOD = SegmentPeriod(true, DAY_START_OFFSET_TIME_UTC, DAY_START_OFFSET_TIME_UTC)

/** The start and end of a period text, or null when it is not one. */
fun parsePeriod(period: String?): Pair<OffsetTime, OffsetTime>? {
    val parts = period?.split("/") ?: return null
    if (parts.size != 2) {
        return null
    }
    return runCatching { Pair(OffsetTime.parse(parts[0].trim()), OffsetTime.parse(parts[1].trim())) }.getOrNull()
}

/**
 * The next occurrence of a daily period that has not ended at currentTs, as epoch millis; a period
 * whose end is before its start runs past midnight, and a window shorter than minWindowMillis is
 * widened to it. An unreadable period gives (Long.MAX_VALUE, Long.MAX_VALUE).
 */
fun range(minWindowMillis: Long, currentTs: Long, period: String): Pair<Long, Long> {
    val (start, end) = parsePeriod(period) ?: return Pair(Long.MAX_VALUE, Long.MAX_VALUE)
    val day = 86_400_000L
    val today = Instant.ofEpochMilli(currentTs).atOffset(start.offset).toLocalDate()
    var startTs = start.atDate(today).toInstant().toEpochMilli() - day
    var length = Math.floorMod(end.atDate(today).toInstant().toEpochMilli() - start.atDate(today).toInstant().toEpochMilli(), day)
    if (length == 0L) {
        length = day
    }
    length = maxOf(length, minWindowMillis)
    while (startTs + length < currentTs) {
        startTs += day
    }
    return Pair(startTs, startTs + length)
}

/** Whether ts falls on a later calendar day than currentTs in the time zone. */
fun isNextDay(ts: Long, currentTs: Long, timeZone: TimeZone): Boolean {
    val zone = timeZone.toZoneId()
    val day: LocalDate = Instant.ofEpochMilli(ts).atZone(zone).toLocalDate()
    return day.isAfter(Instant.ofEpochMilli(currentTs).atZone(zone).toLocalDate())
}

private const val MILLIS_IN_DAY = 86_400_000L

/** The daily period of a text such as "00:00:00+08:00/08:00:00+08:00", or null when it is not one. */
fun String?.toTimeRange(): SegmentPeriod? = parsePeriod(this)?.let { SegmentPeriod(false, it.first, it.second) }

/** Milliseconds from the time of day from to the next time of day to (offsets taken into account), under a day. */
fun millisecondsBetween(from: OffsetTime, to: OffsetTime): Long {
    fun utcMillis(t: OffsetTime) = t.toLocalTime().toNanoOfDay() / 1_000_000 - t.offset.totalSeconds * 1000L
    return Math.floorMod(utcMillis(to) - utcMillis(from), MILLIS_IN_DAY)
}

/** Whether the time of day falls in the daily period, which may run past midnight; equal ends cover the day. */
operator fun SegmentPeriod.contains(time: OffsetTime): Boolean {
    val length = millisecondsBetween(start, end)
    return fullDay || length == 0L || millisecondsBetween(start, time) < length
}

/** Whether the time of day (in UTC) falls in the daily period. */
fun isTimeAInTimeBUtc(time: OffsetTime, period: SegmentPeriod): Boolean = time in period
