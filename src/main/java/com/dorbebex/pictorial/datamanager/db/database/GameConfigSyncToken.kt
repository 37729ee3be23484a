/*
 * Gson type token for GameAdConfig, used when parsing the stored game config.
 */
package com.dorbebex.pictorial.datamanager.db.database

import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.datamanager.network.entities.GameAdConfig

class GameConfigSyncToken : TypeToken<GameAdConfig>()
