/*
 * Applies a change of channel selection. When either id set is non-empty, both sets are synced to
 * ChannelInfoManager. Added ids are then batch-checked as true and removed ids as false, with each
 * id mirrored into the view model. Finally, OpTask(20) is always queued through RequestExecutor,
 * even when both sets are empty.
 */
package unnamed

class SubscribeChannelBatchCheckTask(
    private val newSelected: HashSet<String>,
    private val lastIds: HashSet<String>,
    private val viewModel: SubscribeChannelViewModel
) {

    suspend fun execute() {
        if (newSelected.isNotEmpty() || lastIds.isNotEmpty()) {
            Logger2.debug("SubscribeChannelViewModel_TAG", "syncChannelIds newSelected:$newSelected, lastIds:$lastIds")
            ChannelInfoManager.syncChannelIds(newSelected, lastIds)
        }

        if (newSelected.isNotEmpty()) {
            ChannelInfoManager.batchCheckChannel(newSelected.toList(), true)
            newSelected.forEach { channelId -> viewModel.setChannelChecked(channelId, true) }
        }

        if (lastIds.isNotEmpty()) {
            ChannelInfoManager.batchCheckChannel(lastIds.toList(), false)
            lastIds.forEach { channelId -> viewModel.setChannelChecked(channelId, false) }
        }

        RequestExecutor.execute(OpTask(20))
    }
}
