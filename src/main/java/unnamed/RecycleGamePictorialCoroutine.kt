/*
 * Stores a group id as recycled through the game repository's storage.
 */
package unnamed

import com.dorbebex.pictorial.repository.GameRepository

suspend fun recycleGamePictorial(gameRepository: GameRepository, groupId: String) {
    gameRepository.storageRepository.storeRecycled(groupId)
}
