/*
 * Declares a Retrofit suspend POST call that sends a string-to-string map as the request body and
 * returns the preload config wrapped in ApiResult.
 */
package unnamed

import com.dorbebex.pictorial.function.silentupdate.data.entity.PreloadConfigDto
import com.dorbebex.pictorial.network.logic.model.ApiResult

import retrofit2.http.Body
import retrofit2.http.POST

interface PreloadConfigApi {
    @POST("pictorial-core-api/pictorialServer/pictorial/getPreloadConfig")
    suspend fun getPreloadConfig(@Body params: Map<String,String>): ApiResult<PreloadConfigDto>
}
