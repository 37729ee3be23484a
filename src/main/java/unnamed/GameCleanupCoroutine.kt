package unnamed

import com.dorbebex.pictorial.repository.GameRepository

class GameCleanupCoroutine(private val repository: GameRepository) {
    /**
     * Cleans up the data held by the game storage repository.
     */
    suspend fun cleanup() =
        repository.storageRepository.cleanup()

}
