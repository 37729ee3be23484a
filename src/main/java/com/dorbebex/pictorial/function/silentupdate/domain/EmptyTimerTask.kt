/*
 * Fallback task that does no work: its result is always false, and its type name carries the
 * execution id so the execution it came from can still be told apart in logs.
 */
package com.dorbebex.pictorial.function.silentupdate.domain

import com.dorbebex.pictorial.function.silentupdate.data.entity.TimerExecution
import androidx.annotation.Keep

@Keep
class EmptyTimerTask(timerExecution: TimerExecution) : BaseTimerTask<Boolean>(timerExecution) {

    override fun taskType(): String {
        return "Unknown:${execution.executionId}"
    }

    override fun block(start: Long, end: Long): suspend () -> Boolean =
        EmptyTimerTaskFunction.instance

    private class EmptyTimerTaskFunction : suspend () -> Boolean {
        override suspend fun invoke(): Boolean {
            return false
        }

        companion object {
            /**
             * One shared instance serves every EmptyTimerTask, since the function holds no state.
             */
            val instance = EmptyTimerTaskFunction()
        }
    }

}
