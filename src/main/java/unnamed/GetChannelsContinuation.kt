/*
 * Requests the channel list from the API, sending a single-entry map that holds only the sign from
 * SignUtils.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.ChannelInfo
import com.dorbebex.pictorial.network.logic.model.ApiResult

internal suspend fun getChannels(): ApiResult<List<ChannelInfo>> {
    val sign = SignUtils.getSign()
    val mapOf = mapOf("sign" to sign)
    val client = ServiceFactory.create(PictorialApi::class.java)
    return client.getChannels(mapOf)
}
