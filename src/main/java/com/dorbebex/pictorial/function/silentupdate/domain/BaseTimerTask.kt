/*
 * Shared base for timer tasks: createTask reads the start and end timestamps from the held
 * execution, passes them to the subclass's block, and returns that lambda unrun for the caller to
 * invoke.
 */
package com.dorbebex.pictorial.function.silentupdate.domain

import com.dorbebex.pictorial.function.silentupdate.data.entity.TimerExecution
import androidx.annotation.Keep

@Keep
abstract class BaseTimerTask<R>(val execution: TimerExecution) : ITimerTask<R> {
    abstract fun taskType(): String

    override suspend fun createTask(): suspend () -> R {
        return block(
            execution.startTimestamp,
            execution.endTimestamp
        )
    }

    abstract fun block(start: Long, end: Long): suspend () -> R

    fun info(): String {
        return "${taskType()} : ${execution.startTimestamp} ~ ${execution.endTimestamp}"
    }
}
