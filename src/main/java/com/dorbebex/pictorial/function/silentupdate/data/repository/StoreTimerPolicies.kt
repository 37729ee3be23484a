/*
 * Persists the given PreloadConfig list to the timer policy file, returning success or failure as
 * a Result.
 */
package com.dorbebex.pictorial.function.silentupdate.data.repository

import com.dorbebex.pictorial.function.silentupdate.data.entity.PreloadConfig
import kotlinx.coroutines.CoroutineScope
import unnamed.Logger2

class StoreTimerPolicies(val list: List<PreloadConfig>) : suspend (CoroutineScope) -> Result<Unit> {
    override suspend fun invoke(scope: CoroutineScope): Result<Unit> {
        // runCatching turns write exceptions into a failed Result, which is logged rather than
        // thrown.
        return runCatching {
            TimerRepository.timerPolicyJsonFileStorage.putObj(list)
        }.onSuccess {
            Logger2.debug("TimerRepository", "storeTimerPolicies success")
        }.onFailure {
            Logger2.error("TimerRepository", "storeTimerPolicies failed, exception: ${it.message}")
        }
    }
}
