/*
 * Holds one timed execution run: start and end epoch-millisecond timestamps, an ExecutionId and a
 * success flag, defaulting to zero, ExecutionId(0) and false; toString renders it as a readable
 * log entry.
 */
package com.dorbebex.pictorial.function.silentupdate.data.entity

import androidx.annotation.Keep
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import unnamed.ExecutionId

/**
 * 定时执行记录实体
 * @property startTimestamp 开始时间（毫秒）
 * @property endTimestamp 结束时间（毫秒）
 * @property executionId 执行ID(1:PIT_1_AD; 2:INTEREST_PICTORIAL; 3:OPERATION_PICTORIAL; 4:INTEREST_PICTORIAL_PRESET; 5:OPERATION_PICTORIAL_PRESET; 6:TOPIC; )
 */
@Keep
data class TimerExecution(
    val startTimestamp: Long = 0,
    val endTimestamp: Long = 0,
    val executionId: ExecutionId = ExecutionId(0),
    val succeeded: Boolean = false,
) {
    override fun toString(): String {
        // Converts both timestamps in the device's default time zone, so the same record prints
        // differently under different zone settings.
        val start = Instant
            .ofEpochMilli(startTimestamp)
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime()
        val end = Instant
            .ofEpochMilli(endTimestamp)
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime()
        // Any id not equal to ExecutionId(1) through ExecutionId(6) prints as INVALID.
        val id = when (executionId) {
            ExecutionId(1) -> "PIT_1_AD"
            ExecutionId(2) -> "INTEREST_PICTORIAL"
            ExecutionId(3) -> "OPERATION_PICTORIAL"
            ExecutionId(4) -> "INTEREST_PICTORIAL_PRESET"
            ExecutionId(5) -> "OPERATION_PICTORIAL_PRESET"
            ExecutionId(6) -> "TOPIC"
            else -> "INVALID"
        }
        // Produces the shape {start~end, NAME, succeeded}.
        return buildString {
            append('{')
            append(start)
            append('~')
            append(end)
            append(',')
            append(' ')
            append(id)
            append(',')
            append(' ')
            // The qualified this names the record's flag, since the buildString block's receiver
            // is the StringBuilder.
            append(this@TimerExecution.succeeded)
            append('}')
        }
    }
}
