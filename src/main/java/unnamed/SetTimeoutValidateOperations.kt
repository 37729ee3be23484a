/*
 * After the delay, and only if the scope is still active, toggles minorsModeState, resets
 * nextTimeoutMillis and reschedules a timeout refresh. The reschedule runs inside slideMutex, so
 * it is serialized with any other holder of that lock.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.OperationGroupPO
import com.dorbebex.pictorial.repository.OperationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.withLock

suspend fun CoroutineScope.setTimeoutValidateOperations(
    delayTime: Long,
    operationRepository: OperationRepository,
    changedGroupList: List<OperationGroupPO>,
) {
    delay(delayTime)
    if (!this.isActive) {
        LogUtil.d("OperationRepository", "Job already canceled. ")
        return
    }
    LogUtil.d("OperationRepository", "Time is up. Recheck operations. ")
    operationRepository.minorsModeState.value = !operationRepository.minorsModeState.value
    operationRepository.nextTimeoutMillis = Long.MAX_VALUE
    operationRepository.slideMutex.withLock {
        // Copies of the groups are passed, so the scheduled refresh gets its own objects rather
        // than the caller's list entries.
        operationRepository.scheduleTimeoutRefresh(changedGroupList.map { operationGroup -> operationGroup.copy() })
    }
}
