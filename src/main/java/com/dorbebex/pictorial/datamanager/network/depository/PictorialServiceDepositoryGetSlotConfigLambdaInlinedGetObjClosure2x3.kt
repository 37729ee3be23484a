/*
 * Subclasses TypeToken so Gson can parse JSON into a GameAdConfig through this type token.
 */
package com.dorbebex.pictorial.datamanager.network.depository

import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.datamanager.network.entities.GameAdConfig

class PictorialServiceDepositoryGetSlotConfigLambdaInlinedGetObjClosure2x3 : TypeToken<GameAdConfig>()
