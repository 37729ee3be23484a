package unnamed

/**
 * 初始化
 */
suspend fun initAdManager() {
    // Any exception is swallowed, so the mapping load or signal failing leaves the caller
    // unaffected.
    runCatching {
        AdManager.initMappingInfos()

        AdManager.loadSignal?.let {
            // The signal is sent once, then cancelled and cleared, so later calls skip it.
            it.send(true)
            AdManager.loadSignal?.cancel()
            AdManager.loadSignal = null
        }
    }
}
