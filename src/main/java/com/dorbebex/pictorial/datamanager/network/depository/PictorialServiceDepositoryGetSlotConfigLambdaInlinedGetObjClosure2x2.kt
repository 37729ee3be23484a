/*
 * Subclasses TypeToken so Gson can parse JSON into a SlotConfigExtInfo through this type token.
 */
package com.dorbebex.pictorial.datamanager.network.depository

import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.datamanager.network.entities.SlotConfigExtInfo

class PictorialServiceDepositoryGetSlotConfigLambdaInlinedGetObjClosure2x2 : TypeToken<SlotConfigExtInfo>()
