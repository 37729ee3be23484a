package unnamed

import android.content.Context

/**
 * Compares the table versions that the content server reports (written by
 * SystemTableVersionInterceptor) with the versions fetched last.
 */
object MappingUpdateChecker {
    const val preferencesName = "version_sp"
    private const val SYS_PARAMS_LATEST = "system_params_lasted_version_v2"
    private const val SYS_PARAMS_CURRENT = "system_params_current_version_v2"
    private const val CHANNEL_LATEST = "channel_info_lasted_version"
    private const val CHANNEL_CURRENT = "channel_info_current_version"
    private const val AD_SLOT_LATEST = "ad_slot_config_lasted_version"
    private const val AD_SLOT_CURRENT = "ad_slot_config_current_version"
    private const val ADS_MAPPING_LATEST = "ads_channel_mapping_lasted_version"
    private const val ADS_MAPPING_CURRENT = "ads_channel_mapping_current_version"
    private const val PRELOAD_LATEST = "preload_config_lasted_version"
    private const val PRELOAD_CURRENT = "preload_config_current_version"
    private const val AB_TEST_LATEST = "ab_test_config_lasted_version"
    private const val AB_TEST_CURRENT = "ab_test_config_current_version"
    private const val CONTENT_STYLE_LATEST = "content_style_config_lasted_version"
    private const val CONTENT_STYLE_CURRENT = "content_style_config_current_version"

    private fun prefs() = AppHolder.context().getSharedPreferences(preferencesName, Context.MODE_PRIVATE)

    /** True while no parameters were fetched yet, or the server reported a newer version. */
    fun isNeedUpdateSysParams(): Boolean = isNeedUpdate(SYS_PARAMS_LATEST, SYS_PARAMS_CURRENT)

    fun updateCurrentSysParamsVersionToSp() = markUpdated(SYS_PARAMS_LATEST, SYS_PARAMS_CURRENT)

    /** The same for the channels. */
    fun isChannelNeedUpdate(): Boolean = isNeedUpdate(CHANNEL_LATEST, CHANNEL_CURRENT)

    fun updateCurrentChannelVersionToSp() = markUpdated(CHANNEL_LATEST, CHANNEL_CURRENT)

    /** The same for the ad slot config (slots, styles and the game ad config). */
    fun isAdSlotNeedUpdate(): Boolean = isNeedUpdate(AD_SLOT_LATEST, AD_SLOT_CURRENT)

    fun updateCurrentAdSlotVersionToSp() = markUpdated(AD_SLOT_LATEST, AD_SLOT_CURRENT)

    /** The same for the ads channel mapping (PicAdsMappingManager). */
    fun isAdsChannelMappingNeedUpdate(): Boolean = isNeedUpdate(ADS_MAPPING_LATEST, ADS_MAPPING_CURRENT)

    fun updateCurrentAdsChannelMappingVersionToSp() = markUpdated(ADS_MAPPING_LATEST, ADS_MAPPING_CURRENT)

    /** The same for the timer policies (preload configs). */
    fun needGetPreloadConfigFromServer(): Boolean = isNeedUpdate(PRELOAD_LATEST, PRELOAD_CURRENT)

    fun updateCurrentPreloadConfigVersionToSp() = markUpdated(PRELOAD_LATEST, PRELOAD_CURRENT)

    /** The same for the AB test config (ConfigReader). */
    fun isAbTestConfigNeedUpdate(): Boolean = isNeedUpdate(AB_TEST_LATEST, AB_TEST_CURRENT)

    fun updateCurrentAbTestConfigVersionToSp() = markUpdated(AB_TEST_LATEST, AB_TEST_CURRENT)

    /** The same for the content style config (ContentStyleConfig). */
    fun isContentStyleConfigNeedUpdate(): Boolean = isNeedUpdate(CONTENT_STYLE_LATEST, CONTENT_STYLE_CURRENT)

    fun updateCurrentContentStyleVersionToSp() = markUpdated(CONTENT_STYLE_LATEST, CONTENT_STYLE_CURRENT)

    private fun isNeedUpdate(latestKey: String, currentKey: String): Boolean {
        val prefs = prefs()
        return !prefs.contains(currentKey) || prefs.getInt(latestKey, -1) != prefs.getInt(currentKey, -1)
    }

    private fun markUpdated(latestKey: String, currentKey: String) {
        val prefs = prefs()
        prefs.edit().putInt(currentKey, prefs.getInt(latestKey, -1)).apply()
    }
}
