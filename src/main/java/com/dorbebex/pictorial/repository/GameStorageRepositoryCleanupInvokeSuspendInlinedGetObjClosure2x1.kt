package com.dorbebex.pictorial.repository

import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.datamanager.network.entities.GameStoragePO

/**
 * Type token for reading the stored GameStoragePO during cleanup.
 */
class GameStorageRepositoryCleanupInvokeSuspendInlinedGetObjClosure2x1 : TypeToken<GameStoragePO>()
