/*
 * Delayed recheck for GameRepository. After waiting timeoutMillis, it flips minorsState, resets
 * scheduledTimeoutMillis and, while holding the repository lock, schedules a new timeout with
 * copies of the operations.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupPO
import com.dorbebex.pictorial.repository.GameRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.withLock

internal class TimeoutValidateAction(
    private val timeoutMillis: Long,
    private val repository: GameRepository,
    private val validateOperations: ArrayList<PictorialGroupPO>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(timeoutMillis)
        // Returns without touching any repository state once the passed scope is no longer active.
        if (!scope.isActive) {
            Logger.d("GameRepository", "Job already canceled. ")
            return
        }
        Logger.d("GameRepository", "Time is up. Recheck operations. ")
        repository.minorsState.value = !repository.minorsState.value // 取反
        // Reset before taking the lock, so this write happens outside it.
        repository.scheduledTimeoutMillis = Long.MAX_VALUE
        repository.lock.withLock {
            // Copies each element, so the rescheduled list holds new instances rather than the
            // ones in validateOperations.
            repository.scheduleTimeout(validateOperations.mapTo(ArrayList()) { it.copy() })
        }
    }
}
