package unnamed

import com.dorbebex.pictorial.repository.OperationRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Updates the operations while the lock screen is shown.
 */
class LockscreenUpdateTask(private val repository: OperationRepository) : suspend (CoroutineScope) -> Unit {
    /**
     * Does nothing but delegate, so it has no result to return and leaves any failure to the
     * repository call.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        repository.updateLockscreenOperations()
    }
}
