/*
 * Gson type token for List<SlotConfigInfo>, used when parsing the stored slot list.
 */
package com.dorbebex.pictorial.datamanager.db.database

import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.datamanager.network.entities.SlotConfigInfo

class AdSlotInfoSyncListToken : TypeToken<List<SlotConfigInfo>>()
