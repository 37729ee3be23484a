package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.ChangeChannelRequestParams
import com.dorbebex.pictorial.datamanager.network.entities.ChannelInfo
import com.dorbebex.pictorial.datamanager.network.entities.CommonResponseInfoWithExtInfo
import com.dorbebex.pictorial.datamanager.network.entities.GameResponse
import com.dorbebex.pictorial.datamanager.network.entities.PicAdsChannelInfo
import com.dorbebex.pictorial.datamanager.network.entities.SlotConfigExtInfo
import com.dorbebex.pictorial.datamanager.network.entities.SlotConfigInfo
import com.dorbebex.pictorial.network.logic.model.ApiResult
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * 锁屏壁纸相关接口
 */
interface PictorialApi {

    /**
     * 通过完整URL加载内容
     * @param url 完整接口地址
     * @return 业务数据
     */
    @GET
    suspend fun getByUrl(@Url url: String): Response<GameResponse>
    /**
     * 获取广告频道映射列表
     */
    @POST("/pictorial-core-api/pictorialServer/pictorial/getPicAdsChannelMappingList")
    suspend fun getPicAdsChannelMappingList(@Body params: Map<String, String>): ApiResult<PicAdsChannelInfo>

    /**
     * 获取广告位配置信息
     * 返回的数据可通过 extInfo 字段获取扩展信息
     */
    @POST("/pictorial-core-api/pictorialServer/pictorial/getAdSlotConfig")
    suspend fun getAdSlotConfig(@Body params: Map<String, String>): CommonResponseInfoWithExtInfo<List<SlotConfigInfo>, SlotConfigExtInfo>

    /**
     * 上报用户的频道修改
     *
     * @param params ChangeChannelRequestParams 对象
     * @return ApiResult<*> 返回结果
     */
    @POST("/pictorial-core-api/pictorialServer/pictorial/setChangeUsrChannels")
    suspend fun setChangeUsrChannels(@Body params: ChangeChannelRequestParams): ApiResult<*>

    /**
     * 获取频道列表
     *
     * @return ApiResult<List<ChannelInfo>> 频道列表数据
     */
    @POST("/pictorial-core-api/pictorialServer/channel/getChannels")
    suspend fun getChannels(@Body params: Map<String, String>): ApiResult<List<ChannelInfo>>

    /**
     * 获取回收壁纸 ID 列表
     *
     * @return ApiResult<List<String>> 壁纸ID列表
     */
    @POST("/pictorial-core-api/pictorialServer/pictorial/getRecycledPictorial")
    suspend fun getRecycledPictorial(@Body params: Map<String, String>): ApiResult<List<String>>

    /**
     * 下载文件流（流式处理）
     * @param url 文件下载地址
     * @return 网络响应体（仅 body）
     */
    @Streaming
    @GET
    fun downloadStream(@Url url: String): Call<ResponseBody>
}
