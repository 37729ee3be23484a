package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.PicAdsChannelInfo
import com.dorbebex.pictorial.network.logic.model.ApiResult

/**
 * The ads channel mapping request. The "sign" parameter is always sent. updateVersion is added
 * only when it is not null.
 */
internal class GetPicAdsChannelInfoCoroutine(private val updateVersion: String?) :
    suspend () -> ApiResult<PicAdsChannelInfo> {
    override suspend fun invoke(): ApiResult<PicAdsChannelInfo> {
        val sign = SignUtils.getSign()
        val params: MutableMap<String, String> = mutableMapOf("sign" to sign)
        if (updateVersion != null) {
            params["updateVersion"] = updateVersion
        }
        val api = ServiceFactory.create(PictorialApi::class.java)
        return api.getPicAdsChannelMappingList(params)
    }
}
