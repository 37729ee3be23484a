/*
 * Declares the Retrofit endpoints for the online parameter list, the content style config and the
 * A/B test config. Each is a suspend POST that returns its list wrapped in ApiResult. The first
 * takes a typed SystemParamsBody as its JSON body, while the other two take plain string maps.
 */
package unnamed

import com.dorbebex.pictorial.configuration.net.AbTestConfigValueEntity
import com.dorbebex.pictorial.configuration.net.entities.ContentStyleConfigValueEntity
import com.dorbebex.pictorial.configuration.net.entities.SystemParamsBody
import com.dorbebex.pictorial.configuration.net.entities.ValueEntity
import com.dorbebex.pictorial.network.logic.model.ApiResult
import retrofit2.http.Body
import retrofit2.http.POST

 interface ContentConfigApi {
    @POST("pictorial-core-api/pictorialServer/onlineParam/getOnlineParamList")
    suspend fun getOnlineParamList(@Body systemParamsBody: SystemParamsBody): ApiResult<List<ValueEntity>>

    @POST("pictorial-core-api/pictorialServer/pictorial/getContentStyleConfig")
    suspend fun getContentStyleConfig(@Body params: Map<String, String>): ApiResult<List<ContentStyleConfigValueEntity>>

    @POST("pictorial-core-api/pictorialServer/pictorial/getAbTestConfig")
    suspend fun getAbTestConfig(@Body params: Map<String, String>): ApiResult<List<AbTestConfigValueEntity>>

}
