/*
 * Sorts timer executions into lists by execution id, then runs the slide/lockscreen group, the
 * operation group and, when there are ad executions, the ad group as async children of one
 * coroutineScope, and builds a single result from what they leave behind. The child tasks share
 * the runnableTasks list and the AtomicReference index holders. The result is read only after
 * awaitAll, so every started child has finished writing by then. Executions whose id matches none
 * of the six branches are dropped.
 */
package com.dorbebex.pictorial.function.silentupdate.domain

import com.dorbebex.pictorial.function.silentupdate.data.entity.TimerExecution
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import unnamed.FirstAdResult
import unnamed.LockscreenResult
import unnamed.OperationResult
import unnamed.SlideResult
import unnamed.TopicResult

/**
 * 按执行类型对定时任务分组，并发执行后汇总结果
 */
class ExecuteTimerExecutionsCoroutine(
    private val timerExecutions: List<TimerExecution>
) : suspend (CoroutineScope) -> TimerPolicyManager.TimerTaskExecutionsResult {

    /**
     * Each index holder starts at 0. A child task given a holder may replace its value, and
     * whatever the holder contains after awaitAll becomes that category's result index. The topic
     * holder is passed to no task, so its index stays 0.
     */
    override suspend fun invoke(scope: CoroutineScope): TimerPolicyManager.TimerTaskExecutionsResult {
        val adResultIndex = AtomicReference<Int?>(0)
        val lockscreenResultIndex = AtomicReference<Int?>(0)
        val slideResultIndex = AtomicReference<Int?>(0)
        val operationResultIndex = AtomicReference<Int?>(0)
        val topicResultIndex = AtomicReference<Int?>(0)
        // Passed to every child task, and the tasks may run concurrently. The entries collected
        // here become the executions of the returned result.
        val runnableTasks = ArrayList<TimerExecution>()

        val slideDisplay = ArrayList<TimerExecution>()
        val lockscreenDisplay = ArrayList<TimerExecution>()
        val operationDisplay = ArrayList<TimerExecution>()
        val operationOther = ArrayList<TimerExecution>()
        val adDisplay = ArrayList<TimerExecution>()
        val localTopic = ArrayList<TimerExecution>()

        // coroutineScope makes the async blocks its children, so it returns only after all of them
        // complete. If one fails, the others are cancelled and the failure is rethrown here.
        return coroutineScope {
            for (timerExecution in timerExecutions) {
                // Ids are checked one at a time, and each execution goes into at most one list. An
                // id matching no case, such as REMOTE_TOPIC_POLICY, is left out of every list.
                when {
                    timerExecution.executionId == ITaskExecution.SLIDE_DISPLAY -> slideDisplay.add(
                        timerExecution
                    )

                    timerExecution.executionId == ITaskExecution.LOCKSCREEN_DISPLAY -> lockscreenDisplay.add(
                        timerExecution
                    )

                    timerExecution.executionId == ITaskExecution.OPERATION_DISPLAY -> operationDisplay.add(
                        timerExecution
                    )

                    timerExecution.executionId == ITaskExecution.OPERATION_OTHER -> operationOther.add(
                        timerExecution
                    )

                    timerExecution.executionId == ITaskExecution.AD_DISPLAY -> adDisplay.add(
                        timerExecution
                    )

                    timerExecution.executionId == ITaskExecution.LOCAL_TOPIC_POLICY -> localTopic.add(
                        timerExecution
                    )
                }
            }

            val jobs = mutableListOf<Deferred<Any?>>()

            // The slide and lockscreen groups share one job. The empty checks are passed as flags
            // alongside the lists, so this job starts even when both lists are empty.
            jobs.add(
                async(
                    block = InterestTaskExecution(
                        slideDisplay.isNotEmpty(),
                        slideDisplay,
                        slideResultIndex,
                        lockscreenResultIndex,
                        runnableTasks,
                        lockscreenDisplay,
                        lockscreenDisplay.isNotEmpty()
                    )
                )
            )

            // As with the slide job, this job starts even when both operation lists are empty, and
            // their empty checks are passed along as flags.
            jobs.add(
                async(
                    block = OperationTaskExecution(
                        operationDisplay.isNotEmpty(),
                        operationDisplay,
                        operationResultIndex,
                        runnableTasks,
                        operationOther,
                        operationOther.isNotEmpty()
                    )
                )
            )

            // Unlike the other two groups, the ad job starts only when there is at least one ad
            // execution. Otherwise adResultIndex keeps its initial 0.
            adDisplay.takeIf { it.isNotEmpty() }?.let {
                jobs.add(
                    async(
                        block = AdTaskExecution(it, adResultIndex, runnableTasks, adDisplay)
                    )
                )
            }

            // 本地主题列表不启动任务
            localTopic.isEmpty()

            // Waits for every started child. If any child fails, this throws and the result below
            // is not built.
            jobs.awaitAll()

            // The !! reads require every index holder to be non-null here, so a child that stored
            // null makes this throw. Example: with no ad executions, resultFirstAd gets index 0.
            TimerPolicyManager.TimerTaskExecutionsResult(
                0L,
                0L,
                executions = runnableTasks,
                resultSlide = SlideResult(index = slideResultIndex.get()!!),
                resultLockscreen = LockscreenResult(index = lockscreenResultIndex.get()!!),
                resultOperation = OperationResult(index = operationResultIndex.get()!!),
                resultFirstAd = FirstAdResult(index = adResultIndex.get()!!),
                resultTopic = TopicResult(index = topicResultIndex.get()!!),
            )
        }
    }
}
