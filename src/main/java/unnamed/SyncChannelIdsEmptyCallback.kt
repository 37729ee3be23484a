/*
 * Ends a channel-id sync whose response was empty: it resets the sync retry counter to zero, then
 * notifies FeedbackManager with the old and new channel id sets.
 */
package unnamed

import com.dorbebex.pictorial.util.FeedbackManager

class SyncChannelIdsEmptyCallback(
    private val oldChIds: HashSet<String>,
    private val newChIds: HashSet<String>
) : Function0<Unit> {
    override fun invoke() {
        Logger2.d("ChannelInfoManager", "syncChannelIds response is empty")
        ChannelInfoManager.syncTryCount = 0
        FeedbackManager.notifyNewChannelsSubscribed(oldChIds, newChIds)
    }
}
