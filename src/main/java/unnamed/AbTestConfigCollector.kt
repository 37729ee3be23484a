package unnamed

import com.dorbebex.pictorial.configuration.net.AbTestConfigValueEntity
import com.dorbebex.pictorial.network.logic.model.ApiResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Stores the AB test values that the content server sends (ConfigReader.updateFromServer): each
 * type's result under the type ("2", "6", ...) and its policy id under "policy_id_<type>", as
 * ConfigReader's callers read them; then marks the version fetched and hands the list on.
 */
class AbTestConfigCollector(
    private val notEmptyCallback: (suspend (Any?) -> Unit)?
) : FlowCollector<ApiResult<*>> {
    override suspend fun emit(value: ApiResult<*>) {
        when (value) {
            is ApiResult.DataSuccess<*> -> {
                val list = value.commonResponse.data as? List<*> ?: return
                val store = ConfigParamsLoader()
                for (entity in list.filterIsInstance<AbTestConfigValueEntity>()) {
                    store.putString(entity.type.toString(), entity.policyResult?.toString())
                    store.putString("policy_id_${entity.type}", entity.policyId)
                }
                ConfigReader.cache.clear()
                MappingUpdateChecker.updateCurrentAbTestConfigVersionToSp()
                notEmptyCallback?.invoke(list)
            }
            is ApiResult.Failure<*> -> LogUtil.d("AbTestConfigManager", "request config exception : ${value.error.errorMsg}")
            else -> Unit
        }
    }
}
