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

    private fun prefs() = AppHolder.context().getSharedPreferences(preferencesName, Context.MODE_PRIVATE)

    /** True while no parameters were fetched yet, or the server reported a newer version. */
    fun isNeedUpdateSysParams(): Boolean {
        val prefs = prefs()
        return !prefs.contains(SYS_PARAMS_CURRENT) ||
            prefs.getInt(SYS_PARAMS_LATEST, -1) != prefs.getInt(SYS_PARAMS_CURRENT, -1)
    }

    fun updateCurrentSysParamsVersionToSp() {
        val prefs = prefs()
        prefs.edit().putInt(SYS_PARAMS_CURRENT, prefs.getInt(SYS_PARAMS_LATEST, -1)).apply()
    }
}
