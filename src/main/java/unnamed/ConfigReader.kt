/*
 * Reads A/B test config values through a concurrent in-memory map backed by a lazily created
 * CacheRegistry, and refreshes the config from the server when a checker reports an update is
 * needed. Lookups go to the map first and fall back to the store, so once a value is cached it is
 * returned without reading the store again.
 */
package unnamed

import android.animation.ValueAnimator
import java.util.concurrent.ConcurrentHashMap

object ConfigReader {
    private const val TAG = "AbTestConfigManager"

    private val storeDelegate = lazy(ConfigParamsLoader)
    private val store: CacheRegistry get() = storeDelegate.value

    @JvmField
    val cache = ConcurrentHashMap<String, String>()

    /**
     * 获取AB实验值
     */
    @JvmStatic
    fun getAbTestConfigValue(key: String): String {
        // The two policy keys fall back to an empty string; any other key falls back to "0".
        var res = when(key) {
            "policy_id_1", "policy_id_2" -> getValueWithDefault(key, "") ?: ""
            else -> getValueWithDefault(key, "0") ?: "0"
        }
        LogUtil.d(TAG, "getAbTestConfigValue key:$key,res:$res")
        return res

    }

    private fun getValueWithDefault(key: String, defaultValue: String?): String? {
        LogUtil.d(TAG, "getValueWithDefault key: $key defaultValue: $defaultValue")
        var res = cache[key]
        if (res == null) {
            res = store.getString(key, defaultValue) ?: defaultValue
            // A blank stored value counts as missing: it is not cached and the default is
            // returned, e.g. "  " stored for an ordinary key yields "0".
            res = if (StringUtils2.isBlank(res)) null else res
            if (res != null) {
                cache[key] = res
                LogUtil.d(TAG, "getValueWithDefault key: $key res: $res")
            }
        }
        return res ?: defaultValue
    }

    /**
     * Whether pages open and close with their shared-picture transitions: as the system's
     * animator setting allows animations.
     */
    @JvmStatic
    fun isTransitionEnabled(): Boolean = ValueAnimator.areAnimatorsEnabled()

    /**
     * The synced config is collected with AbTestConfigCollector and the given callback only when
     * the update check passes.
     */
    suspend fun updateFromServer(notEmptyCallback: (suspend (Any?) -> Unit)?) {
        val isNeedUpdate: Boolean = MappingUpdateChecker.isAbTestConfigNeedUpdate().also {
            LogUtil.d(TAG, it.toString())
        }

        if (!isNeedUpdate) {
            LogUtil.d(TAG, "updateFromServer: isNeedUpdate = false")
            return
        }

        ApiService.syncFlow { ConfigRepository.getAbTestConfig() }.collect(AbTestConfigCollector(notEmptyCallback))
    }
}
