/*
 * Loads the saved game ad config from AdSlotManager.gameAdConfigStorage and parses its UTF-8 JSON,
 * with no time limit.
 */
package com.dorbebex.pictorial.datamanager.db.database

import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.datamanager.network.entities.GameAdConfig
import kotlinx.coroutines.CoroutineScope
import unnamed.Logger2

/**
 * Reads the stored game ad config; unparsable content yields null.
 */
class AdSlotManagerGetGameConfigInfoSyncGameAdConfigClosure1x1x1 : suspend (CoroutineScope) -> GameAdConfig? {

    override suspend fun invoke(scope: CoroutineScope): GameAdConfig? {
        // Read errors are already turned into null by the storage.
        val bytes = AdSlotManager.gameAdConfigStorage.get()
        val config: Any? = if (bytes != null) {
            val json = String(bytes, Charsets.UTF_8)
            try {
                GsonUtil.gson.fromJson(json, GameConfigSyncToken().type)
            } catch (e: Exception) {
                Logger2.e("GsonUtil", "call inline method fromJson error msg: ${e.message} json: $json")
                null
            }
        } else null
        // The safe cast turns a missing file, bad JSON or a result of another type into null
        // rather than an exception.
        return config as? GameAdConfig
    }
}
