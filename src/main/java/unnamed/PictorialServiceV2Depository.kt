package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.InitInfo
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.PictorialListRequestParams
import com.dorbebex.pictorial.datamanager.network.entities.PictorialPicGroupListRequestParams
import com.dorbebex.pictorial.network.logic.model.ApiResult
import com.dorbebex.pictorial.network.logic.model.CommonResponse

/**
 * The paged lists of the content server that the viewer's loads ask for (from a cursor, of the
 * given sub channels); the server's response (with its next cursor), or null when the request
 * failed.
 */
object PictorialServiceV2Depository : ApiService() {
    private const val TAG = "PictorialServiceV2Depository"

    /** The content server's client for these requests. */
    fun getRemoteApi(): PictorialApi2 = ServiceFactory.create(PictorialApi2::class.java)

    private fun params(cursor: Int, pageSize: Int, subChannelIds: List<String>?) = PictorialListRequestParams(
        SignUtils.getSign(), cursor, pageSize, subChannelIds,
        if (PictorialSettings.isPersonalRecommendEnabled(true)) 1 else 0
    )

    /**
     * The magazine's groups for a silent update (bySilence) or a plain request; null when the
     * request or the server failed.
     */
    suspend fun requestPictorialList(params: PictorialListRequestParams, bySilence: Boolean): CommonResponse<List<PictorialGroupDto>>? {
        val api = ServiceFactory.create(PictorialApi2::class.java)
        val result = if (bySilence) api.getPictorialListBySilence(params) else api.getPictorialList(params)
        return (result as? ApiResult.Success)?.commonResponse?.takeIf { it.success }
    }

    /** The same for the brights (the lock screen's pictures). */
    suspend fun requestBrightList(params: PictorialListRequestParams, bySilence: Boolean): CommonResponse<List<PictorialGroupDto>>? {
        val api = ServiceFactory.create(PictorialApi2::class.java)
        val result = if (bySilence) api.getBrightPictorialListBySilence(params) else api.getBrightPictorialList(params)
        return (result as? ApiResult.Success)?.commonResponse?.takeIf { it.success }
    }

    suspend fun getPictorialListV2(
        cursor: Int,
        pageSize: Int,
        subChannelIds: List<String>?,
        isUpdateCursor: Boolean
    ): CommonResponse<List<PictorialGroupDto>>? {
        Logger2.debug(TAG, "getPictorialListV2 cursor: $cursor, size: $pageSize, updateCursor: $isUpdateCursor")
        val result = ServiceFactory.create(PictorialApi2::class.java).getPictorialList(params(cursor, pageSize, subChannelIds))
        return (result as? ApiResult.Success)?.commonResponse
    }

    suspend fun getBrightPictorialListV2(
        cursor: Int,
        pageSize: Int,
        subChannelIds: List<String>?,
        isUpdateCursor: Boolean,
        bySilence: Boolean
    ): CommonResponse<List<PictorialGroupDto>>? {
        Logger2.debug(TAG, "getBrightPictorialListV2 cursor: $cursor, size: $pageSize, updateCursor: $isUpdateCursor")
        val api = ServiceFactory.create(PictorialApi2::class.java)
        val params = params(cursor, pageSize, subChannelIds)
        val result = if (bySilence) api.getBrightPictorialListBySilence(params) else api.getBrightPictorialList(params)
        return (result as? ApiResult.Success)?.commonResponse
    }

    /**
     * The groups of the given ids (the detail screens' groups opened by id), their ids sent as one
     * comma-separated string; null when the request failed.
     */
    suspend fun getPictorialPicGroupList(groupIds: List<String>): CommonResponse<List<PictorialGroupDto>>? {
        val result = ServiceFactory.create(PictorialApi2::class.java)
            .getPictorialPicGroupList(PictorialPicGroupListRequestParams(SignUtils.getSign(), groupIds.joinToString(",")))
        return (result as? ApiResult.Success)?.commonResponse
    }

    /**
     * The server's init info (InitInfoUpdateCoroutine): the sign, and whether the user is new (1)
     * or not (0), as the cached "is_new_user" flag holds it.
     */
    suspend fun getInitInfo(isNewUser: Int): ApiResult<InitInfo> =
        getRemoteApi().getInitInfo(mapOf("sign" to SignUtils.getSign(), "isNewUser" to "$isNewUser"))
}
