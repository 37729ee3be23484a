package unnamed

import com.hihonor.adsdk.base.HnAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Starts the ad set-up that InitHelper asks for: the slot configuration (which then opens
 * readyGate) and the channel mappings (which then sends loadSignal), each on its own IO job.
 */
fun AdManager2.initAd() {
    CoroutineScope(SupervisorJob() + Dispatchers.IO).launch { initAdManagerCoroutine3() }
    CoroutineScope(SupervisorJob() + Dispatchers.IO).launch { initAdManager() }
}

internal suspend fun AdManager2.initAdManagerCoroutine3() {

    initSlotConfigInfos(false)

    // Release whoever waits on the ready gate, then drop it
    runCatching {
        // Waiters receive true before the gate is cancelled; runCatching swallows failures from an
        // already closed gate.
        if (readyGate != null) {
            readyGate?.send(true)
            readyGate?.cancel()
            readyGate = null
        }
    }

    HnAds.get().adManager.registerNotifyListener(AfterInstallAdListener())
}
