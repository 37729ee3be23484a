/*
 * Loads the saved ad slot config list from AdSlotManager.adSlotStorage and parses its UTF-8 JSON
 * into a list, giving up after one second.
 */
package com.dorbebex.pictorial.datamanager.db.database

import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.datamanager.network.entities.SlotConfigInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout
import unnamed.Logger2

/**
 * Reads the stored slot config list within one second; failures are logged and yield null.
 */
class AdSlotManagerGetAdSlotInfoSyncConfigInfosClosure1x1 : suspend (CoroutineScope) -> List<SlotConfigInfo>? {

    override suspend fun invoke(scope: CoroutineScope): List<SlotConfigInfo>? {
        // runCatching also catches the timeout and any failed cast, so every error ends in a log
        // line and a null result.
        runCatching {
            withTimeout(1000) {
                val bytes = AdSlotManager.adSlotStorage.get()
                var configInfos: Any? = null
                if (bytes != null) {
                    val json = String(bytes, Charsets.UTF_8)
                    try {
                        configInfos = GsonUtil.gson.fromJson(json, AdSlotInfoSyncListToken().type)
                    } catch (e: Exception) {
                        Logger2.e("GsonUtil", "call inline method fromJson error msg: ${e.message} json: $json")
                    }
                }
                // Stays null when the file is missing or the JSON fails to parse; both give a null
                // list without reaching onFailure.
                configInfos as List<SlotConfigInfo>?
            }
        }.onFailure { t ->
            Logger2.e("AdSlotManager", "getAdSlotInfoSync, error msg -> ${t.message}")
        }.onSuccess { info -> return info }
        return null
    }
}
