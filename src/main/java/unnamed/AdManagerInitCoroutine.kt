/*
 * Loads ad mapping info, then signals loadSignal once with true and discards it; errors are
 * swallowed.
 */
package unnamed

/**
 * 初始化
 */
suspend fun initAdManager() {
    runCatching {
        AdManager2.initMappingInfos()

        AdManager2.loadSignal?.let {
            it.send(true)
            AdManager2.loadSignal?.cancel()
            AdManager2.loadSignal = null
        }
    }
}
