/*
 * Subclasses TypeToken so Gson keeps the full List<SlotConfigInfo> type when it parses JSON
 * arrays.
 */
package com.dorbebex.pictorial.datamanager.network.depository

import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.datamanager.network.entities.SlotConfigInfo

class PictorialServiceDepositoryGetSlotConfigLambdaInlinedGetObjClosure2x1 : TypeToken<List<SlotConfigInfo>>()
