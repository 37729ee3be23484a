/*
 * Turns timer executions into timer tasks, one task per execution and in the same order. Every
 * execution id, including unknown ones, maps to an EmptyTimerTask wrapping that execution. The id
 * therefore only selects a branch and never changes the kind of task built.
 */
package com.dorbebex.pictorial.function.silentupdate.domain

import com.dorbebex.pictorial.function.silentupdate.data.entity.TimerExecution
import unnamed.sL

@sL
object TimerTaskFactory {
    /**
     * 根据TimerExecution类型 转换为对应的TimerTask
     * @param timerExecution 待转换的数据
     */
    private fun toTimerTask(
        timerExecution: TimerExecution,
    ): BaseTimerTask<Boolean> {
        // The order of the branches makes no difference, because every branch builds the same kind
        // of task.
        return when (timerExecution.executionId) {
            /*
                  LOCKSCREEN_DISPLAY = 4
                  SLIDE_DISPLAY = 2
                  AD_DISPLAY = 1
                  OPERATION_DISPLAY = 3
                  OPERATION_OTHER = 5
                  LOCAL_TOPIC_POLICY = 6
                */
            ITaskExecution.SLIDE_DISPLAY -> EmptyTimerTask(timerExecution)
            ITaskExecution.LOCKSCREEN_DISPLAY -> EmptyTimerTask(timerExecution)
            ITaskExecution.OPERATION_DISPLAY -> EmptyTimerTask(timerExecution)
            ITaskExecution.AD_DISPLAY -> EmptyTimerTask(timerExecution)
            ITaskExecution.OPERATION_OTHER -> EmptyTimerTask(timerExecution)
            ITaskExecution.LOCAL_TOPIC_POLICY -> EmptyTimerTask(timerExecution)
            ITaskExecution.REMOTE_TOPIC_POLICY -> EmptyTimerTask(timerExecution)
            ITaskExecution.CUSTOM_TOPIC_POLICY -> EmptyTimerTask(timerExecution)
            else -> EmptyTimerTask(timerExecution)
        }

    }

    fun generateTimerExecutor(
        list: List<TimerExecution>,
    ): List<BaseTimerTask<Boolean>> {
        // An empty list becomes null here and falls through to emptyList(). A list of three
        // executions gives three tasks.
        val safeList = list.takeIf { it.isNotEmpty() }
        return safeList?.map { toTimerTask(it) } ?: emptyList()
    }
}
