/*
 * Collects the display name of each checked sub-channel from ChannelInfoManager, in order, into a
 * new ArrayList.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.SubChannelInfo

internal suspend fun getAllCheckedChannelNames(): ArrayList<String> {
      // 获取频道信息
      return ChannelInfoManager.getAllCheckedChannels()
            .map { info: SubChannelInfo -> info.getDisplayName() }
            .toCollection(ArrayList())
}
