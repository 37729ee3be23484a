/*
 * Reacts to new init info by saving each config table's version number to a preferences store. It
 * then launches SystemTableUpdater on the IO dispatcher to refresh the tables whose version
 * changed. The writes are issued synchronously before the coroutine is launched. A null version
 * map skips the writes but still launches the update.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.InitInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SystemTableVersionInterceptor : InitInfoListener {
    companion object {
        private const val TAG = "SystemTableVersionInterceptor"
    }

    override fun onInitInfoUpdated(initInfo: InitInfo) {
        Logger2.d(
            TAG, " intercept，version= "
                    + initInfo.systemTableVersion
        )
        val systemTableVersion: Map<String, Any?>? = initInfo.systemTableVersion
        updateLatestVersionToSp(systemTableVersion)
        // A new scope is created on every call and is not tied to any lifecycle, so each update
        // runs in its own coroutine.
        CoroutineScope(Dispatchers.IO).launch {
            SystemTableUpdater.updateSystemTablesIfChanged()
        }
    }

    /**
     * The seven keys are compared and written independently, so one changed version rewrites only
     * its own entry.
     */
    private fun updateLatestVersionToSp(map: Map<String, Any?>?) {
        Logger2.d("VersionUtil", " updateLatestVersionToSp，version= $map")
        if (map != null) {
            val versionPreferences:CacheRegistry = CacheRegistry.getInstance(MappingUpdateChecker.preferencesName)

            // A missing or null key falls back to -1, the same default the reads use; for example,
            // a missing sysParamConfVersion against a stored -1 writes nothing. A value that is
            // present but not an Int makes the cast throw.
            val sysParamConfVersion:Int = map["sysParamConfVersion"] as Int? ?: -1
            // Writes only on change to avoid redundant preference commits. The trailing false is
            // passed through unchanged to CacheRegistry.
            if (versionPreferences.getInt("system_params_lasted_version_v2", -1) != sysParamConfVersion) {
                versionPreferences.putInt("system_params_lasted_version_v2", sysParamConfVersion, false)
            }
            if (versionPreferences.getInt("channel_info_lasted_version", -1) != (map["channelInfoVersion"] as Int? ?: -1)) {
                versionPreferences.putInt("channel_info_lasted_version", map["channelInfoVersion"] as Int? ?: -1, false)
            }
            if (versionPreferences.getInt("ad_slot_config_lasted_version", -1) != (map["adSlotConfigVersion"] as Int? ?: -1)) {
                versionPreferences.putInt("ad_slot_config_lasted_version", map["adSlotConfigVersion"] as Int? ?: -1, false)
            }
            if (versionPreferences.getInt("ads_channel_mapping_lasted_version", -1) != (map["adsChannelMappingVersion"] as Int? ?: -1)) {
                versionPreferences.putInt("ads_channel_mapping_lasted_version", map["adsChannelMappingVersion"] as Int? ?: -1, false)
            }
            // The style version is logged on every call, while the AB-test and preload versions
            // below are logged only when they are unchanged.
            val styleVersion: Int = map["contentStyleConfigVersion"] as Int? ?: -1
            ErrorLogger2.logValue(styleVersion, "contentStyleConfigVersion: ", "VersionUtil")
            if (versionPreferences.getInt("content_style_config_lasted_version", -1) != styleVersion) {
                versionPreferences.putInt("content_style_config_lasted_version", styleVersion, false)
            }
            val abVersion: Int = map["abTestConfigVersion"] as Int? ?: -1
            if (versionPreferences.getInt("ab_test_config_lasted_version", -1) != abVersion) {
                versionPreferences.putInt("ab_test_config_lasted_version", abVersion, false)
            } else {
                ErrorLogger2.logValue(abVersion, "abTestConfigVersion: ", "VersionUtil")
            }
            val preloadVersion: Int = map["preLoadConfigVersion"] as Int? ?: -1
            if (versionPreferences.getInt("preload_config_lasted_version", -1) != preloadVersion) {
                versionPreferences.putInt("preload_config_lasted_version", preloadVersion, false)
            } else {
                ErrorLogger2.logValue(preloadVersion, "preloadConfigVersion: ", "VersionUtil")
            }
        }
    }
}
