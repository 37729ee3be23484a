/*
 * Emits an ad update into the updater's adUpdates buffer, first replacing the buffer if it is
 * stale.
 */
package unnamed

/**
 * 发送广告更新通知，通知相关方。
 */
internal suspend fun AdUpdateNotifyCoroutine(updater: BaseAdUpdater<*>, ad: AdUpdateInfo) {
    // Any exception is discarded.
    runCatching {
        val adUpdates = updater.adUpdates
        // 重新创建Channel
        if (adUpdates.isStale()) {
            updater.adUpdates = CoroutineScopes.createBuffer()
        }
        updater.adUpdates.emit(ad)
    }
}
