/*
 * A suspend function object that ignores its scope and returns the game storage loaded through the
 * shared GameStorageRepository instance.
 */
package com.dorbebex.pictorial.repository

import com.dorbebex.pictorial.datamanager.network.entities.GameStoragePO
import kotlinx.coroutines.CoroutineScope

class GameStorageFetchContinuation : suspend (CoroutineScope) -> GameStoragePO {
    override suspend fun invoke(scope: CoroutineScope): GameStoragePO {
        return GameStorageRepository.instance.loadGameStorage()
    }
}
