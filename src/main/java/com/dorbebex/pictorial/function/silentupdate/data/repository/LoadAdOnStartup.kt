/*
 * Rebuilds the load-ad-on-startup flag from the timer policies stored on disk and publishes it
 * through TimerRepository's mutable state.
 */
package com.dorbebex.pictorial.function.silentupdate.data.repository

import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.function.silentupdate.data.entity.PreloadConfig
import kotlinx.coroutines.CoroutineScope

class LoadAdOnStartup : suspend (CoroutineScope) -> Unit {
    /**
     * Reads the stored timer policies and derives the load-ad-on-startup state from them.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // A missing file falls back to an empty list, so calcLoadAdOnStartup always receives a
        // non-null list.
        val localTimerPolicies = run {
            TimerRepository.timerPolicyJsonFileStorage.get()?.let {
                GsonUtil.fromJson<List<PreloadConfig>>(String(it, Charsets.UTF_8))
            }
        } ?: emptyList()
        TimerRepository._loadPit1AdOnStartup.value = TimerRepository.calcLoadAdOnStartup(localTimerPolicies)
    }
}
