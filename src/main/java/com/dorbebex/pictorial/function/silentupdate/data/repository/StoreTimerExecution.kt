/*
 * Replaces TimerRepository's in-memory timer executions with the given list and persists that list
 * to the execution file, all under the repository mutex.
 */
package com.dorbebex.pictorial.function.silentupdate.data.repository

import com.dorbebex.pictorial.function.silentupdate.data.entity.TimerExecution
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import unnamed.Logger2

class StoreTimerExecution(val executions: List<TimerExecution>) : suspend (CoroutineScope) -> Result<Unit> {
    override suspend fun invoke(scope: CoroutineScope): Result<Unit> {
        // Holding the mutex keeps the clear, addAll and file write from interleaving with other
        // code that locks the same mutex.
        return TimerRepository.mutex.withLock {
            runCatching {
                Logger2.debug(
                    "TimerRepository",
                    "timer executions size before: ${TimerRepository.timerExecutions.size}" +
                            ", current: ${executions.size}"
                )
                // Clear old executions and add local executions.
                TimerRepository.timerExecutions.clear()
                // The list is already replaced in memory before the file write, so a failed write
                // leaves memory and file out of step.
                TimerRepository.timerExecutions.addAll(executions)
                Logger2.debug("TimerRepository", "timer executions size after: ${TimerRepository.timerExecutions.size}")
                // Update the executions file
                TimerRepository.timerExecutionJsonFileStorage.putObj(executions)
            }.onSuccess {
                Logger2.debug("TimerRepository", "storeTimerExecution success")
            }.onFailure {
                // Failures are logged and returned inside the Result; the lock is released either
                // way.
                Logger2.error("TimerRepository", "storeTimerExecution failed, exception: ${it.message}")
            }
        }
    }
}
