package unnamed

/**
 * Hands queued ad updates to [baseAdUpdater] once no load is pending and data has loaded,
 * until the update channel closes. Any failure ends the loop silently.
 */
internal suspend fun AdUpdaterExecuteCoroutine(
    baseAdUpdater: BaseAdUpdater<*>
) {
    runCatching {
        while (!baseAdUpdater.adUpdates.isClosedForReceive) {
            // This loop waits until no load is pending (status 0) and data has loaded. It then
            // takes exactly one update, which it hands first to onDataLoaded and then to
            // onAdChanged.
            while (true) {
                if (baseAdUpdater.loadStatus == 0 && baseAdUpdater.dataLoaded) {
                    val update = baseAdUpdater.adUpdates.receive()
                    baseAdUpdater.onDataLoaded(update)
                    baseAdUpdater.onAdChanged(update)
                    break
                }
                if (baseAdUpdater.loadStatus != 0) {
                    // This suspends until the next status event arrives, and it repeats until the
                    // status reads 0.
                    baseAdUpdater.loadStatus = baseAdUpdater.loadStatusEvents.receive()
                }
                if (!baseAdUpdater.dataLoaded) {
                    baseAdUpdater.dataLoaded = baseAdUpdater.dataLoadEvents.receive()
                }
            }
        }
    }
}
