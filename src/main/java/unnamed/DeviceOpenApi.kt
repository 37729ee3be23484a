package unnamed

import com.dorbebex.pictorial.network.logic.model.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/** Request of the upgrade blacklist: add (true) or remove (false) this device. */
data class UpgradeBlacklistRequest(val blockFlag: Boolean, val udid: String?)

/**
 * The content server's device API, through the app's network code (route "RELEASE", ApiResultCallAdapterFactory): each
 * request is a flow that emits Initial, the server's result (a transport error as Failure), then for a
 * success that the body confirms (success flag or result code "200", as ApiService checks) its
 * DataSuccess, for one that it denies a Failure with the body's error; Empty last.
 */
object DeviceOpenApi {
    private interface Api {
        @POST("pictorial-core-api/pictorialServer/device/upgradeBlacklist")
        suspend fun requestUpgradeBlacklist(@Body request: UpgradeBlacklistRequest): ApiResult<Boolean>
    }

    class Service {
        private fun api(): Api = Retrofit.Builder()
            .baseUrl(GrsUtils.resolve("RELEASE") ?: error("no content server route"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(ApiResultCallAdapterFactory())
            .build()
            .create(Api::class.java)

        fun requestUpgradeBlacklist(request: UpgradeBlacklistRequest): Flow<ApiResult<Boolean>> = flow {
            emit(ApiResult.Initial())
            val result = try {
                api().requestUpgradeBlacklist(request)
            } catch (e: Exception) {
                ApiResult.Failure(ApiError("-1", e.message ?: e.javaClass.simpleName, e).normalize())
            }
            emit(result)
            if (result is ApiResult.Success) {
                val body = result.commonResponse
                emit(if (body.success || body.resultCode == "200") ApiResult.DataSuccess(body, result.code)
                     else ApiResult.Failure(ApiError(body).normalize()))
            }
            emit(ApiResult.Empty())
        }.flowOn(Dispatchers.IO)
    }

    val service = Service()
}
