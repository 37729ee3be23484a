/*
 * Gson type token that keeps the generic List<SlotConfigInfo> type available at runtime for
 * parsing.
 */
package com.dorbebex.pictorial.datamanager.db.database

import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.datamanager.network.entities.SlotConfigInfo

class AdSlotManagerGetAdSlotInfoInlinedGetObjClosure : TypeToken<List<SlotConfigInfo>>()
