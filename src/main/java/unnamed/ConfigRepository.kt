package unnamed

import com.dorbebex.pictorial.configuration.net.AbTestConfigValueEntity
import com.dorbebex.pictorial.configuration.net.entities.ContentStyleConfigValueEntity
import com.dorbebex.pictorial.configuration.net.entities.SystemParamsBody
import com.dorbebex.pictorial.configuration.net.entities.ValueEntity
import com.dorbebex.pictorial.network.logic.model.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The content server's configuration: the online parameters that SystemParamsV2Manager stores.
 */
object ConfigRepository {
    private const val KEY_PREFIX = "pictorial"

    private fun api(): ContentConfigApi = Retrofit.Builder()
        .baseUrl(GrsUtils.resolve("RELEASE") ?: error("no content server route"))
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(ApiResultCallAdapterFactory())
        .build()
        .create(ContentConfigApi::class.java)

    /** All parameters of the app's prefix (no key list: the server sends every key). */
    fun getAllValueData(): Flow<ApiResult<List<ValueEntity>>> = flow {
        val result = try {
            api().getOnlineParamList(SystemParamsBody("", KEY_PREFIX, null))
        } catch (e: Exception) {
            ApiResult.Failure(ApiError("-1", e.message ?: e.javaClass.simpleName, e).normalize())
        }
        emit(result)
    }

    /** The AB test values (ConfigReader): every type's policy. */
    suspend fun getAbTestConfig(): ApiResult<List<AbTestConfigValueEntity>> = api().getAbTestConfig(emptyMap())

    /** The content style values (ContentStyleConfig). */
    suspend fun getContentStyleConfig(): ApiResult<List<ContentStyleConfigValueEntity>> = api().getContentStyleConfig(emptyMap())
}
