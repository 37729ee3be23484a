package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.ChangeChannelRequestParams
import com.dorbebex.pictorial.network.logic.model.ApiResult

/** Sends the user's added and removed sub channels to the content server. */
class SyncChannelIdsFlow(
    private val addChannelIds: HashSet<String>,
    private val delChannelIds: HashSet<String>
) : suspend () -> ApiResult<*> {
    override suspend fun invoke(): ApiResult<*> = ServiceFactory.create(PictorialApi::class.java)
        .setChangeUsrChannels(ChangeChannelRequestParams(SignUtils.getSign(), addChannelIds, delChannelIds))
}
