package unnamed

import com.hihonor.adsdk.base.HnAds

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
