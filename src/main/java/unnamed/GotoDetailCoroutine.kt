/*
 * Hands the given list of picture groups to PictorialManager to be saved as the detail list;
 * nothing is returned from the coroutine.
 */
package unnamed

import com.dorbebex.pictorial.PictorialManager
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope

class GotoDetailCoroutine(
    private val groups: ArrayList<PictorialGroupDto>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PictorialManager.saveDetailList(groups)
    }
}
