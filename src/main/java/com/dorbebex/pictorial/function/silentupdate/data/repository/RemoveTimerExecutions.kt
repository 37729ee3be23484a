/*
 * Writes the current in-memory timerExecutions list to the execution file, returning the outcome
 * as a Result.
 */
package com.dorbebex.pictorial.function.silentupdate.data.repository

import kotlinx.coroutines.CoroutineScope
import unnamed.Logger2

class RemoveTimerExecutions : suspend (CoroutineScope) -> Result<Unit> {
    override suspend fun invoke(scope: CoroutineScope): Result<Unit> {
        // Exceptions from the write are captured in the Result and logged, never thrown to the
        // caller.
        return runCatching {
            TimerRepository.timerExecutionJsonFileStorage.putObj(TimerRepository.timerExecutions)
        }.onSuccess {
            Logger2.debug("TimerRepository", "update timer execution file storage success")
        }.onFailure {
            Logger2.debug("TimerRepository", "update timer execution file storage failed, exception: ${it.message}")
        }
    }
}
