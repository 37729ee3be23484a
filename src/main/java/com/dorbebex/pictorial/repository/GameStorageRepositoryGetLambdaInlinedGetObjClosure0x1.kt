package com.dorbebex.pictorial.repository

import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.datamanager.network.entities.GameStoragePO

/**
 * Gson 解析 [GameStoragePO] 时使用的类型标记。
 */
class GameStorageRepositoryGetLambdaInlinedGetObjClosure0x1 : TypeToken<GameStoragePO>()
