/*
 * Retrofit service declaring two suspending POST calls, each returning an ApiResult: one reports a
 * push token map, the other sends blacklist parameters as the request body.
 */
package unnamed

import com.dorbebex.pictorial.common.net.entities.SetBlacklistRequestParams
import com.dorbebex.pictorial.network.logic.model.ApiResult
import retrofit2.http.Body
import retrofit2.http.POST

interface PictorialServerApi {

    @POST("pictorial-core-api/pictorialServer/pictorial/reportPushToken")
    suspend fun reportPushToken(@Body request: Map<String, String>): ApiResult<String>

    @POST("pictorial-core-api/pictorialServer/pictorial/setBlacklist")
    suspend fun setBlacklist(@Body params: SetBlacklistRequestParams): ApiResult<Boolean>

}
