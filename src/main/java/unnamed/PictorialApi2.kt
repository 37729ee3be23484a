package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.BatchSetPicUninterestedParams
import com.dorbebex.pictorial.datamanager.network.entities.GameAdInfo
import com.dorbebex.pictorial.datamanager.network.entities.InitInfo
import com.dorbebex.pictorial.datamanager.network.entities.OperationGameAdInfoListRequestParams
import com.dorbebex.pictorial.datamanager.network.entities.OperationListDto
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.PictorialListRequestParams
import com.dorbebex.pictorial.datamanager.network.entities.PictorialOperationListRequestParams
import com.dorbebex.pictorial.datamanager.network.entities.PictorialPicGroupListRequestParams
import com.dorbebex.pictorial.network.logic.model.ApiResult
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 沉浸读屏相关接口api
 */
interface PictorialApi2 {
    /**
     * 获取沉浸内容
     */
    @POST("/pictorial-core-api/pictorialServer/pictorial/getBrightPictorialListBySilenceV2")
    suspend fun getBrightPictorialListBySilence(
        @Body request: PictorialListRequestParams
    ): ApiResult<List<PictorialGroupDto>>

    /**
     * 获取沉浸内容
     */
    @POST("/pictorial-core-api/pictorialServer/pictorial/getBrightPictorialListV2")
    suspend fun getBrightPictorialList(
        @Body request: PictorialListRequestParams
    ): ApiResult<List<PictorialGroupDto>>

    /**
     * 获取沉浸内容 (静默请求)
     */
    @POST("/pictorial-core-api/pictorialServer/pictorial/getPictorialListBySilenceV2")
    suspend fun getPictorialListBySilence(
        @Body request: PictorialListRequestParams
    ): ApiResult<List<PictorialGroupDto>>

    /**
     * 应用初始化
     */
    @POST("pictorial-core-api/pictorialServer/pictorial/getInitInfo")
    suspend fun getInitInfo(
        @Body request: Map<String, @JvmSuppressWildcards String>
    ): ApiResult<InitInfo>

    /**
     * 获取运营样式及内容
     */
    @POST("/pictorial-core-api/pictorialServer/pictorial/getOperationList")
    suspend fun getOperationList(
        @Body request: PictorialOperationListRequestParams
    ): ApiResult<OperationListDto>

    /**
     * 获取运营样式及内容 (静默请求)
     */
    @POST("/pictorial-core-api/pictorialServer/pictorial/getOperationListBySilence")
    suspend fun getOperationListBySilence(
        @Body request: PictorialOperationListRequestParams
    ): ApiResult<OperationListDto>

    /**
     * 获取沉浸内容
     */
    @POST("/pictorial-core-api/pictorialServer/pictorial/getPictorialListV2")
    suspend fun getPictorialList(
        @Body request: PictorialListRequestParams
    ): ApiResult<List<PictorialGroupDto>>

    /**
     * 获取沉浸小图组内容
     */
    @POST("/pictorial-core-api/pictorialServer/pictorial/getPictorialPicGroupList")
    suspend fun getPictorialPicGroupList(
        @Body request: PictorialPicGroupListRequestParams
    ): ApiResult<List<PictorialGroupDto>>

    /**
     * 点击不感兴趣
     */
    @POST("/pictorial-core-api/pictorialServer/pictorial/setPicUninsterestedV2")
    suspend fun setPicUninterested(
        @Body request: BatchSetPicUninterestedParams
    ): ApiResult<String>

    /**
     * 点击不感兴趣
     */
    @POST("/pictorial-core-api/pictorialServer/pictorial/setPicUninsterestedV2")
    suspend fun setPicUninterestedWithHeaders(
        @Header("groupId") groupId: String,
        @Header("eventType") eventType: String,
        @Header("content") content: String,
        @Body request: BatchSetPicUninterestedParams
    ): ApiResult<String>

    /**
     * 获取游戏广告信息
     */
    @POST("/pictorial-core-api/pictorialServer/pictorial/getOperationGameAdInfoList")
    suspend fun getOperationGameAdInfoList(
        @Body request: OperationGameAdInfoListRequestParams
    ): ApiResult<List<GameAdInfo>>
}
