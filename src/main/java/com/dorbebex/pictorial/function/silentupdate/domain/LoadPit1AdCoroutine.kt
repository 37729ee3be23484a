/*
 * Preloads the first slide ad and logs the outcome. When the preload reports success, it asks
 * TimerPolicyManager to execute and refresh with FIRST_AD_CHANGE as the source. A failed load is
 * only logged.
 */
package com.dorbebex.pictorial.function.silentupdate.domain

import kotlinx.coroutines.CoroutineScope
import unnamed.DebugLogger
import unnamed.FirstSlideScreenAdManager

class LoadPit1AdCoroutine : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        FirstSlideScreenAdManager.preloadAdData { loaded ->
            DebugLogger.log(
                msg = "Finish loading first slide ad on startup: ",
                tag = "TimerPolicyManager",
                loaded
            )
            if (loaded) {
                TimerPolicyManager.executeAndRefresh(RefreshSource.FIRST_AD_CHANGE)
            }
        }
    }
}
