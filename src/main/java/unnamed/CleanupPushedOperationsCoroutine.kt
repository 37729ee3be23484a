/*
 * Clears pushed operations from the repository's operation storage: slide operations first, then
 * lockscreen operations.
 */
package unnamed

import com.dorbebex.pictorial.repository.OperationRepository

internal class CleanupPushedOperationsCoroutine(private val repository: OperationRepository) {

    internal suspend fun cleanup() {
        val storage = repository.operationStorage
        storage.cleanupOperationsSlidePushed()
        storage.cleanupOperationsLockscreenPushed()
    }
}
