/*
 * Decides whether the timer policies (PreloadConfig list) should be refetched, and if so fetches
 * them and triggers a policy refresh. It reads three inputs: the age of the last fetch held by
 * TimerRepository, whether a parsable local policy file exists, and the higher of two config
 * versions stored in preferences. Non-init runs also consult MappingUpdateChecker. When a fetch is
 * needed, TimerPolicyManager.executeAndRefresh runs even if the fetch throws, so policies are
 * reloaded from whatever is stored.
 */
package com.dorbebex.pictorial.function.silentupdate.data.repository

import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.function.silentupdate.data.entity.PreloadConfig
import com.dorbebex.pictorial.function.silentupdate.domain.RefreshSource
import com.dorbebex.pictorial.function.silentupdate.domain.TimerPolicyManager
import kotlinx.coroutines.CoroutineScope
import unnamed.Logger2
import unnamed.MappingUpdateChecker
import unnamed.CacheRegistry

/**
 * isInit true skips the MappingUpdateChecker server check, so init runs fetch only on the local
 * file, version and overdue conditions.
 */
class CheckAndFetchPreloadConfig(val isInit: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 检查网络配置数据过期时间
        val timerConfigOverdue = (System.currentTimeMillis() - TimerRepository.lastPreloadConfigFetchTime) >=
                TimerRepository.MAX_FETCH_TIME_OVERDUE
        // Check if local policy file exists, to decide whether to fetch configs
        val localTimerPolicies = TimerRepository.timerPolicyJsonFileStorage
            .get()
            ?.let { GsonUtil.fromJson<List<PreloadConfig>>(String(it, Charsets.UTF_8)) }
        // The return@also leaves only the lambda, so a missing or unparsable file just skips the
        // logging and yields false.
        val isLocalTimerPoliciesExist = (localTimerPolicies != null).also {
            if (!it) return@also
            Logger2.info(
                "TimerRepository",
                "local cached preload config, size: ${localTimerPolicies?.size}"
            )
            localTimerPolicies?.forEach {
                Logger2.info(
                    "TimerRepository",
                    it.toString()
                )
            }
        }
        // Get the last saved preload_config version
        val preferences = CacheRegistry.getInstance(MappingUpdateChecker.preferencesName)
        // Both versions default to -1 when never saved, and -1 then counts as no known version.
        val serverVersion = preferences.getInt("preload_config_lasted_version", -1)
        val localVersion = preferences.getInt("preload_config_current_version", -1)
        // Use the highest version
        val configVersion = if (serverVersion < localVersion) {
            localVersion
        } else {
            serverVersion
        }
        // Should we need to fetch?
        var needFetch = (!isLocalTimerPoliciesExist && (configVersion != -1)) || timerConfigOverdue
        // Check for new version only on non-init fetches
        if (!isInit) {
            // The checker is placed before the || so it is always evaluated, not short-circuited
            // by an earlier true.
            needFetch = MappingUpdateChecker.needGetPreloadConfigFromServer() || needFetch
        }
        // The checker is called again here only for logging, including on init runs where it did
        // not affect needFetch.
        Logger2.debug(
            "TimerRepository", "checkAndFetchPreloadConfig: \n" +
                    "                    isInit: $isInit , \n" +
                    "                    local config file exists: $isLocalTimerPoliciesExist , \n" +
                    "                    config version: $configVersion ,\n" +
                    "                    needGetPreloadConfigFromServer: ${MappingUpdateChecker.needGetPreloadConfigFromServer()} ,\n" +
                    "                    isOverdue: $timerConfigOverdue , \n" +
                    "                    needFetch: $needFetch . "
        )

        // For example, no local file with version 4 fetches, and no local file with version -1
        // fetches only when overdue.
        if (needFetch) {
            try {
                TimerRepository.fetchTimerPolicies()
            } catch (e: Exception) {
                // Fetch failures are logged and swallowed so the refresh below still runs.
                Logger2.debug("TimerRepository", "unable to fetchTimerPolicies, e: ${e.message}")
            }
            // Fetch timer policies and load, regardless of refresh response.
            TimerPolicyManager.executeAndRefresh(RefreshSource.POLICY_CHANGE)
        }
    }
}
