package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.OperationGroupPO

internal class ComplementGameInfoCoroutine(val repository: OperationStorageRepository, val groups: List<OperationGroupPO>) {
    suspend operator fun invoke() {
        // Completes game info on the given groups through the repository; suspends until that call
        // returns.
        repository.fillGameInfo(groups)
    }

}
