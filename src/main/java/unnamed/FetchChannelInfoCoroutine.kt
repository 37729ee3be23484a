/*
 * Reads the checked channel ids once, then hands every list the flow emits to the view model.
 */
package unnamed

import com.dorbebex.pictorial.PictorialManager

class FetchChannelInfoCoroutine(private val channelViewModel: SubscribeChannelViewModel) {
    suspend fun run() {
        val checkedChannelIds = ChannelInfoManager.getCheckedChannelIds()
        PictorialManager.setScreenLockEnabled(false)
            .collect(ChannelSetCollector(channelViewModel, checkedChannelIds))
        // Reached only when collection completes; an exception or cancellation skips it.
        PictorialManager.setScreenLockEnabled(true)
    }
}
