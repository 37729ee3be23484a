package com.dorbebex.pictorial.util

import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture

/**
 * Gson type token for a list of [BrightGroupWithPicture].
 */
class PictorialBrightGroupStorageGetBrightGroupDataLambdaInlinedGetObjClosure2x1 :
    TypeToken<List<BrightGroupWithPicture>>()
