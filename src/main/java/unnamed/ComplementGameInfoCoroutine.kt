/*
 * Wraps one suspendable call: invoking the object passes the stored group list to the repository's
 * complementGameInfoInner.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.OperationGroupPO
import com.dorbebex.pictorial.repository.OperationStorageRepository

internal class ComplementGameInfoCoroutine(val repository: OperationStorageRepository, val groups: List<OperationGroupPO>) {
    suspend operator fun invoke() {
        repository.complementGameInfoInner(groups)
    }

}
