/*
 * On a failed channel-id sync, counts the attempt in ChannelInfoManager.syncTryCount and reruns
 * syncChannelIds with the same old and new sets.
 */
package unnamed

class SyncChannelIdsRetryCallback(
    private val oldChIds: HashSet<String>,
    private val newChIds: HashSet<String>
) : Function1<ApiError, Unit> {
    override fun invoke(error: ApiError) {
        ChannelInfoManager.syncTryCount++
        Logger2.d("ChannelInfoManager", "syncChannelIds sync again")
        ChannelInfoManager.syncChannelIds(oldChIds, newChIds)
    }
}
